/*
 * Holds a gallery result as a Gallery; data starts empty and is never null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Gallery

class SharedUsersForGalleryResponse : ElementParserBean() {

    class Data {
        var gallery: Gallery? = null
    }

    var data: Data = Data()
}
