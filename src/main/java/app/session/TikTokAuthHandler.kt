/*
 * Handles answers to TikTok-related requests, where pass does almost nothing. Kind 2 logs that the
 * auth code reached the server, and kinds 0, 1, 3 and 4 return at once. Any other kind only casts
 * the bean to DismissAnnouncementResponse, which throws for other bean types. Failure and finish
 * keep the inherited ElementCallback handling.
 */
package app.session

import app.callback.ElementCallback
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.ShareParserBean
import com.lornera.greenfly.domain.graphql.DismissAnnouncementResponse
import com.lornera.greenfly.model.UnUnifiedShare
import com.lornera.greenfly.tiktokapi.TikTokEntryActivity

class TikTokAuthHandler(@JvmField val kind: Int) : ElementCallback() {

    private fun onShareStarted(bean: ElementParserBean?) {}
    private fun onShareCancelled(bean: ElementParserBean) {
    }

    private fun onShareFailed(bean: ElementParserBean) {
    }

    private fun onShareDone(bean: ElementParserBean?) {}

    override fun pass(bean: ElementParserBean) {
        when (this.kind) {
            2 -> {
                val shareBean = bean as ShareParserBean
                val share: UnUnifiedShare? = TikTokEntryActivity.pendingShare
                Logger.log("TikTokEntryActivity", "Auth code delivered to the server")
            }
            0, 1 -> return
            3, 4 -> return
            else -> bean as DismissAnnouncementResponse
        }
    }
}
