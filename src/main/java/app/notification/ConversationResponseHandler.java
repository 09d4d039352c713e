package app.notification;

import app.callback.ElementCallback;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService;

import conversation.ConversationStore;

import g1.F_2;
import g1.I_2;
import g1.q_2;
import g1.w_2;
import g1.x_2;

/**
 * On pass, records a reply under notificationId in ConversationStore and, when a registry entry
 * exists, updates it and issues the NEW_MESSAGE call.
 */
public final class ConversationResponseHandler extends ElementCallback {
    public final int notificationId;
    public final String tag;
    public final String title;
    public final ConversationNewMessageResponseIntentService service;

    @Override
    public final void pass(ElementParserBean item) {
        // No entry stored under notificationId means nothing is written and no call is made.
        I_2 notification = (I_2) ConversationStore.participants.get(this.notificationId);
        if (notification != null) {
            // The timestamp is taken when pass runs.
            w_2 requestListAdapter = new w_2(this.tag, System.currentTimeMillis(), notification);
            x_2 mediaSelectionHandler = new x_2(notification);
            mediaSelectionHandler.i = Boolean.TRUE;
            mediaSelectionHandler.h = this.title;
            // The message is added before the conversation entry is replaced, both keyed by
            // notificationId.
            ConversationStore.addMessage(this.notificationId, requestListAdapter);
            ConversationStore.updateConversation(this.notificationId, mediaSelectionHandler);
            q_2 galleryThumbnailAlt = (q_2) NotificationResponseService.responseRegistry.get(this.notificationId);
            if (galleryThumbnailAlt != null) {
                galleryThumbnailAlt.g(mediaSelectionHandler);
                galleryThumbnailAlt.w = true;
            }
            if (galleryThumbnailAlt != null) {
                // Reached only after the registry entry has been given the updated entry and had w
                // set.
                new F_2(this.service.getApplicationContext()).a("com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.NEW_MESSAGE", this.notificationId, galleryThumbnailAlt.b());
            }
        }
    }

    public ConversationResponseHandler(int notificationId, String tag, String title, ConversationNewMessageResponseIntentService service) {
        this.notificationId = notificationId;
        this.tag = tag;
        this.title = title;
        this.service = service;
    }
}
