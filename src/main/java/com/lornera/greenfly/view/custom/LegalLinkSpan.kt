/*
 * Styles a piece of text as a bold, non-underlined link that opens either the privacy policy
 * screen or the terms of service screen.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lornera.greenfly.view.activity.PrivacyPolicyActivity
import com.lornera.greenfly.view.activity.TermsOfServiceActivity

class LegalLinkSpan(private val context: Context, private val linkType: Int) : ClickableSpan() {

    override fun onClick(textView: View) {
        // 0 opens the privacy policy; every other linkType, not just 1, opens the terms of
        // service.
        when (linkType) {
            0 -> {
                val intent = Intent(context, PrivacyPolicyActivity::class.java)
                context.startActivity(intent)
            }
            else -> {
                val intent = Intent(context, TermsOfServiceActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    /**
     * super is not called, so ClickableSpan's default link color and underline are not applied and
     * the text keeps its own color.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.typeface = Typeface.DEFAULT_BOLD
    }
}
