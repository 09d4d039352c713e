/*
 * Holds a GraphQL reply whose data object carries the result collection of a conversation search,
 * null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.ConversationSearchResultCollection

class ConversationSearchResponse: ElementParserBean() {

    var data: Data = Data()

    class Data {
        var conversationSearch: ConversationSearchResultCollection? = null
    }

}
