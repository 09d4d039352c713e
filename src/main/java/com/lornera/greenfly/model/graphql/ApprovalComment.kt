/*
 * Serializable comment record holding the text, the author as a User, the comment type, an id and
 * the creation date, all nullable.
 */
package com.lornera.greenfly.model.graphql

import com.lornera.greenfly.model.graphql.enums.ApprovalCommentType

import java.io.Serializable
import java.util.Date

class ApprovalComment : Serializable {
    var comment: String? = null
    var contact: User? = null
    var type: ApprovalCommentType? = null
    var id: String? = null
    var created: Date? = null
}
