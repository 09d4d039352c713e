/*
 * Holds the flag for removing media from a gallery, false until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

class RemoveMediaFromGalleryResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var removeMediaFromGallery: Boolean = false
    }
}
