/*
 * Holds a GraphQL reply whose data object carries one announcement, null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Announcement

class AnnouncementResponse: ElementParserBean() {

    var data: Data = Data()

    class Data {
        var announcement: Announcement? = null
    }

}
