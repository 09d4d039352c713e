/*
 * Holds a parsed response whose data object carries a single optional User, null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.User

class UserResponse : ElementParserBean() {
    var data = Data()

    class Data {
        var user: User? = null
    }
}
