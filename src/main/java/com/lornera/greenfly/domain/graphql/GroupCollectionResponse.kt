/*
 * Holds two nullable GroupCollection values, groupCollection and groupIdsCollection, under data;
 * either can be null on its own.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.GroupCollection

class GroupCollectionResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var groupCollection: GroupCollection? = null
        var groupIdsCollection: GroupCollection? = null
    }
}
