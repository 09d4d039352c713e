/*
 * Decides whether to show the notification re-prompt dialog, and shows it when the rules allow.
 * The NotificationNag record is cached in GlobalData and stored under "SP_NOTIFICATION_NAG".
 * Before any decision, the app push preference and the system notification state are read, and
 * blocked channels are reported. Per-type and interval rules then decide. When the dialog is
 * shown, the date and type are saved before it is built, and the binding goes to
 * NotificationNagRequest. Every other path calls requestListBinding.onComplete() at once.
 */
package app.session

import analytics.AppController
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.preference.PreferenceManager
import android.view.Window
import app.binding.ItemBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.model.NotificationNag
import com.lornera.greenfly.view.activity.MyApplication
import app.dialogs.NotificationDialogHolder
import app.dialogs.NotificationSettingsClickListener
import androidx.core.app.NotificationManagerCompat
import share.DialogCancelListener
import app.data.parse.ViewStyler
import core.common.tools.logging.Logger
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class NotificationNagHelper(@JvmField val context: Context) {

    @JvmField val tag: String = NotificationNagHelper::class.java.simpleName
    /**
     * Days to wait after lastSeenDate, indexed by how many of the four nag flags are set. A count
     * of 0 gives -1, so any current time passes. Counts 1, 2 and 3 wait 3, 5 and 7 days.
     */
    @JvmField val nagIntervalDays = arrayListOf(-1, 3, 5, 7)

    fun showNag(nagType: NotificationNag.Type) {
        showNagIfNeeded(nagType, null)
    }

    fun showNagIfNeeded(nagType: NotificationNag.Type, requestListBinding: ItemBinding?) {
        val globalData = GlobalData.getInstance(context)
        if (globalData.notificationNag == null) {
            Logger.log("s", "Getting notificationNag from SP")
            val storedValue = globalData.loadObject("SP_NOTIFICATION_NAG")
            globalData.notificationNag =
                if (storedValue != null) storedValue as NotificationNag else NotificationNag()
        }
        val notificationNag = globalData.notificationNag!!

        val globalElementUtil = ReportStore.getInstance()
        // A missing preference or any failed lookup counts as enabled.
        val pushEnabled = try {
            PreferenceManager.getDefaultSharedPreferences((globalElementUtil.application as MyApplication).baseContext)
                .getBoolean("pushEnabled", true)
        } catch (e: Exception) {
            Logger.log(
                globalElementUtil.tag,
                "Error after login getting push notification preferences, e=${e.message}"
            )
            true
        }

        val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()

        val now = Date()

        val blockedChannelGroups = ArrayList<String>()
        val blockedChannels = ArrayList<String>()

        val notificationManager = NotificationManagerCompat.from(context)
        var channelGroupsCount = 0
        // Channel-group blocking is read only from API 28, so on older releases the group count
        // stays 0 and no groups are listed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            channelGroupsCount = notificationManager.notificationChannelGroups.size
            notificationManager.notificationChannelGroups.forEach { channelGroup ->
                if (channelGroup.isBlocked) {
                    blockedChannelGroups.add(channelGroup.name.toString())
                }
            }
        }
        val channelsCount = notificationManager.notificationChannels.size
        // A channel with IMPORTANCE_NONE has been switched off by the user.
        notificationManager.notificationChannels.forEach { channel ->
            if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                blockedChannels.add(channel.name.toString())
            }
        }
        // Track blocked channels
        if (blockedChannelGroups.isNotEmpty() || blockedChannels.isNotEmpty()) {
            val eventValues = mutableMapOf<String, String>()
            eventValues["channelGroupsCount"] = channelGroupsCount.toString()
            eventValues["blockedChannelGroupsCount"] = blockedChannelGroups.size.toString()
            eventValues["blockedChannelGroups"] = blockedChannelGroups.joinToString()
            eventValues["channelsCount"] = channelsCount.toString()
            eventValues["blockedChannelsCount"] = blockedChannels.size.toString()
            eventValues["blockedChannels"] = blockedChannels.joinToString()
            AppController.getInstance().trackEvent(
                "Expert: Push Notification Re-Prompt - Blocked Channels",
                eventValues
            )
        }

        // Both switches must be on to skip. Either the app preference or the system setting being
        // off leads on to the nag rules.
        if (pushEnabled && areNotificationsEnabled){
            Logger.log(tag, "All notifications are on, no need to nag")
            requestListBinding?.onComplete()
            return
        }

        // If we've already shown this type of nag, don't re-nag
        if (notificationNag.getDateByType(nagType)) {
            requestListBinding?.onComplete()
            return
        }

        // Ranges from 0 to 4 and selects the wait interval.
        var nagCount = (if (notificationNag.galleryViewed) 1 else 0) + (if (notificationNag.messageSent) 1 else 0) + (if (notificationNag.shareRequest) 1 else 0) + (if (notificationNag.contentRequest) 1 else 0)

        val shouldShowNag = when {
            // Never seen a nag, show it
            notificationNag.lastSeenDate == null -> {
                true
            }

            // Has seen a nag, should check prescribed intervals before showing another nag
            notificationNag.lastSeenDate != null -> {
                val calendar = Calendar.getInstance()
                calendar.time = notificationNag.lastSeenDate
                // Example: last seen on day 10 with a count of 2 gives day 15. The dialog shows
                // only once now is strictly after that moment.
                val nagIntervalDayCount = nagIntervalDays.get(nagCount)
                when (nagCount) {
                    0, 1, 2, 3 -> {
                        calendar.add(Calendar.DATE, nagIntervalDayCount)
                        Logger.log(
                            tag,
                            "Comparing nag count = $nagCount, now = [$now] to future = [${calendar.time}]"
                        )
                        now.after(calendar.time)
                    }
                    else -> {
                        Logger.log(tag, "Maximum nag count reached, no more nags, count=$nagCount")
                        false
                    }
                }
            }

            else -> false
        }

        if (shouldShowNag) {
            // Track the enablement request with timestamp
            val eventValues = LinkedHashMap<String, String>()
            // On a first showing, lastSeenDate is null and now stands in, so daysSinceLastSeen is
            // 0. toDays truncates, so 3.9 days reports 3.
            val lastSeenDate = notificationNag.lastSeenDate ?: now
            val differenceInMilliseconds = now.time - lastSeenDate.time
            val differenceInDays = TimeUnit.MILLISECONDS.toDays(differenceInMilliseconds)
            eventValues["daysSinceLastSeen"] = differenceInDays.toString()
            // One-based, so a count of 0 reports "1".
            eventValues["rePromptNumber"] = (nagCount + 1).toString()
            // With system notifications on, only the app preference is off, so the button enables
            // it. Otherwise the button sends the user to settings.
            eventValues["context"] = when (areNotificationsEnabled) {
                true -> "enableNotifications"
                false -> "goToSettings"
            }
            AppController.getInstance().trackEvent(nagType.mixpanelViewed, eventValues)

            // Record that we've shown this nag
            notificationNag.lastSeenDate = now
            notificationNag.setByType(nagType, true)
            val globalDataUtil = GlobalData.getInstance(context)
            globalDataUtil.notificationNag = notificationNag
            globalDataUtil.saveObject(notificationNag, "SP_NOTIFICATION_NAG")

            val holder = NotificationDialogHolder(context)
            val nagDialogListener = NotificationNagRequest(nagType, eventValues, requestListBinding)
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Colour 0 is fully transparent, so only the content layout draws a background.
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))
            val binding = holder.binding
            dialog.setContentView(binding.rootView)
            dialog.setCancelable(true)
            // Cancelling by back or an outside tap and the close button both report to the same
            // NotificationNagRequest.
            dialog.setOnCancelListener(DialogCancelListener(2, nagDialogListener))
            binding.closeButton.setOnClickListener(DialogClickListener(10, nagDialogListener, dialog))
            val actionButton = binding.actionButton
            actionButton.setOnClickListener(
                NotificationSettingsClickListener(nagDialogListener, areNotificationsEnabled, holder, dialog)
            )
            actionButton.background.setColorFilter(PorterDuffColorFilter(-13861915, PorterDuff.Mode.SRC_OVER))
            ViewStyler.applyButtonColors(actionButton, -869499931, -13861915, PorterDuff.Mode.SRC_OVER)
            val message = context.getString(R.string.notification_nag_message)
            val settingsHint = context.getString(R.string.notification_nag_settings_hint)
            // When system notifications are off, the settings hint is appended after a space.
            binding.messageText.text = when (areNotificationsEnabled) {
                true -> message
                false -> String.format(Locale.ENGLISH, "%s %s", message, settingsHint)
            }
            dialog.show()
        } else {
            requestListBinding?.onComplete()
        }
    }
}
