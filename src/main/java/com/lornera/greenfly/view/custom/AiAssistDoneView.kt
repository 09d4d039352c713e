/*
 * Shows the completion screen of the AI Assist flow, which is inflated into this layout on
 * construction. setup logs the display and makes a tap on the target view call the given
 * listener's onComplete.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.lornera.greenfly.databinding.AiAssistDoneBinding
import core.common.tools.logging.Logger

class AiAssistDoneView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = NO_FLAGS
) : RelativeLayout(context, attrs, defStyleAttr) {
  private val logTag = AiAssistDoneView::class.java.simpleName
  private val binding = AiAssistDoneBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Each call replaces the click listener set by an earlier call.
   */
  fun setup(listener: OnCompleteListener) {
    Logger.info(logTag, "Displaying AiAssistDoneView")
    binding.target.setOnClickListener {
      listener.onComplete()
    }
  }

  companion object {
    const val NO_FLAGS = 0
  }
}
