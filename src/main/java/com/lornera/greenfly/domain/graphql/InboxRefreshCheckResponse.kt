/*
 * Holds the parsed result of an inbox refresh check, using the same empty-Data default as the
 * inbox query but a different set of nullable sections.
 */
package com.lornera.greenfly.domain.graphql

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.graphql.AnnouncementCollection
import com.lornera.greenfly.model.graphql.ConversationMessageCollection
import com.lornera.greenfly.model.graphql.CurrentUser
import com.lornera.greenfly.model.graphql.GalleryCollection
import com.lornera.greenfly.model.graphql.GalleryMediaCollection
import com.lornera.greenfly.model.graphql.PendingRequestsCollection
import java.io.Serializable

class InboxRefreshCheckResponse: ElementParserBean() {
    var data: Data = Data()

    class Data: Serializable {
        var currentUser: CurrentUser? = null
        var pendingRequests: PendingRequestsCollection? = null
        // Shares the type of pendingRequests, so both can arrive side by side in one response and
        // be read the same way.
        var updatePendingRequests: PendingRequestsCollection? = null
        // Typed as a gallery collection, so it parses with the same shape as galleryCollection.
        var updateLatestContent: GalleryCollection? = null
        var announcementCollection: AnnouncementCollection? = null
        var galleryCollection: GalleryCollection? = null
        var conversationMessageCollection: ConversationMessageCollection? = null
        var mediaCollection: GalleryMediaCollection? = null
    }
}
