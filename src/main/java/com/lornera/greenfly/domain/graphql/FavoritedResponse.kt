/*
 * Groups seven nullable results under one data object: user and company statistics plus gallery,
 * media, pending request, announcement and message collections. Any of them stays null unless
 * filled, so each needs its own check.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.AnnouncementCollection
import com.lornera.greenfly.model.graphql.CompanyStatistics
import com.lornera.greenfly.model.graphql.ConversationMessageCollection
import com.lornera.greenfly.model.graphql.GalleryCollection
import com.lornera.greenfly.model.graphql.GalleryMediaCollection
import com.lornera.greenfly.model.graphql.PendingRequestsCollection
import com.lornera.greenfly.model.graphql.UserStatistics

import java.io.Serializable

class FavoritedResponse : ElementParserBean() {

    var data = Data()

    /**
     * Unlike its sibling Data classes, this one is Serializable. Writing it out also requires the
     * type of each non-null field to be serializable.
     */
    class Data : Serializable {
        var currentUserStatistics: UserStatistics? = null
        var companyStatisticsLast30Days: CompanyStatistics? = null
        var galleryCollection: GalleryCollection? = null
        var mediaCollection: GalleryMediaCollection? = null
        var pendingRequests: PendingRequestsCollection? = null
        var announcementCollection: AnnouncementCollection? = null
        var conversationMessageCollection: ConversationMessageCollection? = null
    }
}
