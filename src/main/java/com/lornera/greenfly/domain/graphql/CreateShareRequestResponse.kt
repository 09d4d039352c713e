/*
 * Holds a GraphQL reply whose data object carries the newly created share request, null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.ShareRequest

class CreateShareRequestResponse : ElementParserBean() {

    var data: Data = Data()

    class Data {
        var createShareRequest: ShareRequest? = null
    }

}
