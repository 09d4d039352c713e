/*
 * Approval model extending Request that adds comments, instructions, approvers, the linked media
 * or share request, lifecycle dates and a status.
 */
package com.lornera.greenfly.model.graphql

import com.lornera.greenfly.model.graphql.enums.ApprovalStatus

import java.util.Date

class Approval : Request() {
    var comments: ApprovalCommentsCollection? = null
    var instructions: String? = null

    /**
     * These flags default to false when no value is assigned.
     */
    var locked = false

    var lapsed = false
    var lapsedNotificationSent = false
    var mediaRequest: MediaRequest? = null
    var approvers: MutableList<Approver>? = null

    var shareRequest: ShareRequest? = null

    var completed: Date? = null
    var created: Date? = null
    var due: Date? = null
    var status: ApprovalStatus? = null
}
