/*
 * Holds a parsed response whose data object carries an optional media collection and an optional
 * gallery collection. Both start null and stay so unless set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.GalleryCollection
import com.lornera.greenfly.model.graphql.MediaCollection

class UserCollectionForGalleryResponse : ElementParserBean() {
    var data = Data()

    class Data {
        var mediaCollection: MediaCollection? = null
        var galleryCollection: GalleryCollection? = null
    }
}
