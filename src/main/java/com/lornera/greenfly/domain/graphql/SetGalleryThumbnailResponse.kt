/*
 * Holds the setGalleryThumbnail result as a Gallery; data starts empty and is never null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Gallery

class SetGalleryThumbnailResponse : ElementParserBean() {

    class Data {
        var setGalleryThumbnail: Gallery? = null
    }

    var data: Data = Data()
}
