/*
 * Holds the data of a reply whose addMediaToGalleries result is a plain string.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean

class AddMediaToGalleriesResponse : ElementParserBean() {

    var data: Data = Data()

    class Data {
        var addMediaToGalleries: String? = null
    }

}
