/*
 * Clickable span in the terms text whose kind decides what a tap does: kind 0 starts a send-to
 * mail intent for a fixed mailto address, kind 1 opens PrivacyPolicyActivity, and any other kind
 * does nothing.
 */
package com.lornera.greenfly.view.custom

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.lornera.greenfly.view.activity.PrivacyPolicyActivity

class TermsLinkSpan : ClickableSpan {
    // 0: mail link, 1: privacy policy link, 2: span owned by a SpanOwner (TermsLinkSpan.2.kt)
    @JvmField
    val kind: Int
    @JvmField
    val owner: Any

    /**
     * The only constructor stores the id as kind and the view as owner, and both casts in onClick
     * rely on owner being an AiAssistTermsView.
     */
    constructor(view: AiAssistTermsView, id: Int) {
        kind = id
        owner = view
    }

    override fun onClick(widget: View) {
        when(kind) {
            0 -> {
                val sendMail = Intent(Intent.ACTION_SENDTO)
                sendMail.setData(Uri.parse("mailto:privacy@company.example"))
                val terms = owner as AiAssistTermsView
                terms.context.startActivity(sendMail)
            }

            1 -> {
                val owner = owner as AiAssistTermsView
                val intent = Intent(owner.context, PrivacyPolicyActivity::class.java)
                owner.context.startActivity(intent)
            }

            else -> {
                // spans of a SpanOwner have no click action
            }
        }
    }
}
