/*
 * Wraps one media request result in a Data holder created eagerly, so data is never null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.MediaRequest

class MediaRequestResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var mediaRequest: MediaRequest? = null
    }
}
