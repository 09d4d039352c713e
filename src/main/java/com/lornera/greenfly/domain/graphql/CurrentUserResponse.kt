/*
 * Holds a GraphQL reply that carries the current user.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.CurrentUser

import java.io.Serializable

class CurrentUserResponse : ElementParserBean() {

    var data: Data = Data()

    /**
     * This Data declares Serializable, which none of the other Data holders in this package do.
     */
    class Data : Serializable {
        var currentUser: CurrentUser? = null
    }

}
