/*
 * Wraps a single nullable GalleryMedia under data, left null until a value is set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.GalleryMedia

class GalleryMediaResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var media: GalleryMedia? = null
    }
}
