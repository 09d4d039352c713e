/*
 * Wraps the Media returned after removing a media delete request; the field is null until filled.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Media

class RemoveMediaDeleteRequestResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var removeMediaDeleteRequest: Media? = null
    }
}
