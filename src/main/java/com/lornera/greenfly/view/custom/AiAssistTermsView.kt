/*
 * Shows the AI Assist service agreement with two inline link spans and an agree button. setup
 * makes the agree button look inactive and registers ScrollLayoutListener on the scroll view's
 * layout. setup attaches no click listener itself, so the button does nothing until
 * bindAgreeButton restyles it and routes taps to onAccepted. A null callback hides the button
 * container and skips the listener, leaving only the body text.
 */
package com.lornera.greenfly.view.custom

import analytics.AppController
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.databinding.AiAssistTermsBinding
import core.common.tools.logging.Logger

class AiAssistTermsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = NO_FLAGS
) : RelativeLayout(context, attrs, defStyleAttr) {
  private val logTag = AiAssistTermsView::class.java.simpleName
  /**
   * Exposed as a plain field for Java callers.
   */
  @JvmField
  val binding = AiAssistTermsBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Restores white text and the standard button background, undoing the grey look that setup
   * applies, and logs that the button became active.
   */
  fun bindAgreeButton(callback: TermsCallback) {
    AppController.getInstance().trackEvent("Expert: AI Assist - Agree and Continue Button Activated")
    with(binding.agreeButton) {
      setTextColor(Color.WHITE)
      setBackgroundResource(R.drawable.standard_button_background)
      setOnClickListener { callback.onAccepted() }
    }
  }

  fun setup(callback: TermsCallback?) {
    Logger.info(logTag, "Displaying AiAssistTermsView")
    AppController.getInstance().trackEvent("Expert: AI Assist Service Agreement")
    if (callback == null) {
      binding.container.visibility = View.GONE
    } else {
      binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(ScrollLayoutListener(this, callback))
      with(binding.agreeButton) {
        setTextColor(0xffb8b7bd.toInt())
        // Draws a fixed color over the existing background so the button reads as inactive until
        // bindAgreeButton replaces that background.
        background.setColorFilter(PorterDuffColorFilter(0xffe6e6e6.toInt(), PorterDuff.Mode.SRC_OVER))
      }
    }
    val text = context.getString(R.string.ai_assist_terms_body_text_one)
    val body = SpannableString(text)
    val privacyPolicySpan: TermsLinkSpan = TermsLinkSpan(this, 0)
    val serviceAgreementSpan: TermsLinkSpan = TermsLinkSpan(this, 1)
    // Each link phrase is located in the body with indexOf and covered by both a TermsLinkSpan and
    // a blue color span. If a phrase is missing, indexOf gives -1 and setSpan throws, so the catch
    // shows the unstyled text instead.
    try {
      val srchStr = context.getString(R.string.ai_assist_terms_privacy_policy_link)
      val privacyPolicyStartIndex = text.indexOf(srchStr)
      val privacyPolicyEndIndex = privacyPolicyStartIndex + context.getString(R.string.ai_assist_terms_privacy_policy_link).length
      body.setSpan(privacyPolicySpan, privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      body.setSpan(ForegroundColorSpan(Color.BLUE), privacyPolicyStartIndex, privacyPolicyEndIndex, 0)
      val serviceAgreementStartIndex = text.indexOf(context.getString(R.string.ai_assist_terms_service_agreement_link))
      val serviceAgreementEndIndex = serviceAgreementStartIndex + context.getString(R.string.ai_assist_terms_service_agreement_link).length
      body.setSpan(serviceAgreementSpan, serviceAgreementStartIndex, serviceAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      body.setSpan(ForegroundColorSpan(Color.BLUE), serviceAgreementStartIndex, serviceAgreementEndIndex, 0)
      binding.bodyText.text = body
      // Without this movement method, taps on the link spans are not dispatched.
      binding.bodyText.movementMethod = LinkMovementMethod.getInstance()
    } catch (e: Exception) {
      binding.bodyText.text = text
      Logger.error(logTag, "Error with dynamic links, e = " + e.message, e)
    }
  }

  companion object {
    const val NO_FLAGS = 0
  }
}
