/*
 * Holds one nullable GalleryMediaCollection under data; callers must handle null when nothing was
 * filled in.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.GalleryMediaCollection

class GalleryMediaCollectionResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var mediaCollection: GalleryMediaCollection? = null
    }
}
