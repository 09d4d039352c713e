/*
 * Wraps an organization collection result in a Data holder that is never null; the collection
 * itself starts null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.OrganizationCollection

class OrganizationCollectionResponse: ElementParserBean() {
    var data: Data = Data()

    class Data {
        var organizationCollection: OrganizationCollection? = null
    }
}
