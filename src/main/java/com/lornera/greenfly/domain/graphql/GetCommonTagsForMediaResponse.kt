/*
 * Holds a nullable list of Tag under data; callers must treat null and an empty list as separate
 * cases.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Tag

class GetCommonTagsForMediaResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var getCommonTagsForMedia: List<Tag>? = null
    }
}
