/*
 * Fills in the AI Assist enrollment screen from an AiUserStatus in a single show call. It logs an
 * analytics event, shows or hides the opted-in user count and the headshot label, and wires the
 * two buttons. Views are only ever set to GONE here and never back to VISIBLE, so calling show
 * again on the same instance keeps anything that an earlier call hid.
 */
package com.lornera.greenfly.view.custom

import ai.user.status.CallbackAdapter
import analytics.AppController
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.databinding.AiAssistEnrollBinding
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.model.graphql.enums.aiassist.OptInWorkflow
import core.common.tools.logging.Logger

class AiAssistEnrollView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = NO_FLAGS
) : RelativeLayout(context, attrs, defStyleAttr) {
  private val logTag = AiAssistEnrollView::class.java.simpleName
  private val binding = AiAssistEnrollBinding.inflate(LayoutInflater.from(context), this, true)

  fun show(
    aiUserStatus: AiUserStatus,
    isFtue: Boolean = false,
    fragment: FragmentActivity? = null,
    location: String? = null,
    actionListener: OnActionListener? = null,
    callback: CallbackAdapter? = null
  ) {
    Logger.info(logTag, "Displaying AiAssistEnrollView")
    // The map keeps insertion order. location is added only when a fragment is passed, and it may
    // then be null.
    val params = linkedMapOf<String, String?>("isFTUE" to isFtue.toString())
    if (fragment != null) {
      params["location"] = location
    }
    AppController.getInstance().trackEvent("Expert: AI Assist", params)
    // When the count is above zero, a fixed color is drawn over the badge's background drawable
    // and the formatted count is shown. Otherwise the badge is hidden.
    if (aiUserStatus.totalOtherUsersOptedIn > 0) {
      binding.countBackground.background
        .setColorFilter(PorterDuffColorFilter(0xffe6f2fe.toInt(), PorterDuff.Mode.SRC_OVER))
      val message = context.getString(R.string.ai_assist_enroll_users_opted_in_format, aiUserStatus.totalOtherUsersOptedIn)
      binding.countText.text = message
    } else {
      binding.countBackground.visibility = View.GONE
    }
    if (aiUserStatus.optInWorkflow != OptInWorkflow.WITH_HEADSHOT) {
      binding.headshotLabel.visibility = View.GONE
    }
    when {
      actionListener != null -> {
        binding.primaryButton.setOnClickListener { actionListener.onFirstAction() }
        binding.secondaryButton.setOnClickListener { actionListener.onSecondAction() }
      }
      callback != null -> {
        binding.primaryButton.setOnClickListener { callback.onCallback() }
        binding.primaryButton.text = context.getString(R.string.ai_assist_render_expert_button_label)
        binding.secondaryButton.visibility = View.GONE
      }
      else -> {
        binding.container.visibility = View.GONE
      }
    }
  }

  companion object {
    const val NO_FLAGS = 0
  }
}
