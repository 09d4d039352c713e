/*
 * Wraps a single Media result; media remains null until a response fills it.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Media

class MediaResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var media: Media? = null
    }
}
