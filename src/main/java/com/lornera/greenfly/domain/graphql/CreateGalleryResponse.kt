/*
 * Holds a GraphQL reply whose data object carries the newly created gallery, null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Gallery

class CreateGalleryResponse : ElementParserBean() {

    var data: Data = Data()

    class Data {
        var createGallery: Gallery? = null
    }

}
