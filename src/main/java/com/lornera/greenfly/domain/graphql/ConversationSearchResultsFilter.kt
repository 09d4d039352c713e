/*
 * Carries the criteria for a conversation search.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.greenfly.model.graphql.enums.ConversationType

import java.io.Serializable

/**
 * companyId is fixed when the filter is built. Every other criterion stays null until set.
 */
class ConversationSearchResultsFilter(val companyId: String) : Serializable {

    var keyword: String? = null
    var maxParticipants: Int? = null
    var excludeParticipantIds: List<Int>? = null
    var participantIds: List<Int>? = null
    var anyMessageSentAfter: String? = null
    /**
     * No default or range is enforced for page or pageSize here.
     */
    var page: Int? = null
    var pageSize: Int? = null
    var conversationType: ConversationType? = null

}
