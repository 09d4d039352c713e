/*
 * Holds a GraphQL reply whose data object carries one conversation, null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Conversation

class ConversationResponse: ElementParserBean() {

    var data: Data = Data()

    class Data {
        var conversation: Conversation? = null
    }

}
