/*
 * Holds the gallery and messaging company collections for company selection, each nullable.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.CompanyCollection

class CompanySelectorRulesResponse: ElementParserBean() {

    var data: Data = Data()

    class Data {
        // The same two fields also appear in CompanyCollectionResponse.Data.
        var galleryCompanies: CompanyCollection? = null
        var messagingCompanies: CompanyCollection? = null
    }

}
