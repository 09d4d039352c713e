/*
 * Wraps the collection of latest user actions on media inside a Data holder, with the collection
 * field null until the response provides it.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.MediaUserLatestActionsCollection

class MediaUserLatestActionsResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var mediaUserLatestActionsCollection: MediaUserLatestActionsCollection? = null
    }
}
