/*
 * Wraps one nullable GroupMemberCollection under data, which stays null unless something assigns
 * it.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.GroupMemberCollection

class GroupMemberCollectionResponse : ElementParserBean() {

    var data = Data()

    class Data {
        var groupMemberCollection: GroupMemberCollection? = null
    }
}
