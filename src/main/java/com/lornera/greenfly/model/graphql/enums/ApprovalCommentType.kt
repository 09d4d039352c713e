/*
 * Four comment kinds: USER, plus three SYSTEM_ kinds for an edit, a rejection and an approval.
 */
package com.lornera.greenfly.model.graphql.enums

enum class ApprovalCommentType {
    USER,
    SYSTEM_EDIT,
    SYSTEM_REJECTED,
    SYSTEM_APPROVED
}
