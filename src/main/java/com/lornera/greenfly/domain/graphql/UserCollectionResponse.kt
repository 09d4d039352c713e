/*
 * Holds a parsed response whose data object carries two optional fields of the same UserCollection
 * type, each null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.UserCollection

class UserCollectionResponse : ElementParserBean() {
    var data = Data()

    class Data {
        var userCollection: UserCollection? = null
        var userIdsCollection: UserCollection? = null
    }
}
