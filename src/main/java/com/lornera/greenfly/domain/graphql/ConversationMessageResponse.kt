/*
 * Holds a GraphQL reply whose data object carries one page or collection of conversation messages,
 * null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.ConversationMessageCollection

class ConversationMessageResponse: ElementParserBean() {

    var data: Data = Data()

    class Data {
        var conversationMessageCollection: ConversationMessageCollection? = null
    }
}
