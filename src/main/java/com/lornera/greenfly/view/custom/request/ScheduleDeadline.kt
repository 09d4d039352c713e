/*
 * Lets the user pick a request deadline and an optional send schedule, each shown as text in its
 * own tappable row. bind must run before any other use, because it sets the lateinit config, type
 * and selectedDeadline, restores a stored preset and wires the row clicks. Tapping a row opens a
 * SingleChoiceDialog with preset entries and hands the choice to DeadlineCallback or
 * ScheduleCallback. applyDeadlineDate and applyScheduleDate accept specific dates, check them
 * against a 30-minute margin and show an alert when a date fails. A deadline is held either as
 * minutes or as a fixed requestDate, and the rest of the class tests requestDate to tell which.
 */
package com.lornera.greenfly.view.custom.request

import app.data.parse.ViewStyler
import app.dialogs.SingleChoiceDialog
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.common.MessagingHelper
import app.session.GlobalData
import app.share.ActionCallback
import app.share.DialogActionListener
import analytics.AppController
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.SystemConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ScheduleDeadline : LinearLayout, View.OnClickListener {
    val deadlineText: TextView
    val scheduleText : TextView
    val deadlineRow: LinearLayout
    private val scheduleRow : LinearLayout

    /**
     * Holds either a preset duration in minutes with a null requestDate, or a RequestTime whose
     * requestDate was set by applyDeadlineDate.
     */
    lateinit var selectedDeadline: SystemConfig.RequestTime
    lateinit var systemConfig: SystemConfig
    lateinit var type: ContentType

    /**
     * Null means the request is sent immediately; otherwise it holds the time accepted by
     * applyScheduleDate.
     */
    @JvmField var schedule: Date? = null
    var isMedia: Boolean = false
    /**
     * One day, 1440 minutes; it is the starting preset in bind and the fallback for a null minutes
     * value.
     */
    private val defaultDeadlineMinutes = 24 * 60
    /**
     * Uses the English locale so the output is the same whatever the device language is.
     */
    val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ENGLISH)
    /**
     * Lazy because it needs the context's configuration; it uses the first configured locale on
     * API 24 and above and the single deprecated locale below that.
     */
    private val formatter: SimpleDateFormat by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            SimpleDateFormat("E, MMM dd, yyyy hh:mm aa zzz", context.resources.configuration.locales[0])
        else
            //noinspection deprecation
        SimpleDateFormat("E, MMM dd, yyyy hh:mm aa zzz", context.resources.configuration.locale)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_schedule_deadline, this)
        val request_deadlineR = findViewById<LinearLayout>(R.id.request_deadlineR)
        val request_deadlineI = findViewById<TextView>(R.id.request_deadlineI)
        val request_scheduleR = findViewById<LinearLayout>(R.id.request_scheduleR)
        val request_scheduleI = findViewById<TextView>(R.id.request_scheduleI)

        // The nested if reports only the first missing view, in the order deadline row, deadline
        // text, schedule row, schedule text.
        if (request_deadlineR == null || request_deadlineI == null || request_scheduleR == null || request_scheduleI == null) {
            val missingId = if (request_deadlineR == null
            ) R.id.request_deadlineR
            else if (request_deadlineI == null
            ) R.id.request_deadlineI
            else if (
                request_scheduleR == null) R.id.request_scheduleR
            else R.id.request_scheduleI

            throw NullPointerException(
                "Missing required view with ID: " +
                    resources.getResourceName(missingId)
            )
        }
        // Views are read back through cache, scope, queue and state, and each is cast to the type
        // that the matching field expects.
        val views = MessagingHelper(
            request_deadlineR, request_deadlineI,
            request_scheduleR, request_scheduleI
        )
        deadlineText = views.cache as TextView
        deadlineRow = views.scope as LinearLayout
        scheduleText = views.queue as TextView
        scheduleRow = views.state as LinearLayout
    }

    val deadlineLabel: String
        get() = formatMinutes(selectedDeadline.minutes ?: defaultDeadlineMinutes)

    /**
     * The key joins the contact id with MEDIA or SHARE, so contact 42 in non-media mode reads
     * 42_SHARE_REQUEST_DEADLINE. A missing key yields 0, which bind treats as nothing stored.
     */
    private val storedDeadline: Int
        get() {
            val key = if (isMedia) {
                String.format(Locale.ENGLISH, "%d_MEDIA_REQUEST_DEADLINE", GlobalData.getInstance(context).contactId)
            } else {
                String.format(Locale.ENGLISH, "%d_SHARE_REQUEST_DEADLINE", GlobalData.getInstance(context).contactId)
            }
            val prefs = context.getSharedPreferences("SP_NAME_MAIN", Context.MODE_PRIVATE)
            return if (prefs.contains(key)) {
                prefs.getInt(key, 0)
            }
            else 0
        }

    /**
     * All arithmetic is integer division. 1440 minutes gives 24 and the hour string; 2880 gives 48
     * hours, which is 2 days; 10080 gives 7 days, which is 1 week with the singular string; 20160
     * gives 2 weeks with the plural string.
     */
    fun formatMinutes(minutes: Int): String = if (minutes / 60 <= 24) {
        val hours = minutes / 60
        context.getString(R.string.deadline_minutes, hours)
    } else if (minutes / 60 / 24 < 7) {
        val days = minutes / 60 / 24
        context.getString(R.string.deadline_day, days)
    } else {
        val weeks = minutes / 60 / 24 / 7
        if (weeks == 1) {
            context.getString(R.string.deadline_week, weeks)
        } else {
            context.getString(R.string.deadline_weeks, weeks)
        }
    }

    /**
     * The type string is inserted into the analytics event labels in onClick.
     */
    enum class ContentType(val type: String) {
        REQUEST("Request"),
        SHARE("Share")
    }

    /**
     * Starts from a fresh one-day preset and copies the stored minutes only when they equal the
     * minutes of some entry in requestTimes, so a stored value with no matching preset leaves one
     * day. When a value is stored, requestTimes must be non-null because of the !!.
     */
    fun bind(systemConfig: SystemConfig, isMedia: Boolean, type: ContentType) {
        this.systemConfig = systemConfig
        this.isMedia = isMedia
        this.type = type
        this.selectedDeadline = systemConfig.RequestTime()

        this.selectedDeadline.minutes = defaultDeadlineMinutes
        val storedDeadline = storedDeadline
        if(storedDeadline != 0){
            var requestTime: SystemConfig.RequestTime? = systemConfig.requestTimes!!.find { r -> r.minutes != null && r.minutes == storedDeadline }
            if(requestTime != null){
                selectedDeadline.minutes = requestTime.minutes
            }
        }
        deadlineText.text = deadlineLabel
        deadlineRow.setOnClickListener(this)
        scheduleRow.setOnClickListener(this)
        ViewStyler.createDefaultDrawable(deadlineRow, 218103808, -1)
        ViewStyler.createDefaultDrawable(scheduleRow, 218103808, -1)
    }

    /**
     * The floor is 30 minutes after the schedule, or after now when no schedule is set, with
     * seconds zeroed, and a date exactly at the floor is accepted. For a 10:00 schedule the floor
     * is 10:30, so 10:20 is rejected with the schedule-specific alert and 10:45 is accepted. An
     * accepted date becomes a new RequestTime carrying only requestDate, and the text shows it
     * formatted.
     */
    fun applyDeadlineDate(date: Date, parentCallback: ActionCallback?): Boolean {
        val cal = Calendar.getInstance()
        cal.time = schedule ?: Date()
        cal.add(Calendar.MINUTE, 30)
        cal.set(Calendar.SECOND, 0)
        return if (cal.time.after(date)) {
            var title = context.getString(R.string.request_deadline_error_title)
            var msg = context.getString(R.string.deadline_time_error_message, 30)
            if (schedule != null) {
                title = context.getString(R.string.schedule_deadline_error_title)
                msg = context.getString(R.string.schedule_time_error_message, 30)
            }
            val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom).apply {
                setCancelable(true)
                setTitle(title)
                setMessage(msg)
                val ok = context.getString(R.string.ok)

                // Each alert passes its own code to DialogActionListener together with the
                // caller's callback: 2 here, and 0 and 1 in applyScheduleDate.
                setPositiveButton(ok, DialogActionListener(parentCallback, 2))
            }
            builder.create().show()
            false
        } else {
            selectedDeadline = systemConfig.RequestTime().apply {
                requestDate = date
            }

            deadlineText.text = formatter.format(date)
            true
        }
    }

    /**
     * The date must first be at least 30 minutes from now. It is then checked against the deadline
     * only when the deadline is a fixed date.
     */
    fun applyScheduleDate(date: Date, parentCallback: ActionCallback?): Boolean {
        val now = Date()
        val cal = Calendar.getInstance()
        cal.time = now
        cal.add(Calendar.MINUTE, 30)
        cal.set(Calendar.SECOND, 0)
        if (cal.time.after(date)) {
            val title = context.getString(R.string.invalid_schedule_error_title)
            val msg = context.getString(R.string.invalid_schedule_error_msg, 30)
            val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom).apply {
                setCancelable(true)
                setTitle(title)
                setMessage(msg)
                val ok = context.getString(R.string.ok)

                setPositiveButton(ok, DialogActionListener(parentCallback, 0))
            }
            builder.create().show()
            return false
        }
        // A preset deadline carries no date of its own, so the schedule is accepted without
        // comparing the two.
        if (selectedDeadline.requestDate == null) {
            schedule = date
            scheduleText.text = formatter.format(schedule)
            return true
        } else {
            val scheduleCal = Calendar.getInstance()
            scheduleCal.time = date
            scheduleCal.add(Calendar.MINUTE, 30)
            val scheduleDate = scheduleCal.time
            val deadlineDate =
                if (selectedDeadline.requestDate == null) {
                    val deadlineCal = Calendar.getInstance().apply {
                        time = Date()
                        add(Calendar.MINUTE, selectedDeadline.minutes!!)
                    }
                    deadlineCal.time
                } else
                    selectedDeadline.requestDate!!
            if(now.after(date)){
                schedule = null
                scheduleText.text = context.getString(R.string.lable_send_immediately)

            }
            else {
                // The schedule plus 30 minutes must not be later than the fixed deadline. With a
                // 12:00 deadline, 11:30 gives 12:00 and is accepted, while 11:31 gives 12:01 and
                // is rejected.
                if (scheduleDate.after(deadlineDate)) {
                    val title = context.getString(R.string.deadline_time_error_title)
                    val msg = context.getString(R.string.deadline_time_larger_error_msg, 30)
                    val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom).apply {
                        setCancelable(true)
                        setTitle(title)
                        setMessage(msg)
                        val ok = context.getString(R.string.ok)

                        setPositiveButton(ok, DialogActionListener(parentCallback, 1))
                    }
                    builder.create().show()
                    return false
                }
                schedule = date
                scheduleText.text = formatter.format(schedule)
            }
            return true
        }
    }

    fun getDeadline(): SystemConfig.RequestTime {
        return selectedDeadline
    }

    /**
     * Valid only once a fixed deadline date is set; with a null requestDate the cast throws.
     */
    fun getDeadlineISO(): String {
        return isoFormatter.format(getDeadline().requestDate as Date)
    }

    /**
     * Valid only while a schedule is set; when it is null the cast throws.
     */
    fun getScheduleISO(): String {
        return isoFormatter.format(getSchedule() as Date)
    }

    fun getSchedule(): Date? {
        return schedule
    }

    /**
     * Both branches read type and systemConfig, so they need bind to have run first.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.request_deadlineR -> if (systemConfig.requestTimes != null) {
            val activityName = type.type
            val label = String.format(Locale.ENGLISH,
                "Expert: %s Content - Set Deadline", activityName)
            AppController.getInstance().trackEvent(label)
            val requestTimes = systemConfig.requestTimes!!
            val now = Calendar.getInstance()
            // The dialog's date argument is set to one day from now.
            now.add(Calendar.DAY_OF_MONTH, 1)
            val date = now.time
            val adapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice)
            // In media mode this extra first entry shifts every preset's dialog position one past
            // its index in the filtered list handed to DeadlineCallback.
            if(isMedia) {
                adapter.add(context.getString(R.string.deadline_5_minutes))
            }
            var selected = 0
            requestTimes.forEach { rt ->
                if (rt.label != null && rt.minutes != null) {
                    adapter.add(formatMinutes(rt.minutes!!))
                    if (selectedDeadline.requestDate == null && selectedDeadline.minutes == rt.minutes) {
                        // the entry just added, counted after any extra media entry
                        selected = adapter.count - 1
                    }
                }
            }
            adapter.add(context.getString(R.string.lable_set_specific_deadline))

            // A fixed deadline date preselects the final specific-deadline entry, overriding any
            // preset match.
            if(selectedDeadline.requestDate != null) {
                selected = adapter.count-1
            }

            val title = context.getString(R.string.set_deadline_window_title)
            // The callback maps positions onto the listed entries only, those with a label and minutes.
            val onComplete = DeadlineCallback(this, requestTimes.filter { it.label != null && it.minutes != null })

            val chooser = SingleChoiceDialog(context, adapter, selected, date, title, onComplete)
            chooser.show()
        }
            // Position 0 means send immediately and 1 means a specific date. The dialog's date
            // argument is 30 minutes from now, the same floor that applyScheduleDate enforces.
            R.id.request_scheduleR ->{
                val activityName = type.type
                val label = String.format(Locale.ENGLISH,
                    "Expert: %s Content - Set Schedule", activityName)
                AppController.getInstance().trackEvent(label)

                val cal = Calendar.getInstance()
                cal.add(Calendar.MINUTE, 30)
                val minDate = cal.time
                val adapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice)
                adapter.add(context.getString(R.string.lable_send_immediately))
                adapter.add(context.getString(R.string.lable_set_specific_date))

                val selected: Int = if(schedule == null) 0 else 1

                val title = context.getString(R.string.set_schedule_window_title)
                val onComplete = ScheduleCallback(this)

                val chooser = SingleChoiceDialog(context, adapter, selected, minDate, title, onComplete)
                chooser.show()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
