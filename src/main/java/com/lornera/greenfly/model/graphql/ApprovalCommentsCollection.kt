/*
 * Page of approval comments; total is a separate field and is not computed from items.
 */
package com.lornera.greenfly.model.graphql

import java.io.Serializable

class ApprovalCommentsCollection : Serializable {
    var total: Int = 0
    var items: MutableList<ApprovalComment>? = null
}
