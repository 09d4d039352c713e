/*
 * Immutable record of one push message: its send time, ids, message kind, platform, display text,
 * priority and time to live, topic, event kind, collapse key and payload. Every field is final and
 * set only by the constructor, which stores its arguments unchanged.
 */
package app.push;

public final class PushMessage {

    /**
     * Always 0, assigned in the static initializer.
     */
    public static final int NONE;
    public final long sentTime;
    public final String messageId;
    public final String senderId;
    public final MessageType messageType;
    public final PlatformType platform;
    public final String title;
    public final String body;
    public final int priority;
    public final int ttlSeconds;
    public final String topic;
    public final EventType eventType;
    public final String collapseKey;
    public final String payload;

    static {
        NONE = 0;
        MessageType defaultMessageType = MessageType.UNKNOWN;
        PlatformType defaultPlatform = PlatformType.UNKNOWN_OS;
        EventType defaultEventType = EventType.UNKNOWN_EVENT;
    }

    /**
     * Takes all thirteen values by position with no checks, so a null or any int value is stored
     * as given. Adjacent parameters of the same type, such as priority and ttlSeconds or title and
     * body, can be swapped without any error.
     */
    public PushMessage(long sentTime, String messageId, String senderId, MessageType messageType,
                       PlatformType platform, String title, String body, int priority,
                       int ttlSeconds, String topic, EventType eventType,
                       String collapseKey, String payload) {

        this.sentTime = sentTime;
        this.messageId = messageId;
        this.senderId = senderId;
        this.messageType = messageType;
        this.platform = platform;
        this.title = title;
        this.body = body;
        this.priority = priority;
        this.ttlSeconds = ttlSeconds;
        this.topic = topic;
        this.eventType = eventType;
        this.collapseKey = collapseKey;
        this.payload = payload;
    }
}
