package app.ui.handlers

import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.SystemConfigResponse
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.custom.request.MediaInfo
import com.lornera.greenfly.view.custom.request.ScheduleDeadline
import app.callback.ElementCallback
import ai.user.status.ActionCallback
import app.data.parse.ViewStyler

/**
 * Receives the system config, applies default selections to the media info panel and restores any
 * stored values, then wires the rows.
 */
class MediaRequestConfigBinder(val activity: CreateMediaRequestActivity) : ElementCallback() {

    override fun pass(parserObject: ElementParserBean) {
        // Without a system config nothing on the screen is bound.
        val systemConfig = (parserObject as SystemConfigResponse).data.systemConfig ?: return
        activity.systemConfig = systemConfig
        val company = activity.company
        val handler = ActionCallback(16, activity)
        val mediaInfo = activity.binding.mediaInfo
        mediaInfo.company = company
        mediaInfo.systemConfig = systemConfig
        mediaInfo.callback = handler
        val responseDurations = systemConfig.responseDurations
        if (responseDurations != null) {
            // This loop picks the company default duration, or 15 seconds when the company has
            // none; the later steps set the selection again in order, so the last matching one
            // wins.
            for (duration in responseDurations) {
                if (company.defaultResponseDuration != 0) {
                    if (duration.seconds == company.defaultResponseDuration) {
                        mediaInfo.selectedDuration = duration
                    }
                } else if (duration.seconds == 15) {
                    mediaInfo.selectedDuration = duration
                }
            }
        }
        // Fifteen seconds is chosen first whenever the config has it, then replaced by the company
        // default below if that matches an entry.
        val defaultResponseDuration = systemConfig.responseDurations?.find { it.seconds == 15 }
        if (defaultResponseDuration != null) {
            mediaInfo.selectedDuration = defaultResponseDuration
        }
        // Apply company default response duration if set
        if (company.defaultResponseDuration != 0) {
            val companyDuration = systemConfig.responseDurations?.find {
                it.seconds == company.defaultResponseDuration
            }
            if (companyDuration != null) {
                mediaInfo.selectedDuration = companyDuration
            }
        }
        // A stored length overrides the defaults
        val savedDuration = mediaInfo.getValue(MediaInfo.Field.LENGTH)
        if (savedDuration != null) {
            try {
                val matchedDuration =
                    systemConfig.responseDurations?.find { it.seconds == savedDuration.toInt() }
                if (matchedDuration != null) {
                    mediaInfo.selectedDuration = matchedDuration
                }
            } catch (ignored: Exception) {
            }
        }
        // The panel is synced after the duration is settled and before the stored type and
        // orientation are restored.
        mediaInfo.sync()
        val views = mediaInfo.views
        // Restore the stored media type
        val savedMediaType = mediaInfo.getValue(MediaInfo.Field.MEDIA_TYPE)
        // A stored name that no longer matches a config entry is ignored and the default stays.
        if (savedMediaType != null) {
            val savedType = systemConfig.requestTypes?.find { it.name == savedMediaType }
            if (savedType != null) {
                mediaInfo.selectedMediaType = savedType
                (views.mediaTypeText as TextView).setText(mediaInfo.context.getString(savedType.nameId))
                mediaInfo.notifyChanged()
            }
        }
        // Restore the stored orientation
        val savedOrientation = mediaInfo.getValue(MediaInfo.Field.ORIENTATION)
        if (savedOrientation != null) {
            val savedSpin = systemConfig.orientations?.find { it.name == savedOrientation }
            if (savedSpin != null) {
                mediaInfo.selectedOrientation = savedSpin
                (views.orientationText as TextView).setText(mediaInfo.context.getString(savedSpin.nameId))
            }
        }
        // Restore private toggle
        val isPrivate = mediaInfo.getValue(MediaInfo.Field.MAKE_PRIVATE)
        // The parse error is caught and ignored so a bad stored value cannot stop the rest of the
        // binding.
        if (isPrivate != null) {
            try {
                (views.privateSwitch as Switch).setChecked(isPrivate.toBoolean())
            } catch (ignored: Exception) {
            }
        }
        (views.lengthRow as View).setOnClickListener(mediaInfo)
        (views.mediaTypeRow as View).setOnClickListener(mediaInfo)
        (views.orientationRow as View).setOnClickListener(mediaInfo)
        ViewStyler.applyHighlight(
            views.lengthRow as View,
            218103808,
            -1,
        )
        ViewStyler.applyHighlight(
            views.mediaTypeRow as View,
            218103808,
            -1,
        )
        ViewStyler.applyHighlight(
            views.orientationRow as View,
            218103808,
            -1,
        )
        // Notified again after the rows are wired, since the earlier notify runs only when a
        // stored media type is found.
        mediaInfo.notifyChanged()
        // Private toggle
        (views.privateRow as View).setOnClickListener(mediaInfo)
        ViewStyler.applyHighlight(
            views.privateRow as View,
            218103808,
            -1,
        )
        (views.privateSwitch as Switch).setOnCheckedChangeListener(
            { _, _ -> mediaInfo.sync() },
        )
        val binding = activity.binding
        // Read back from the activity, which was assigned the same config at the top of this
        // method.
        val systemConfig1 = activity.systemConfig
        val contentType = ScheduleDeadline.ContentType.REQUEST
        (binding.scheduleDeadline as ScheduleDeadline).bindSchedule(systemConfig1, true, contentType)
    }

}
