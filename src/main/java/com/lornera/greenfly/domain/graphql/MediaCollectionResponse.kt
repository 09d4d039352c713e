/*
 * Wraps one media collection result in a Data object that is never null; the collection field
 * stays null until a response supplies it.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.MediaCollection

class MediaCollectionResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var mediaCollection: MediaCollection? = null
    }
}
