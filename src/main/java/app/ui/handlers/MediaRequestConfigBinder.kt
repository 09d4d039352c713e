/*
 * Takes the system configuration response for the media request screen and uses it to set up that
 * screen's settings panel. pass stores the config on the activity and gives the MediaInfo view the
 * company, the config and an action handler. It then picks the response length and restores any
 * saved media type, orientation and private flag. Finally it attaches click listeners and
 * highlights to the rows and binds the deadline view. The activity's company must be set before
 * this runs, since it is read with !!.
 */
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

class MediaRequestConfigBinder(val activity: CreateMediaRequestActivity) : ElementCallback() {

    override fun pass(parserObject: ElementParserBean) {
        // With no systemConfig in the response nothing changes: the activity keeps its previous
        // config and no views are wired.
        val systemConfig = (parserObject as SystemConfigResponse).data.systemConfig ?: return
        activity.systemConfig = systemConfig
        val company = activity.company!!
        val handler = ActionCallback(16, activity)
        val mediaInfo = activity.binding.info as MediaInfo
        mediaInfo.company = company
        mediaInfo.systemConfig = systemConfig
        mediaInfo.callback = handler
        // Each later step overwrites selectedLength, so the saved value wins, then the company
        // default if a listed duration matches it, then the 15-second entry. Example: durations
        // 15, 30 and 60, company default 30, saved "60". The loop picks 30, the 15 lookup sets 15,
        // the company step sets 30 and the saved step ends on 60.
        val responseDurations = systemConfig.responseDurations
        if (responseDurations != null) {
            for (duration in responseDurations) {
                if (company.defaultResponseDuration != 0) {
                    if (duration.seconds == company.defaultResponseDuration) {
                        mediaInfo.selectedLength = duration
                    }
                } else if (duration.seconds == 15) {
                    mediaInfo.selectedLength = duration
                }
            }
        }
        val defaultResponseDuration = systemConfig.responseDurations?.find { it.seconds == 15 }
        if (defaultResponseDuration != null) {
            mediaInfo.selectedLength = defaultResponseDuration
        }
        // Apply company default response duration if set
        if (company.defaultResponseDuration != 0) {
            val companyDuration = systemConfig.responseDurations?.find {
                it.seconds == company.defaultResponseDuration
            }
            if (companyDuration != null) {
                mediaInfo.selectedLength = companyDuration
            }
        }
        // A stored length overrides the defaults
        val savedDuration = mediaInfo.getSavedValue(MediaInfo.SettingKey.LENGTH)
        // A saved value that is not an integer throws in toInt and is ignored, and a number with
        // no matching duration keeps the earlier choice.
        if (savedDuration != null) {
            try {
                val matchedDuration =
                    systemConfig.responseDurations?.find { it.seconds == savedDuration.toInt() }
                if (matchedDuration != null) {
                    mediaInfo.selectedLength = matchedDuration
                }
            } catch (ignored: Exception) {
            }
        }
        mediaInfo.updateLengthText()
        val views = mediaInfo.binding
        // Restore the stored media type
        val savedMediaType = mediaInfo.getSavedValue(MediaInfo.SettingKey.MEDIA_TYPE)
        // Saved media type and orientation are matched by name; an unmatched value leaves the
        // current choice and its text untouched.
        if (savedMediaType != null) {
            val savedType = systemConfig.requestTypes?.find { it.name == savedMediaType }
            if (savedType != null) {
                mediaInfo.mediaType = savedType
                (views.mediaTypeValue as TextView).setText(mediaInfo.context.getString(savedType.nameId))
                mediaInfo.updateBackground()
            }
        }
        // Restore the stored orientation
        val savedOrientation = mediaInfo.getSavedValue(MediaInfo.SettingKey.ORIENTATION)
        if (savedOrientation != null) {
            val savedSpin = systemConfig.orientations?.find { it.name == savedOrientation }
            if (savedSpin != null) {
                mediaInfo.mediaOrientation = savedSpin
                (views.orientationValue as TextView).setText(mediaInfo.context.getString(savedSpin.nameId))
            }
        }
        // Restore private toggle
        val isPrivate = mediaInfo.getSavedValue(MediaInfo.SettingKey.MAKE_PRIVATE)
        // toBoolean is true only for "true" with case ignored, so any other saved text leaves the
        // switch unchecked.
        if (isPrivate != null) {
            try {
                (views.makePrivateSwitch as Switch).setChecked(isPrivate.toBoolean())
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
        mediaInfo.updateBackground()
        // Private toggle
        (views.makePrivateRow as View).setOnClickListener(mediaInfo)
        ViewStyler.applyHighlight(
            views.makePrivateRow as View,
            218103808,
            -1,
        )
        (views.makePrivateSwitch as Switch).setOnCheckedChangeListener(
            { _, _ -> mediaInfo.updateLengthText() },
        )
        // Flipping the private switch rebuilds the length text, as wired above;
        // activity.systemConfig was assigned a non-null value at the start of pass, so the !!
        // below holds.
        val binding = activity.binding
        val systemConfig1 = activity.systemConfig
        val contentType = ScheduleDeadline.ContentType.REQUEST
        (binding.deadline as ScheduleDeadline).bind(systemConfig1!!, true, contentType)
    }

}
