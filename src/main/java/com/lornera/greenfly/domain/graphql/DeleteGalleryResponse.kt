/*
 * Wraps one deleteGallery boolean inside data, false unless a value is assigned.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

class DeleteGalleryResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var deleteGallery: Boolean = false
    }
}
