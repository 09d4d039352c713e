/*
 * Shows the legal sentence with its terms-of-use and privacy-policy labels turned into link spans.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.lornera.greenfly.R

class LegalNotice(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {

    init {
        val inflater = LayoutInflater.from(context)
        val viewBinding = inflater.inflate(R.layout.legal_notice, this, false)
        addView(viewBinding)
        val binding = com.lornera.greenfly.databinding.LegalNoticeBinding.bind(viewBinding)

        // The sentence is formatted with both labels, so the spans below can be placed by
        // searching for them.
        val legalText = context.getString(R.string.legal, context.getString(R.string.terms_of_use), context.getString(R.string.private_policy))
        val legalSpannable = SpannableString(legalText)
        val termsOfUseSpan = LegalLinkSpan(context, 1)
        val privacyPolicySpan = LegalLinkSpan(context, 0)

        // indexOf finds the label's first occurrence; the label must appear in the formatted text,
        // since a missing one gives -1 and setSpan rejects a negative start.
        var from = legalText.indexOf(context.getString(R.string.terms_of_use))
        legalSpannable.setSpan(termsOfUseSpan, from, from + context.getString(R.string.terms_of_use).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        from = legalText.indexOf(context.getString(R.string.private_policy))
        legalSpannable.setSpan(privacyPolicySpan, from, from + context.getString(R.string.private_policy).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.legalText.text = legalSpannable
        // Without LinkMovementMethod, taps on the text are not delivered to clickable spans.
        binding.legalText.movementMethod = LinkMovementMethod.getInstance()
    }

}
