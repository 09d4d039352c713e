/*
 * Holds the parsed result of an inbox query as one Data object whose nullable fields each carry a
 * section, such as the current user, pending requests, announcements, galleries, conversation
 * messages and statistics.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.AnnouncementCollection
import com.lornera.greenfly.model.graphql.CompanyCollection
import com.lornera.greenfly.model.graphql.CompanyStatistics
import com.lornera.greenfly.model.graphql.ConversationMessageCollection
import com.lornera.greenfly.model.graphql.CurrentUser
import com.lornera.greenfly.model.graphql.GalleryCollection
import com.lornera.greenfly.model.graphql.OrganizationCollection
import com.lornera.greenfly.model.graphql.PendingRequestsCollection
import com.lornera.greenfly.model.graphql.UserStatistics
import java.io.Serializable

class InboxQueryResponse: ElementParserBean() {
    /**
     * Starts as an empty Data rather than null, so callers can read data before anything fills it
     * and only need null checks on the sections.
     */
    var data: Data = Data()

    /**
     * Serializable, so writing it out with Java serialization also needs each non-null field's
     * type to be Serializable.
     */
    class Data: Serializable {
        var currentUser: CurrentUser? = null
        var pendingRequests: PendingRequestsCollection? = null
        var announcementCollection: AnnouncementCollection? = null
        var galleryCollection: GalleryCollection? = null
        var conversationMessageCollection: ConversationMessageCollection? = null
        var tosCompanyCollection: CompanyCollection? = null
        var eventCaptureOrgs: OrganizationCollection? = null
        var currentUserStatistics: UserStatistics? = null
        var companyStatisticsLast30Days: CompanyStatistics? = null
    }
}
