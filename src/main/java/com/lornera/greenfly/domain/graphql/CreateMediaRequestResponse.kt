/*
 * Holds a GraphQL reply whose data object carries the newly created media request, null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.MediaRequest

class CreateMediaRequestResponse : ElementParserBean() {

    var data: Data = Data()

    class Data {
        var createMediaRequest: MediaRequest? = null
    }

}
