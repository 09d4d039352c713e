/*
 * Holds the updateConversation result as a Conversation; data starts empty and is never null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Conversation

class UpdateConversationResponse : ElementParserBean() {

    class Data {
        var updateConversation: Conversation? = null
    }

    var data: Data = Data()
}
