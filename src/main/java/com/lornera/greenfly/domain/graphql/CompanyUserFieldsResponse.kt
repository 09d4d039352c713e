/*
 * Holds the company's user field definitions along with one user's values for them.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.CompanyUserField
import com.lornera.greenfly.model.graphql.CompanyUserFieldValue

class CompanyUserFieldsResponse : ElementParserBean(){

    var data: Data = Data()

    class Data {
        var companyUserFields: List<CompanyUserField>? = null
        var user: User? = null
    }

    /**
     * This nested User holds only field values and is separate from the model User class.
     */
    class User {
        var companyUserFieldValues: List<CompanyUserFieldValue>? = null
    }
}
