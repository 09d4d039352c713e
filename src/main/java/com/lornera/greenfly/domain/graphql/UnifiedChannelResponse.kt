/*
 * Holds a company collection and an activity count from one response; data is never null, but
 * either inner field may be.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.ActivityCount
import com.lornera.greenfly.model.graphql.CompanyCollection

class UnifiedChannelResponse : ElementParserBean() {

    class Data {
        var companyCollection: CompanyCollection? = null
        var activityCount: ActivityCount? = null
    }

    var data: Data = Data()
}
