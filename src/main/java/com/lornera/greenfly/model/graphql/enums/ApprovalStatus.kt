/*
 * Three approval states; the approvers screen labels ACTIVE as Pending and REJECTED as Declined.
 */
package com.lornera.greenfly.model.graphql.enums

enum class ApprovalStatus {
    ACTIVE,
    APPROVED,
    REJECTED
}
