/*
 * Wraps the conversation returned after removing users from it, reusing the Conversation type from
 * the messaging parser bean.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.messaging.ConversationDetailsParserBean

class RemoveUsersFromConversationResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var removeUsersFromConversation: ConversationDetailsParserBean.Conversation? = null
    }
}
