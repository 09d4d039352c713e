/*
 * Holds a GraphQL reply whose data object carries a single activity count, null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.ActivityCount

class ActivityCountResponse: ElementParserBean() {

    var data: Data = Data()

    class Data {
        var activityCount: ActivityCount? = null
    }

}
