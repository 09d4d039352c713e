/*
 * Records one Boolean flag per notification type, which getDateByType and setByType read and write
 * through the Type enum, plus a last seen date. Each Type maps to exactly one field.
 * getDateByType's when is an expression and must cover every constant, so adding a Type needs a
 * new field and a branch in both methods. The enum also carries the channel names and three label
 * strings for each type's re-prompt.
 */
package com.lornera.greenfly.model

import java.io.Serializable
import java.util.Date

class NotificationNag : Serializable {

    /**
     * Null until set; nothing in this class reads or updates it.
     */
    var lastSeenDate: Date? = null

    var galleryViewed: Boolean = false

    var messageSent = false

    var shareRequest = false

    var contentRequest = false

    /**
     * Returns the Boolean flag for the given type, not a date; for example CONTENT_REQUEST returns
     * contentRequest.
     */
    fun getDateByType(type: Type): Boolean {
        return when (type) {
            Type.GALLERY_VIEWED -> {
                galleryViewed
            }
            Type.MESSAGE_SENT -> {
                messageSent
            }
            Type.SHARE_REQUEST -> {
                shareRequest
            }
            Type.CONTENT_REQUEST -> {
                contentRequest
            }
        }
    }

    /**
     * Writes the flag that getDateByType reads for the same type, so a set followed by a get
     * returns the value passed in.
     */
    fun setByType(type: Type, viewed: Boolean) {
        when (type) {
            Type.GALLERY_VIEWED -> {
                galleryViewed = viewed
            }
            Type.MESSAGE_SENT -> {
                messageSent = viewed
            }
            Type.SHARE_REQUEST -> {
                shareRequest = viewed
            }
            Type.CONTENT_REQUEST -> {
                contentRequest = viewed
            }
        }
    }

    /**
     * Each constant lists the notification channels it covers and three label strings, for the
     * viewed, enabled and no-thanks outcomes of its re-prompt.
     */
    enum class Type(
        val channels: List<String>,
        val mixpanelViewed: String,
        val mixpanelEnabled: String,
        val mixpanelNoThanks: String
    ) {
        GALLERY_VIEWED(
            listOf("Shared Gallery"),
            "Expert: Push Notification Re-Prompt - Gallery",
            "Expert: Push Notification Re-Prompt - Gallery - Enable Notifications",
            "Expert: Push Notification Re-Prompt - Gallery - No Thanks"
        ),
        MESSAGE_SENT(
            listOf("New Message Notification"),
            "Expert: Push Notification Re-Prompt - Messaging",
            "Expert: Push Notification Re-Prompt - Messaging - Enable Notifications",
            "Expert: Push Notification Re-Prompt - Messaging - No Thanks"
        ),
        SHARE_REQUEST(
            listOf("Share Request"),
            "Expert: Push Notification Re-Prompt - Share Request",
            "Expert: Push Notification Re-Prompt - Share Request - Enable Notifications",
            "Expert: Push Notification Re-Prompt - Share Request - No Thanks"
        ),
        /**
         * The only constant with two channel names, so code that matches a channel to a type must
         * check every list entry, not just the first.
         */
        CONTENT_REQUEST(
            listOf("Content Request", "Content Request Reminder"),
            "Expert: Push Notification Re-Prompt - Content Request",
            "Expert: Push Notification Re-Prompt - Content Request - Enable Notifications",
            "Expert: Push Notification Re-Prompt - Content Request - No Thanks"
        )
    }
}
