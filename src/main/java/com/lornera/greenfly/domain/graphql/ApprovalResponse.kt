/*
 * Response holder whose nested data carries an Approval and a user preference string, both null
 * until set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.greenfly.model.graphql.Approval

import com.lornera.elementlib.domain.ElementParserBean

class ApprovalResponse : ElementParserBean() {
    var data: Data = Data()

    class Data {
        var approval: Approval? = null
        var userPreference: String? = null
    }
}
