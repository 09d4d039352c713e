/*
 * Holds a response whose data is a UserCompany, created empty so it is never null.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.UserCompany

class UserCompanyResponse : ElementParserBean() {
    var data : UserCompany = UserCompany()
}
