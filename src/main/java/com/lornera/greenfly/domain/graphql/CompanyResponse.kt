/*
 * Holds a GraphQL reply whose data object carries one company, null until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.Company

class CompanyResponse: ElementParserBean() {

    var data: Data = Data()

    class Data {
        var company: Company? = null
    }

}
