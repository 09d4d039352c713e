package app.inbox

import android.view.View

/**
 * Clicks on the AI Assist selfie screens. kind 3: retry of a headshot upload that failed.
 */
class AiAssistClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            3 -> (target as AiAssistProcessFragment).retryUpload()
        }
    }
}
