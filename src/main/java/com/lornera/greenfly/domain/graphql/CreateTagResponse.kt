/*
 * Holds a GraphQL reply whose data object carries the newly created tag, null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Tag

class CreateTagResponse : ElementParserBean() {

    var data: Data = Data()

    class Data {
        var createTag: Tag? = null
    }

}
