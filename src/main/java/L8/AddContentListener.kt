package L8

import analytics.AppController
import app.inbox.InboxCardsFragment
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity

/**
 * Gets the source picked on the add-content sheet that controller shows: kind 20 for a content
 * request's detail screen, kind 25 for the inbox's upload to the library. NONE is the sheet closed
 * without a pick.
 */
class AddContentListener(val kind: Int, val target: Any?, val controller: AppController, val flag: Boolean) {
    fun setSourceType(type: SourceType) {
        when (kind) {
            20 -> (target as ContentRequestDetailActivity).onSourceSelected(type)
            else -> {
                if (type != SourceType.NONE) {
                    val activity = (target as InboxCardsFragment).activity as ReskinBaseActivity?
                    activity?.mediaSourceHandler?.selectSource(type)
                }
            }
        }
    }
}
