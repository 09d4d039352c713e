/*
 * Reacts to the schedule picker for a ScheduleDeadline view: a null date clears the schedule and
 * shows the send-now text, and any other date goes to applyScheduleDate. Both paths log a Done
 * event whose schedule extra is "sendNow" or the ISO-formatted date; cancelling logs its own
 * event.
 */
package com.lornera.greenfly.view.custom.request

import app.dialogs.DateSelectionListener
import analytics.AppController


import com.lornera.greenfly.R

import java.util.Date
import java.util.HashMap
import java.util.Locale

class ScheduleCallback(val deadline: ScheduleDeadline) : DateSelectionListener {
    override fun onDateSet(which: Int, date: Date?) {
        val label: String
        val event: String
        val extras = HashMap<String, String>()
        val view = deadline

        if (date == null) {
            view.schedule = null
            view.scheduleText.text = view.context.getString(R.string.send_now)
            label = "sendNow"
        } else {
            view.applyScheduleDate(date, null)
            label = view.isoFormatter.format(date)
        }

        // Both branches assign label, so the schedule extra is present on every Done event.
        extras["schedule"] = label
        event = String.format(Locale.ENGLISH, "Expert: %s Content - Set Schedule - Done", view.type.type)
        AppController.getInstance().trackEvent(event, extras)
    }

    override fun canceled() {
        val event = String.format(Locale.ENGLISH, "Expert: %s Content - Set Schedule - Cancel", deadline.type.type)
        AppController.getInstance().trackEvent(event)
    }
}
