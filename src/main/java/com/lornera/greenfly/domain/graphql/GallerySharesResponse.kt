/*
 * Pairs a nullable Gallery with a nullable GroupCollection of group ids under data; each may be
 * null independently.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.GroupCollection

class GallerySharesResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var gallery: Gallery? = null
        var groupIdsCollection: GroupCollection? = null
    }
}
