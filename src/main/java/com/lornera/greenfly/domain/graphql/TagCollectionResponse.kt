/*
 * Holds two tag collections from one response; data is never null, but either collection stays
 * null when absent.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.TagCollection

class TagCollectionResponse : ElementParserBean() {

    class Data {
        var tagCollection: TagCollection? = null

        var includeTagsCollection: TagCollection? = null
    }

    var data: Data = Data()
}
