/*
 * Holds the reply to adding users to a conversation.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.messaging.ConversationDetailsParserBean

class AddUsersToConversationResponse : ElementParserBean() {
    var data: Data = Data()

    class Data {
        // This reuses the messaging parser's conversation type, not the graphql model
        // Conversation.
        var addUsersToConversation: ConversationDetailsParserBean.Conversation? = null
    }
}
