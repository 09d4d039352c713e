/*
 * Holds up to four nullable collections under data: two of type GalleryCollection and two of type
 * MediaCollection. Any subset may be null, so check each one on its own.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.GalleryCollection
import com.lornera.greenfly.model.graphql.MediaCollection

class GalleryCollectionResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var galleryCollection: GalleryCollection? = null
        var myUploadsCollection: MediaCollection? = null
        var mediaCollection: MediaCollection? = null
        var galleryIdsCollection: GalleryCollection? = null
    }
}
