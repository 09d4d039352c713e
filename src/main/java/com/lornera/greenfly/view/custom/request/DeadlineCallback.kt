/*
 * Reacts to the deadline picker for a ScheduleDeadline view and records the choice in analytics. A
 * null date means a preset duration was chosen by index and shown through the view's deadline
 * label, while a real date is handed to applyDeadlineDate and logged in ISO form; cancelling logs
 * a separate event.
 */
package com.lornera.greenfly.view.custom.request

import app.dialogs.DateSelectionListener
import analytics.AppController


import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.SystemConfig

import java.util.Date
import java.util.HashMap
import java.util.Locale

class DeadlineCallback(val deadline: ScheduleDeadline, val requestTimes: List<SystemConfig.RequestTime>) : DateSelectionListener {
    override fun onDateSet(which: Int, date: Date?) {
        val event: String
        val extras = HashMap<String, String>()
        val view = deadline

        if (date == null) {
            // Media requests get a built-in "same day" entry of zero minutes at index 0, so later
            // indices shift by one, e.g. which 3 picks requestTimes[2]; other requests index
            // requestTimes directly.
            if (view.isMedia) {
                view.selectedDeadline = if (which == 0) {
                    view.systemConfig.RequestTime().also {
                            it.label = view.context.getString(R.string.same_day)
                            it.minutes = 0
                        }
                } else {
                    requestTimes[which - 1]
                }
            } else view.selectedDeadline = requestTimes[which]

            // The duration extra is sent only when the chosen entry has a label, so an unlabeled
            // preset logs the event without it.
            if (view.selectedDeadline.label != null) {
                extras["duration"] = view.deadlineLabel
            }

            view.deadlineText.text = view.deadlineLabel
        } else {
            extras["deadlineDate"] = view.isoFormatter.format(date)
            view.applyDeadlineDate(date, null)
        }

        event = String.format(Locale.ENGLISH, "Expert: %s Content - Set Deadline - Done", view.type.type)
        AppController.getInstance().trackEvent(event, extras)
    }

    override fun canceled() {
        val event = String.format(Locale.ENGLISH, "Expert: %s Content - Set Deadline - Cancel", deadline.type.type)
        AppController.getInstance().trackEvent(event)
    }
}
