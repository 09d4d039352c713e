/*
 * Turns each incoming Firebase data push into either a local broadcast or a system notification.
 * onMessageReceived wraps the data map in a JSONObject and drops pushes that carry push_id. While
 * this app's process is in the foreground, a text push goes to LocalBroadcastManager instead of
 * the shade. Otherwise the code reads company, deeplink, localized text, image and category; if
 * that parsing fails it posts a generic fallback notification, and if it succeeds it routes by
 * loc-key prefix to the content request, share request, conversation or general builder.
 * onNewToken subscribes the device to a per-user topic.
 */
package com.lornera.greenfly.notification

import app.data.parse.PushLocalizer

import app.session.AppHelper
import app.session.ActivityCountUtil
import app.session.GlobalData

import app.expert.ActivityCountHandler

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log

import androidx.core.graphics.drawable.IconCompat

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lornera.greenfly.R
import com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService
import com.lornera.greenfly.view.activity.LoadingActivity

import app.callback.BitmapLoader

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput

import com.google.gson.Gson

import org.json.JSONObject

import java.net.HttpURLConnection
import java.net.URL


import core.common.tools.logging.Logger

import conversation.ConversationStore
import app.notification.NotificationResponseService

import analytics.AppController

/**
 * Receives Firebase Cloud Messaging pushes and turns them into local notifications
 * or, while the app is in the foreground, into local broadcasts.
 */
class GfFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        /**
         * Use this counter to assign IDs to notifications
         */
        @JvmField
        var notificationCounter = 1

        /**
         * Notifications shown since the last one was dismissed (NotificationDeleteReceiver resets it).
         */
        @JvmField
        var notificationCount = 0
    }

    /**
     * Tag for this class's log calls; the fallback path logs under its own fixed tag string
     * instead.
     */
    @JvmField
    val logTag: String = GfFirebaseMessagingService::class.java.name

    /**
     * Action of the local broadcast sent for a text push that arrives while the app is in the
     * foreground. A receiver has to register for exactly this string with LocalBroadcastManager to
     * get such a push, because nothing else is done with it.
     */
    @JvmField
    val broadcastAction: String = "com.lornera.greenfly.BROADCAST_PUSH_NOTIFICATION"

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Runs once for each incoming message and ends in one of three ways: a broadcast, one
        // posted notification, or nothing, depending on the push_id, foreground and loc-key checks
        // below. An exception thrown outside the inner try blocks, such as a missing question,
        // share or title-loc-args key, ends the method before anything is posted.
        Logger.debug(logTag, "FCM Message Id: " + remoteMessage.messageId)

        Logger.debug(logTag, "FCM Notification Message: " + remoteMessage.notification)
        Logger.debug(logTag, "FCM Data Message: " + remoteMessage.data)

        val pushData = remoteMessage.data
        // Every value in the data map is a string, so this JSONObject holds only strings. Nested
        // values such as company, title-loc-args and loc-args stay JSON text here and are parsed
        // again with Gson further down.
        val jsonObject = JSONObject(pushData as Map<*, *>)
        Logger.debug(logTag, "FCM Json object: $jsonObject")

        // This LoadingActivity intent is used only by the parse-failure fallback, which adds its
        // extras and wraps it in a PendingIntent; the other branches build their own intents.
        val intent = LoadingActivity.createIntent(this)

        Log.d(logTag, "processMessage")
        // A push that carries push_id is logged and otherwise ignored, with no broadcast and no
        // notification.
        if (jsonObject.has("push_id")) {
            Logger.debug(logTag, "Skipping parse notification")
        } else {
            var appInForeground = false
            // Only pushes with visible text, meaning a raw body or a localization key, are acted
            // on. A data-only push with neither falls through every branch below and does nothing.
            val hasTextMessage = jsonObject.has("body") || jsonObject.has("loc-key")

            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Look for this app's own process running in the foreground
            for (processInfo in am.runningAppProcesses) {
                // A match needs both foreground importance and a process name equal to the package
                // name, ignoring case. A secondary process whose name adds a suffix to the package
                // name therefore does not count.
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    this.packageName.equals(processInfo.processName, true)
                ) {
                    appInForeground = true
                    break
                }
            }

            if (appInForeground && hasTextMessage) {
                // If this app is in the foreground, let the open activity handle push messages with a visible message (banner or alert) by itself
                Logger.debug(logTag, "Is in foreground, skipping notification!")

                // When the push has no category, the fixed marker string is used, so the category
                // extra on the broadcast is never null.
                val category = if (jsonObject.has("category")) {
                    jsonObject.getString("category")
                } else {
                    "ERROR_GfFirebaseMessagingService"
                }

                // The whole push is forwarded as JSON text under pushData. The method returns
                // right after sending, so no notification is built for this push.
                val broadcastIntent = Intent(broadcastAction)
                        .putExtra("pushData", jsonObject.toString())
                broadcastIntent.putExtra("Notification Category", category)
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)

                return
            }

            if (hasTextMessage) {
                val context = getApplicationContext()
                val notificationManager = NotificationManagerCompat.from(context)

                // These locals are filled from the push below and then read by the content
                // request, share request, conversation and general branches. Each one stays null
                // when its key is absent.
                var category: String? = null
                var companyName: String? = null
                var deeplink: String? = null
                var title: String? = null
                var message: String? = null
                var bigPicture: Bitmap? = null

                if (jsonObject.has("company")) {
                    val companyObj = jsonObject.getString("company")
                    // company is itself JSON text, which Gson turns into a map, and only its name
                    // entry is kept. If the map has no name entry, calling toString on the null
                    // value yields the text "null" as companyName.
                    val companyMap = Gson().fromJson<MutableMap<*, *>>(companyObj, MutableMap::class.java)
                    companyName = companyMap!!["name"].toString()
                }
                // The raw action string becomes the deeplink. Without it, the content and share
                // branches stop without posting, while the general branch uses an empty link
                // instead.
                if (jsonObject.has("action")) {
                    deeplink = jsonObject["action"] as String
                }
                // Any exception in this block, whether from localization, the image download or
                // reading the strings, abandons the normal routing and runs the generic fallback
                // in the catch block.
                try {
                    title = PushLocalizer.getLocalizedTitle(getApplicationContext(), jsonObject)
                    message = PushLocalizer.getLocalizedBody(getApplicationContext(), jsonObject)
                    // A literal message key overrides the localized body.
                    if (jsonObject.has("message")) {
                        message = jsonObject.getString("message")
                    }
                    // The image is downloaded right here, before any branch is chosen. The content
                    // request, share request and general branches use it as the big picture; the
                    // conversation branch ignores it.
                    if (jsonObject.has("imageUrl")) {
                        bigPicture = BitmapLoader.loadBitmapFromUrl(jsonObject.getString("imageUrl"))
                    }
                    if (jsonObject.has("category")) {
                        category = jsonObject.getString("category")
                    }
                } catch (e: Exception) {
                    // Fallback path: it builds one generic notification on the general channel and
                    // then returns, so the loc-key routing below never runs for this push.
                    Logger.error(logTag, "Error getting push notification message", e)
                    // The full push JSON travels to LoadingActivity as pushContent on the tap
                    // intent.
                    intent.putExtra("pushContent", jsonObject.toString())
                    val pushState = getApplicationContext()
                    Logger.debug("com.google.android.gms.internal.measurement.R1", " in displayNotification")
                    val notificationContext = pushState as Context
                    // A push with an inbox key also refreshes the activity count. A failure there
                    // is only logged and does not stop the notification.
                    if (jsonObject.has("inbox")) {
                        try {
                            val activityCountUtil = ActivityCountUtil.getInstance(notificationContext)
                            activityCountUtil.fetchActivityCount(ActivityCountHandler(activityCountUtil, 0))
                        } catch (badgeError: Exception) {
                            Logger.error("com.google.android.gms.internal.measurement.R1", "Error getting badge data", badgeError)
                        }
                    }
                    // A non-empty action is copied to the tap intent as its deeplink; an empty
                    // string is ignored.
                    try {
                        if (jsonObject.has("action")) {
                            val action = jsonObject.getString("action")
                            if (action != null && action != "") {
                                Logger.debug("com.google.android.gms.internal.measurement.R1", "Got push deeplink: action: $action")
                                intent.putExtra("action", action)
                            }
                        }
                    } catch (jsonError: Exception) {
                        Logger.error("com.google.android.gms.internal.measurement.R1", "Error parsing json", jsonError)
                    }
                    // CLEAR_TOP combined with SINGLE_TOP brings an existing LoadingActivity to the
                    // top and hands it the new intent, instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("CLEAR_NOTIFICATION_COUNT", true)
                    // The request code is the current time in milliseconds cut down to an Int.
                    // Successive fallback notifications normally get distinct PendingIntents this
                    // way, rather than overwriting each other's extras.
                    val contentIntent = PendingIntent.getActivity(
                        notificationContext,
                        System.currentTimeMillis().toInt(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // Dismissing the notification fires NotificationDeleteReceiver with this
                    // action. Because it always uses the same request code together with
                    // FLAG_CANCEL_CURRENT, each call replaces the earlier delete PendingIntent.
                    val deleteIntent = Intent(notificationContext, NotificationDeleteReceiver::class.java)
                    deleteIntent.action = "DELETE_NOTIFICATION_INTENT"
                    val deletePendingIntent = PendingIntent.getBroadcast(
                        notificationContext,
                        0,
                        deleteIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    // The title and body are read again here, together with the optional subtitle,
                    // icon and image URLs. A failure is only logged, so the notification is still
                    // built with whatever values were read before it.
                    var title: String? = null
                    var message: String? = null
                    var subtitle: String? = null
                    var icon: String? = null
                    var image: String? = null
                    try {
                        title = PushLocalizer.getLocalizedTitle(notificationContext.applicationContext, jsonObject)
                        message = PushLocalizer.getLocalizedBody(notificationContext.applicationContext, jsonObject)
                        if (jsonObject.has("subtitle")) {
                            subtitle = jsonObject.getString("subtitle")
                        }
                        if (jsonObject.has("icon")) {
                            icon = jsonObject.getString("icon")
                        }
                        if (jsonObject.has("iconOverlay")) {
                            jsonObject.getString("iconOverlay")
                        }
                        if (jsonObject.has("image")) {
                            image = jsonObject.getString("image")
                        }
                    } catch (parseError: Exception) {
                        Logger.error("com.google.android.gms.internal.measurement.R1", "Error getting push notification message", parseError)
                    }
                    // notificationCount counts fallback notifications since the last dismissal;
                    // the first one leaves the body unchanged.
                    notificationCount++
                    Log.i("com.google.android.gms.internal.measurement.R1", "Notification count is " + notificationCount)
                    // Example: after two earlier fallback notifications that have not been
                    // dismissed, the count becomes 3. The body then turns into the message
                    // followed by the number_of_notifications string for 3 in parentheses.
                    if (notificationCount > 1) {
                        message = "$message (" + notificationContext.getString(R.string.number_of_notifications, notificationCount) + ")"
                    }
                    // Every fallback notification is reported to analytics, with the whole push
                    // JSON as its content attribute.
                    val eventAttrs: MutableMap<String, Any?> = HashMap<String, Any?>()
                    eventAttrs["content"] = jsonObject.toString()
                    AppController.getInstance().trackEvent("Expert: Push Notification Received", eventAttrs)
                    // Without a localized title the application name is used, so the title line is
                    // never empty.
                    if (title == null) {
                        title = notificationContext.resources.getString(R.string.application_name)
                    }
                    // The channel ID general given to the builder must match the channel that is
                    // created just before notify; setChannelId sets the same ID again.
                    val notificationBuilder = NotificationCompat.Builder(notificationContext, "general")
                    val permissionsUtil = AppHelper.allPermissions
                    notificationBuilder.setSmallIcon(R.drawable.gf_ic_status_bar)
                    notificationBuilder.setContentTitle(title)
                    notificationBuilder.setSubText(subtitle)
                    notificationBuilder.setContentText(message)
                    notificationBuilder.setDefaults(1)
                    notificationBuilder.setAutoCancel(true)
                    notificationBuilder.setDeleteIntent(deletePendingIntent)
                    notificationBuilder.setContentIntent(contentIntent)
                    // An icon URL takes priority and only sets the large icon, never a picture
                    // style. Only when there is no icon is the image URL downloaded, and then it
                    // serves as both the large icon and the big picture.
                    var pictureStyleSet = false
                    if (icon != null) {
                        notificationBuilder.setLargeIcon(BitmapLoader.loadBitmapFromUrl(icon))
                    } else if (image != null) {
                        var ico: Bitmap? = null
                        try {
                            // The image is fetched with a plain HttpURLConnection. use closes the
                            // stream and finally disconnects. Any error is printed and leaves ico
                            // null, which keeps the big-text style.
                            val url = URL(image)
                            val connection = url.openConnection() as HttpURLConnection
                            try {
                                connection.doInput = true
                                connection.connect()
                                ico = connection.inputStream.use { BitmapFactory.decodeStream(it) }
                            } finally {
                                connection.disconnect()
                            }
                        } catch (downloadError: Exception) {
                            downloadError.printStackTrace()
                        }
                        if (ico != null) {
                            notificationBuilder.setLargeIcon(ico)
                            val pictureStyle = NotificationCompat.BigPictureStyle()
                            pictureStyle.bigPicture(ico)
                            notificationBuilder.setStyle(pictureStyle)
                            pictureStyleSet = true
                        }
                    }
                    // The big-text style shows the full body, with the title as its summary.
                    val bigTextStyle = NotificationCompat.BigTextStyle()
                    bigTextStyle.setSummaryText(title)
                    bigTextStyle.bigText(message)
                    // The big-text style is applied only when no picture style was set.
                    if (!pictureStyleSet) {
                        notificationBuilder.setStyle(bigTextStyle)
                    }
                    notificationBuilder.setColor(notificationContext.resources.getColor(R.color.indigo))
                    val notificationManager = notificationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val channelId = "general"
                    // Creating a channel whose ID already exists leaves the settings the user
                    // chose for it in place, so this call runs on every fallback push.
                    val channel = NotificationChannel(channelId, "General Notifications", NotificationManager.IMPORTANCE_DEFAULT)
                    notificationBuilder.setChannelId(channelId)
                    notificationManager.createNotificationChannel(channel)
                    // The fixed ID means each fallback notification replaces the previous one in
                    // the shade, while notificationCount keeps growing until the user dismisses
                    // it.
                    notificationManager.notify(101202, notificationBuilder.build())
                    return
                }

                // A missing loc-key becomes the empty string. That matches none of the prefixes
                // below, so a body-only push lands in the general branch.
                val locKey = if (jsonObject.has("loc-key")) {
                    jsonObject.getString("loc-key")
                } else {
                    ""
                }

                // Routing is by prefix, except for the reminder, which must match exactly. For
                // example, NEW_MEDIA_REQUEST_VIDEO is a content request, while
                // MEDIA_REQUEST_REMINDER_X falls through to the general branch. The branches are
                // tested in order: content request, then share, then conversation.
                val isMediaRequest: Boolean = locKey.startsWith("NEW_MEDIA_REQUEST")
                val isMediaRequestReminder: Boolean = locKey == "MEDIA_REQUEST_REMINDER"
                val isShareRequest: Boolean = locKey.startsWith("NEW_SHARE_REQUEST")
                val isConversationNewMessage: Boolean = locKey.startsWith("CONVERSATION_NEW_MESSAGE")

                if (isMediaRequest || isMediaRequestReminder) {
                    val helperContext = getApplicationContext()
                    val notificationHelper = SocialNotificationHelper(helperContext, 1)

                    // The values here are strings, and getLong parses them, so "123" gives 123. A
                    // missing or non-numeric question throws out of the method before any
                    // notification is posted; the parsed ID is passed to the dismiss action.
                    val requestId = jsonObject.getLong("question")

                    val helperTag = notificationHelper.logTag
                    Log.d(helperTag, "generateContentRequest()")
                    if (deeplink == null) {
                        Log.e(helperTag, "Unable to process content request notification without deeplink")
                        return
                    }
                    val requestTitle: String
                    val channelName: String
                    // The reminder flag selects both the visible title and the channel name passed
                    // to the channel helper.
                    if (isMediaRequestReminder) {
                        requestTitle = helperContext.getString(R.string.notification_content_request_reminder_title)
                        channelName = "Content Request Reminder"
                    } else {
                        requestTitle = helperContext.getString(R.string.notification_content_request_title)
                        channelName = "Content Request"
                    }
                    // The channel helper receives the company name, the title and the channel
                    // name, and the ID it returns is the one the builder below must use.
                    val channelId = notificationHelper.channelHelper.createChannel(
                        helperContext.applicationContext,
                        companyName,
                        requestTitle,
                        channelName
                    )
                    // Without a downloaded picture, the body is shown as big text with the company
                    // name as summary. With a picture, the picture is shown and the body becomes
                    // the summary.
                    val style: NotificationCompat.Style
                    if (bigPicture == null) {
                        val bigTextStyle = NotificationCompat.BigTextStyle()
                        style = bigTextStyle
                        bigTextStyle.setBigContentTitle(requestTitle)
                        bigTextStyle.bigText(message)
                        bigTextStyle.setSummaryText(companyName)
                    } else {
                        val pictureStyle = NotificationCompat.BigPictureStyle()
                        style = pictureStyle
                        pictureStyle.setBigContentTitle(requestTitle)
                        pictureStyle.bigPicture(bigPicture)
                        pictureStyle.setSummaryText(message)
                    }
                    val dismissAction = notificationHelper.createDismissAction(channelName, requestId)
                    // The Respond button and a tap on the notification body each get a
                    // PendingIntent from a separate createContentIntent call, both made with the
                    // same deeplink, category and channel name.
                    val respondIntent = notificationHelper.createContentIntent(deeplink, category, channelName)
                    val respondAction = NotificationCompat.Action.Builder(0, helperContext.getString(R.string.notification_action_respond), respondIntent).build()
                    val contentIntent = notificationHelper.createContentIntent(deeplink, category, channelName)
                    val notificationBuilder = NotificationCompat.Builder(helperContext, channelId)
                    notificationBuilder.setStyle(style)
                    notificationBuilder.setSubText(companyName)
                    notificationBuilder.setContentTitle(requestTitle)
                    notificationBuilder.setContentText(message)
                    val permissionsUtil = AppHelper.allPermissions
                    notificationBuilder.setSmallIcon(R.drawable.gf_ic_status_bar)
                    notificationBuilder.setContentIntent(contentIntent)
                    notificationBuilder.setDefaults(-1)
                    notificationBuilder.setColor(helperContext.getColor(R.color.indigo))
                    notificationBuilder.setCategory("social")
                    notificationBuilder.setPriority(0)
                    notificationBuilder.setVisibility(1)
                    notificationBuilder.setAutoCancel(true)
                    notificationBuilder.addAction(dismissAction)
                    notificationBuilder.addAction(respondAction)
                    val notification = notificationBuilder.build()
                    // The ID is taken before the increment, so every content request is a separate
                    // notification; the tag is the one its response service cancels it under.
                    val notificationId = notificationCounter++
                    notificationHelper.notificationManager.notify("CONTENT_REQUEST", notificationId, notification)
                } else if (isShareRequest) {
                    val helperContext = getApplicationContext()
                    val notificationHelper = SocialNotificationHelper(helperContext, 0)

                    // share is parsed the same way as question above: a string value becomes a
                    // long, and a missing or non-numeric one ends the method.
                    val shareId = jsonObject.getLong("share")

                    val helperTag = notificationHelper.logTag
                    Log.d(helperTag, "generateShareRequest()")
                    if (deeplink == null) {
                        Log.e(helperTag, "Unable to process share content notification without deeplink")
                        return
                    }
                    // The channel takes the share-requests channel string as its title, while the
                    // visible content title comes from a separate share-request string.
                    val shareTitle = helperContext.getString(R.string.notification_channel_share_requests)
                    val channelId = notificationHelper.channelHelper.createChannel(
                        helperContext.applicationContext,
                        companyName,
                        shareTitle,
                        "Share Request"
                    )
                    // The style choice mirrors the content request branch, except that the
                    // big-text variant sets no summary.
                    val style: NotificationCompat.Style
                    if (bigPicture != null) {
                        val pictureStyle = NotificationCompat.BigPictureStyle()
                        style = pictureStyle
                        pictureStyle.bigPicture(bigPicture)
                        pictureStyle.setBigContentTitle(shareTitle)
                        pictureStyle.setSummaryText(message)
                    } else {
                        val bigTextStyle = NotificationCompat.BigTextStyle()
                        style = bigTextStyle
                        bigTextStyle.setBigContentTitle(shareTitle)
                        bigTextStyle.bigText(message)
                    }
                    val dismissAction = notificationHelper.createDismissAction("Share Request", shareId)
                    val shareIntent = notificationHelper.createContentIntent(deeplink, category, "Share Request")
                    val shareAction = NotificationCompat.Action.Builder(0, helperContext.getString(R.string.notification_action_share), shareIntent).build()
                    val contentIntent = notificationHelper.createContentIntent(deeplink, category, "Share Request")
                    val notificationBuilder = NotificationCompat.Builder(helperContext.applicationContext, channelId)
                    notificationBuilder.setStyle(style)
                    notificationBuilder.setSubText(companyName)
                    notificationBuilder.setContentTitle(helperContext.getString(R.string.notification_share_request_title))
                    notificationBuilder.setContentText(message)
                    val permissionsUtil = AppHelper.allPermissions
                    notificationBuilder.setSmallIcon(R.drawable.gf_ic_status_bar)
                    // Unlike the other branches, share notifications always carry the bundled
                    // large icon.
                    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(helperContext.resources, R.drawable.ic_notification_large))
                    notificationBuilder.setContentIntent(contentIntent)
                    notificationBuilder.setDefaults(-1)
                    notificationBuilder.setColor(helperContext.getColor(R.color.indigo))
                    notificationBuilder.setCategory("reminder")
                    notificationBuilder.setPriority(0)
                    notificationBuilder.setVisibility(1)
                    notificationBuilder.setAutoCancel(true)
                    notificationBuilder.addAction(dismissAction)
                    notificationBuilder.addAction(shareAction)
                    val notification = notificationBuilder.build()
                    // The SHARE_REQUEST tag plus a fresh counter value makes every share request
                    // its own notification.
                    val notificationId = notificationCounter++
                    notificationHelper.notificationManager.notify("SHARE_REQUEST", notificationId, notification)
                } else if (isConversationNewMessage) {
                    // Conversation pushes must carry action, title-loc-args and loc-args. If any
                    // of them is missing, or the last segment of the action is not a number, the
                    // method throws before anything is posted.
                    val action = jsonObject.getString("action")
                    val actionParts = action.split("/")
                    // The last path segment of the action becomes the conversation's ID. For
                    // example, the action conversations/42 gives 42, and that ID keys the stored
                    // conversation, the dismiss and reply intents and the posted notification.
                    val notificationId = Integer.parseInt(actionParts[actionParts.size - 1])
                    val titleObj = jsonObject.getString("title-loc-args")
                    // title-loc-args has to be a JSON array of at least three strings, read as
                    // sender, conversation title and receiver. loc-args has to hold the message
                    // text as its first element.
                    val titleLocArgsMap = Gson().fromJson<Array<String>>(titleObj, Array<String>::class.java)
                    val messageObj = jsonObject.getString("loc-args")
                    val bodyLocArgsMap = Gson().fromJson<Array<String>>(messageObj, Array<String>::class.java)

                    val senderName = titleLocArgsMap[0]
                    val conversationTitle = titleLocArgsMap[1]
                    val receiverName = titleLocArgsMap[2]
                    val messageText = bodyLocArgsMap[0]
                    // Absent icon keys become empty strings rather than null.
                    val iconOverlay = if (jsonObject.has("iconOverlay")) jsonObject.getString("iconOverlay") else ""
                    val senderIcon = if (jsonObject.has("icon")) jsonObject.getString("icon") else ""
                    val receiverIcon = if (jsonObject.has("iconReceiver")) jsonObject.getString("iconReceiver") else ""
                    val messageCategory = if (jsonObject.has("category")) jsonObject.getString("category") else null

                    val messageContext = getApplicationContext()
                    val messageTag = GfFirebaseMessagingService::class.java.name
                    val channelTag = NotificationDeleteReceiver::class.java.name
                    val messageManager = NotificationManagerCompat.from(messageContext)
                    Log.d(messageTag, "generateMessageNotification()")
                    // Asset URLs are rewritten by replacing common/assets with
                    // v1/resources/assets; for example, x/common/assets/a.png becomes
                    // x/v1/resources/assets/a.png. A sender or receiver icon that contains
                    // avatar_missing becomes an empty URL instead.
                    val overlayUrl = iconOverlay.replace("common/assets", "v1/resources/assets")
                    val senderIconUrl = if (senderIcon.contains("avatar_missing")) {
                        ""
                    } else {
                        senderIcon.replace("common/assets", "v1/resources/assets")
                    }
                    var receiverIconUrl = ""
                    if (!receiverIcon.contains("avatar_missing")) {
                        receiverIconUrl = receiverIcon.replace("common/assets", "v1/resources/assets")
                    }
                    val channelName = messageContext.getString(R.string.notification_channel_messages)
                    Log.d(channelTag, "in createNotificationChannel")
                    val systemManager = messageContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Each conversation title gets its own channel group and channel, and the
                    // channel ID is the title followed by the NEW_MESSAGE constant. Pushes that
                    // share a title therefore reuse one channel.
                    systemManager.createNotificationChannelGroup(NotificationChannelGroup(conversationTitle, conversationTitle))
                    val channel = NotificationChannel(
                        conversationTitle + "com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.NEW_MESSAGE",
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    channel.setGroup(conversationTitle)
                    channel.enableVibration(true)
                    systemManager.createNotificationChannel(channel)
                    val channelId = channel.id

                    // Icons are loaded synchronously. A null bitmap leaves the person without an
                    // icon.
                    val senderBitmap = BitmapLoader.loadIconBitmap(senderIconUrl)
                    val senderIconCompat = if (senderBitmap != null) IconCompat.createWithBitmap(senderBitmap) else null
                    val receiverBitmap = BitmapLoader.loadIconBitmap(receiverIconUrl)
                    val receiverIconCompat = if (receiverBitmap != null) IconCompat.createWithBitmap(receiverBitmap) else null

                    val sender = Person.Builder()
                        .setName(senderName)
                        .setIcon(senderIconCompat).build()
                    val receiver = Person.Builder()
                        .setName(receiverName)
                        .setIcon(receiverIconCompat).build()
                    // The receiver is the MessagingStyle user. The sender's message is not added
                    // to this style here; it goes to ConversationStore together with the style.
                    val conversationStyle = NotificationCompat.MessagingStyle(receiver)
                    conversationStyle.setGroupConversation(true)
                    conversationStyle.setConversationTitle(conversationTitle)
                    val conversationMessage = NotificationCompat.MessagingStyle.Message(messageText, System.currentTimeMillis(), sender)
                    // Keep the conversation state so later replies can rebuild the notification
                    ConversationStore.participants.put(notificationId, receiver)
                    ConversationStore.addMessage(notificationId, conversationMessage)
                    ConversationStore.updateConversation(notificationId, conversationStyle)

                    // A tap opens LoadingActivity in a fresh task, carrying the deeplink flag, the
                    // category and the raw action.
                    val openIntent = LoadingActivity.createIntent(messageContext)
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    openIntent.putExtra("NOTIFICATION_DEEPLINK", true)
                    // The tap intent uses the current counter value rather than the conversation
                    // ID, and the counter is advanced once the request code has used it.
                    openIntent.putExtra("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID", notificationCounter)
                    openIntent.putExtra(
                        "com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_NAME_ENGLISH",
                        "com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.NEW_MESSAGE"
                    )
                    openIntent.putExtra("Notification Category", messageCategory)
                    openIntent.putExtra("action", action)
                    // Example: with the counter at 5, the ID extra says 5, the request code is 5
                    // and the counter moves on to 6. This value is separate from the conversation
                    // ID the notification is posted under.
                    val contentIntent = PendingIntent.getActivity(
                        messageContext.applicationContext,
                        notificationCounter++,
                        openIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    // Dismiss and reply both go to ConversationNewMessageResponseIntentService
                    // with the conversation ID as request code. Their different actions keep them
                    // separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the dismiss extras
                    // when a later push arrives in the same conversation.
                    val dismissIntent = Intent(messageContext, ConversationNewMessageResponseIntentService::class.java)
                    dismissIntent.action = "com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.DISMISS_ACTION"
                    dismissIntent.putExtra("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID", notificationId)
                    dismissIntent.putExtra("Notification Category", messageCategory)
                    dismissIntent.putExtra(
                        "com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_NAME_ENGLISH",
                        "com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.NEW_MESSAGE"
                    )
                    val dismissPendingIntent = PendingIntent.getService(
                        messageContext,
                        notificationId,
                        dismissIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                    val dismissAction = NotificationCompat.Action.Builder(0, messageContext.getString(R.string.notification_action_dismiss), dismissPendingIntent).build()

                    val replyLabel = messageContext.getString(R.string.notification_reply_label)
                    val replyInput = RemoteInput.Builder(replyLabel).build()
                    val replyIntent = Intent(messageContext, ConversationNewMessageResponseIntentService::class.java)
                    replyIntent.putExtra("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID", notificationId)
                    replyIntent.putExtra(
                        "com.lornera.greenfly.notification.push.ConversationNewMessageNotification.NOTIFICATION_CHANNEL_NAME",
                        channelId
                    )
                    replyIntent.putExtra(
                        "com.lornera.greenfly.notification.push.ConversationNewMessageNotification.NOTIFICATION_TITLE",
                        conversationTitle
                    )
                    replyIntent.putExtra("Notification Category", messageCategory)
                    replyIntent.action = "com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.REPLY_ACTION"
                    // The reply PendingIntent is mutable because the system writes the typed reply
                    // into it. It lacks FLAG_UPDATE_CURRENT, so an existing one for the same
                    // conversation ID keeps the extras it was first created with.
                    val replyPendingIntent = PendingIntent.getService(
                        messageContext,
                        notificationId,
                        replyIntent,
                        PendingIntent.FLAG_MUTABLE
                    )
                    val replyActionBuilder = NotificationCompat.Action.Builder(0, replyLabel, replyPendingIntent)
                    // The reply text comes back under the reply label as its result key.
                    replyActionBuilder.addRemoteInput(replyInput)
                    // The reply is sent without opening any activity, and setAllowGeneratedReplies
                    // lets the system offer suggested replies.
                    replyActionBuilder.setShowsUserInterface(false)
                    replyActionBuilder.setAllowGeneratedReplies(true)
                    replyActionBuilder.setSemanticAction(1)
                    val replyAction = replyActionBuilder.build()

                    val notificationBuilder = NotificationCompat.Builder(messageContext, channelId)
                    // The builder is registered under the conversation ID before it is configured.
                    // Since the registry holds this same object, the settings applied below are
                    // visible through it as well.
                    NotificationResponseService.responseRegistry.put(notificationId, notificationBuilder)
                    notificationBuilder.setStyle(conversationStyle)
                    notificationBuilder.setContentTitle(conversationTitle)
                    // Each conversation forms its own group, keyed by its ID as a string.
                    notificationBuilder.setGroup(notificationId.toString())
                    val permissionsUtil = AppHelper.allPermissions
                    notificationBuilder.setSmallIcon(R.drawable.gf_ic_status_bar)
                    notificationBuilder.setLargeIcon(BitmapLoader.loadIconBitmap(overlayUrl))
                    notificationBuilder.setContentIntent(contentIntent)
                    notificationBuilder.setDefaults(-1)
                    notificationBuilder.setColor(messageContext.getColor(R.color.indigo))
                    notificationBuilder.setAutoCancel(true)
                    notificationBuilder.addAction(dismissAction)
                    notificationBuilder.addAction(replyAction)
                    notificationBuilder.setCategory("msg")
                    val notification = notificationBuilder.build()
                    // Posting under the NEW_MESSAGE tag with the conversation ID replaces the
                    // previous notification of the same conversation instead of adding another.
                    messageManager.notify(
                        "com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.NEW_MESSAGE",
                        notificationId,
                        notification
                    )
                } else {
                    val requestContext = getApplicationContext()
                    val requestTag = "NotificationRequestHelper"
                    val channelTag = NotificationDeleteReceiver::class.java.name
                    val requestManager = NotificationManagerCompat.from(requestContext.applicationContext)
                    // Known loc-keys map to a localized channel title and a fixed English name.
                    // Both gallery media keys share the name Assets Added and so share one channel
                    // per company. Any other key, including the empty one, gets the general
                    // channel title and the name General Notification.
                    val channelNames = mapOf(
                        "ANNOUNCEMENT_NEW" to requestContext.getString(R.string.notification_channel_announcements),
                        "GALLERY_SHARED" to requestContext.getString(R.string.notification_channel_gallery_shared),
                        "GALLERY_ONE_MEDIA_ADDED" to requestContext.getString(R.string.notification_channel_gallery_media),
                        "GALLERY_N_MEDIA_ADDED" to requestContext.getString(R.string.notification_channel_gallery_media)
                    )
                    val englishNames = mapOf(
                        "ANNOUNCEMENT_NEW" to "Announcement",
                        "GALLERY_SHARED" to "Shared Gallery",
                        "GALLERY_ONE_MEDIA_ADDED" to "Assets Added",
                        "GALLERY_N_MEDIA_ADDED" to "Assets Added"
                    )
                    Log.d(requestTag, "generateNotificationRequest()")
                    var notificationTitle = channelNames[locKey] ?: requestContext.getString(R.string.notification_channel_general)
                    val englishName = englishNames[locKey] ?: "General Notification"
                    val channelContext = requestContext.applicationContext
                    Log.d(channelTag, "in createNotificationChannel")
                    val systemManager = channelContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // With a company, the channel is placed in a group named after it, and its ID
                    // is the company name plus the English name; for company C and GALLERY_SHARED
                    // that gives "CShared Gallery". Without a company, the ID is just the English
                    // name and setGroup receives null.
                    if (companyName != null) {
                        systemManager.createNotificationChannelGroup(NotificationChannelGroup(companyName, companyName))
                    }
                    val channel = NotificationChannel(
                        (companyName ?: "") + englishName,
                        notificationTitle,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    channel.setGroup(companyName)
                    channel.enableVibration(true)
                    systemManager.createNotificationChannel(channel)
                    val channelId = channel.id
                    // The localized push title wins over the channel name
                    if (title != null) {
                        notificationTitle = title
                    }
                    val style: NotificationCompat.Style
                    if (bigPicture == null) {
                        val bigTextStyle = NotificationCompat.BigTextStyle()
                        style = bigTextStyle
                        bigTextStyle.setBigContentTitle(notificationTitle)
                        bigTextStyle.bigText(message)
                        bigTextStyle.setSummaryText(companyName)
                    } else {
                        val pictureStyle = NotificationCompat.BigPictureStyle()
                        style = pictureStyle
                        pictureStyle.setBigContentTitle(notificationTitle)
                        pictureStyle.bigPicture(bigPicture)
                        pictureStyle.setSummaryText(message)
                    }
                    // A missing deeplink is passed as an empty action extra rather than left out.
                    val link = deeplink ?: ""
                    val openIntent = LoadingActivity.createIntent(requestContext)
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    openIntent.putExtra("NOTIFICATION_DEEPLINK", true)
                    // The counter value used here for the extra and for the request code is the
                    // same one notify uses below, where it is finally advanced. For example,
                    // counter 8 gives extra 8, request code 8 and notification ID 8, and the
                    // counter becomes 9.
                    openIntent.putExtra("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID", notificationCounter)
                    openIntent.putExtra("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_NAME_ENGLISH", englishName)
                    openIntent.putExtra("Notification Category", category)
                    openIntent.putExtra("action", link)
                    val contentIntent = PendingIntent.getActivity(
                        requestContext.applicationContext,
                        notificationCounter,
                        openIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val notificationBuilder = NotificationCompat.Builder(requestContext.applicationContext, channelId)
                    notificationBuilder.setStyle(style)
                    notificationBuilder.setSubText(companyName)
                    notificationBuilder.setContentTitle(notificationTitle)
                    notificationBuilder.setContentText(message)
                    val permissionsUtil = AppHelper.allPermissions
                    notificationBuilder.setSmallIcon(R.drawable.gf_ic_status_bar)
                    notificationBuilder.setContentIntent(contentIntent)
                    notificationBuilder.setDefaults(-1)
                    notificationBuilder.setColor(requestContext.getColor(R.color.indigo))
                    notificationBuilder.setCategory("social")
                    notificationBuilder.setPriority(0)
                    notificationBuilder.setVisibility(1)
                    notificationBuilder.setAutoCancel(true)
                    val notification = notificationBuilder.build()
                    // With the English name as tag and a fresh ID each time, general notifications
                    // never replace one another.
                    requestManager.notify(englishName, notificationCounter++, notification)
                }
            }
        }
    }

    /**
     * Called when a new FCM token is issued; subscribes this device to the current user's topic.
     *
     * @param token The token used for sending messages to this application instance.
     */
    override fun onNewToken(token: String) {
        Logger.debug(logTag, "FCM Token: $token")

        // Example: contact ID 7 subscribes the device to the topic userid_7.
        val id = GlobalData.getInstance(this).getContactId()
        Logger.debug(logTag, "User id: $id")
        FirebaseMessaging.getInstance()
            .subscribeToTopic("userid_$id")
    }

}
