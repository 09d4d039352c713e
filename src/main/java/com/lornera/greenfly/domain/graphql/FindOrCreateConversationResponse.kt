/*
 * Holds the conversation result under data as a nullable Conversation; null means none was filled
 * in.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Conversation

class FindOrCreateConversationResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var findOrCreateConversation: Conversation? = null
    }
}
