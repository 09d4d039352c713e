/*
 * Carries a nullable Gallery and its nullable GalleryUserSettings under data; either may be absent
 * independently of the other.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.GalleryUserSettings

class GalleryResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var gallery: Gallery? = null
        var galleryUserSettings: GalleryUserSettings? = null
    }
}
