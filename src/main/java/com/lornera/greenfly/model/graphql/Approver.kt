/*
 * Serializable record of one approver: the user, a snapshot string, approved and rejected dates,
 * status, due date and id.
 */
package com.lornera.greenfly.model.graphql

import com.lornera.greenfly.model.graphql.enums.ApprovalStatus

import java.io.Serializable
import java.util.Date

class Approver : Serializable {
    var user: User? = null
    var snapshot: String? = null

    var approved: Date? = null
    var rejected: Date? = null
    var status: ApprovalStatus? = null
    var due: Date? = null
    var id: String? = null
}
