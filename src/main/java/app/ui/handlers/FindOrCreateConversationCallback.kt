/*
 * Callback that passes the conversation from a find-or-create response straight to the compose
 * activity's openConversation, with no checks of its own.
 */
package app.ui.handlers

import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.FindOrCreateConversationResponse
import com.lornera.greenfly.view.activity.ComposeMessageActivity

class FindOrCreateConversationCallback(private val activity: ComposeMessageActivity) : ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val findOrCreateConversation = bean as FindOrCreateConversationResponse
        activity.openConversation(findOrCreateConversation.data.findOrCreateConversation)
    }
}
