/*
 * Holds a reply that carries four company collections and the current user, each nullable on its
 * own.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.CompanyCollection
import com.lornera.greenfly.model.graphql.User

class CompanyCollectionResponse : ElementParserBean() {

    var data: Data = Data()

    class Data {
        var companyCollection: CompanyCollection? = null
        // This field has the same CompanyCollection type as the three other company lists.
        var companyIdsCollection: CompanyCollection? = null
        var currentUser: User? = null
        var galleryCompanies: CompanyCollection? = null
        var messagingCompanies: CompanyCollection? = null
    }
}
