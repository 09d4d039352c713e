/*
 * Holds a GraphQL reply whose data object carries one conversation embed, null until set, for
 * callers to read.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.ConversationEmbed

class ConversationEmbedResponse : ElementParserBean() {

    var data: Data = Data()

    class Data {
        var conversationEmbed: ConversationEmbed? = null
    }
}
