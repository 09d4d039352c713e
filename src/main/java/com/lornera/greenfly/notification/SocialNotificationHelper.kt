package com.lornera.greenfly.notification

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lornera.greenfly.R
import com.lornera.greenfly.notification.response.ContentRequestNotificationResponseIntentService
import com.lornera.greenfly.notification.response.ShareContentNotificationResponseIntentService
import com.lornera.greenfly.view.activity.LoadingActivity

/**
 * Builds the parts of a request notification: kind 1 a content request, kind 0 a share request.
 * Its channel is made per company, its tap and main button open the push's deeplink, and its
 * dismiss button goes to the request's response service.
 */
class SocialNotificationHelper(private val context: Context, private val kind: Int) {
    val logTag: String = SocialNotificationHelper::class.java.name

    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    val channelHelper = ChannelHelper()

    /**
     * Makes the company's channel group and the channel for [channelName] in it; returns the
     * channel id (company name followed by the channel name).
     */
    inner class ChannelHelper {
        fun createChannel(context: Context, companyName: String?, title: String, channelName: String): String {
            Log.d(logTag, "in createNotificationChannel")
            val systemManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (companyName != null) {
                systemManager.createNotificationChannelGroup(NotificationChannelGroup(companyName, companyName))
            }
            val channel = NotificationChannel((companyName ?: "") + channelName, title, NotificationManager.IMPORTANCE_DEFAULT)
            channel.setGroup(companyName)
            channel.enableVibration(true)
            systemManager.createNotificationChannel(channel)
            return channel.id
        }
    }

    fun createDismissAction(channelName: String, requestId: Long): NotificationCompat.Action {
        val service = if (kind == 1) ContentRequestNotificationResponseIntentService::class.java
        else ShareContentNotificationResponseIntentService::class.java
        val action = if (kind == 1) "com.lornera.greenfly.notification.response.ContentRequestNotificationResponseActivity.DISMISS_ACTION"
        else "com.lornera.greenfly.notification.response.ShareContentNotificationResponseIntentService.DISMISS_ACTION"
        val intent = Intent(context, service)
        intent.action = action
        intent.putExtra("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID", GfFirebaseMessagingService.notificationCounter)
        intent.putExtra("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_NAME_ENGLISH", channelName)
        // The response service reads the request's id under this name and ends without it.
        intent.putExtra(if (kind == 1) "REQUEST_ID" else "SHARE_ID", requestId)
        val pendingIntent = PendingIntent.getService(
            context, GfFirebaseMessagingService.notificationCounter, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Action.Builder(0, context.getString(R.string.notification_action_dismiss), pendingIntent).build()
    }

    fun createContentIntent(deeplink: String, category: String?, channelName: String): PendingIntent {
        val openIntent = LoadingActivity.createIntent(context)
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        openIntent.putExtra("NOTIFICATION_DEEPLINK", true)
        openIntent.putExtra("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID", GfFirebaseMessagingService.notificationCounter)
        openIntent.putExtra("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_NAME_ENGLISH", channelName)
        openIntent.putExtra("Notification Category", category)
        openIntent.putExtra("action", deeplink)
        return PendingIntent.getActivity(
            context.applicationContext, GfFirebaseMessagingService.notificationCounter, openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
