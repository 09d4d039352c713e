/*
 * Suspending wrapper that passes the given activity to AiAssistManageActivity.fetchAiStatus and
 * does no other work.
 */
package app.ui.handlers

import com.lornera.greenfly.view.activity.AiAssistManageActivity

internal suspend fun aiAssistLoadCoroutine(activity: AiAssistManageActivity) {
    AiAssistManageActivity.fetchAiStatus(activity)
}
