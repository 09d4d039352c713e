/*
 * Response holder whose nested data object carries one ApprovalComment, which stays null until it
 * is set.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.greenfly.model.graphql.ApprovalComment

import com.lornera.elementlib.domain.ElementParserBean

class AddApprovalCommentResponse 
    : ElementParserBean() {
    var data: Data = Data()

    class Data {
        var addApprovalComment: ApprovalComment? = null
    }
}
