/*
 * Wraps a response that may carry a single organization, a collection of organizations, or both;
 * each field stays null unless the response fills it.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Organization
import com.lornera.greenfly.model.graphql.OrganizationCollection

class OrganizationResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var organization: Organization? = null
        var organizationCollection: OrganizationCollection? = null
    }
}
