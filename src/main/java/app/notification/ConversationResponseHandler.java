/*
 * Callback that, when pass() fires, adds a message with the tag string as its text to the
 * conversation stored under notificationId. It then installs a new group MessagingStyle titled
 * with title and reposts the notification. The Person found in ConversationStore.participants for
 * that id serves both as the message sender and as the style's user. Without that Person nothing
 * is changed at all. The builder comes from NotificationResponseService.responseRegistry under the
 * same id. Without a builder the store is still updated, but nothing is posted. Posting with the
 * same tag and id replaces the earlier notification instead of adding another.
 */
package app.notification;

import app.callback.ElementCallback;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService;

import conversation.ConversationStore;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;

public final class ConversationResponseHandler extends ElementCallback {
    public final int notificationId;
    public final String tag;
    public final String title;
    public final ConversationNewMessageResponseIntentService service;

    @Override
    public final void pass(ElementParserBean item) {
        Person notification = ConversationStore.participants.get(this.notificationId);
        if (notification != null) {
            // Stamped with the wall-clock time at which pass() runs.
            NotificationCompat.MessagingStyle.Message requestListAdapter = new NotificationCompat.MessagingStyle.Message(this.tag, System.currentTimeMillis(), notification);
            NotificationCompat.MessagingStyle mediaSelectionHandler = new NotificationCompat.MessagingStyle(notification);
            mediaSelectionHandler.setGroupConversation(true);
            mediaSelectionHandler.setConversationTitle(this.title);
            ConversationStore.addMessage(this.notificationId, requestListAdapter);
            ConversationStore.updateConversation(this.notificationId, mediaSelectionHandler);
            NotificationCompat.Builder galleryThumbnailAlt = (NotificationCompat.Builder) NotificationResponseService.responseRegistry.get(this.notificationId);
            if (galleryThumbnailAlt != null) {
                galleryThumbnailAlt.setStyle(mediaSelectionHandler);
                // setSilent keeps the repost from alerting again with sound or vibration.
                galleryThumbnailAlt.setSilent(true);
            }
            if (galleryThumbnailAlt != null) {
                // Reached only after the registry entry has been given the updated entry and been
                // made silent.
                NotificationManagerCompat.from(this.service.getApplicationContext()).notify("com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.NEW_MESSAGE", this.notificationId, galleryThumbnailAlt.build());
            }
        }
    }

    /**
     * The service supplies the context used to post the notification.
     */
    public ConversationResponseHandler(int notificationId, String tag, String title, ConversationNewMessageResponseIntentService service) {
        this.notificationId = notificationId;
        this.tag = tag;
        this.title = title;
        this.service = service;
    }
}
