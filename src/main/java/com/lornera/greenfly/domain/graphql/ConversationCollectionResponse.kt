/*
 * Holds a reply with the conversation collection and an archived count.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.ConversationCollection

class ConversationCollectionResponse: ElementParserBean() {

    var data: Data = Data()

    class Data {
        // archivedCount uses the collection type instead of a plain number.
        var archivedCount: ConversationCollection? = null
        var conversationCollection: ConversationCollection? = null
    }

}
