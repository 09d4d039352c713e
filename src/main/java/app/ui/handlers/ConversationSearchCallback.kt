/*
 * Applies conversation search results to the compose screen. In searchMode 1 the response replaces
 * the activity's items and the list scrolls to the top. This happens only if searchId still equals
 * the activity's searchRequestCount. Any other mode appends the results as a further page.
 */
package app.ui.handlers

import app.callback.ElementCallback
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.ConversationSearchResponse
import com.lornera.greenfly.model.graphql.ConversationSearchResult
import com.lornera.greenfly.view.activity.ComposeMessageActivity

class ConversationSearchCallback(private val searchMode: Int,
                                 private val searchId: Int,
                                 private val activity: ComposeMessageActivity): ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val conversationSearchResponse = bean as ConversationSearchResponse
        // Only mode 1 checks for staleness; other modes always add their results.
        if (searchMode == 1) {
            if (searchId != activity.searchRequestCount) {
                Logger.log(activity.logTag,
                        "Ignoring these results, another search has been submitted")
                return
            }
        }
        // A null conversationSearch or items yields an empty list.
        val items: List<ConversationSearchResult> = conversationSearchResponse.data.conversationSearch?.items.orEmpty()
        if (searchMode == 1) {
            activity.items.clear()
            activity.items.addAll(items)
            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
            // Returns the view to the start of the replaced list instead of keeping the old scroll
            // offset.
            activity.binding.recyclerView.scrollToPosition(0)
        } else {
            activity.items.addAll(items)
            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
