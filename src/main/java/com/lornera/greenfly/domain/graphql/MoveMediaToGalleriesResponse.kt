/*
 * Wraps the result of moving media to galleries, returned as a nullable string.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

class MoveMediaToGalleriesResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var moveMediaToGalleries: String? = null
    }
}
