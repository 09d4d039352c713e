/*
 * Holds the updateGallery result as a Gallery; data starts empty and is never null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Gallery

class UpdateGalleryResponse : ElementParserBean() {

    class Data {
        var updateGallery: Gallery? = null
    }

    var data: Data = Data()
}
