/*
 * Compound view with a single text line that shows either a message's delivery status or a system
 * line with a date. Both paths format dates with one locale-aware formatter built at construction.
 * setStatusText and setText overwrite the same text view and its colour, so whichever runs last
 * decides what is shown. Each setter ends by invalidating and requesting layout, because the text
 * length can change the view's size.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.bindings.CounterBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.model.messaging.Message.Status
import app.session.AppHelper
import app.session.LocaleHelper
import androidx.viewbinding.ViewBindings
import java.text.SimpleDateFormat

class ChatDate(context: Context, attrs: AttributeSet?) : RelativeLayout(
    context, attrs, 0, 0
) {
    private val binding: CounterBinding = run {
        val view = LayoutInflater.from(context).inflate(R.layout.view_chat_date, this, false)
        addView(view)
        // The only required child; a missing one aborts construction with its resource name.
        val messageText = ViewBindings.findChildViewById<TextView>(view, R.id.accountErrorText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.accountErrorText))
        CounterBinding(messageText)
    }
    /**
     * Assigned once in init and reused by both setters. SimpleDateFormat is not thread-safe, so it
     * should only be used from the thread that calls these setters.
     */
    private val dateFormat: SimpleDateFormat

    init {

        val locale = LocaleHelper.getLocale(context)
        // The skeleton lists the fields wanted: month, day, two-digit year, hour, minutes and
        // AM/PM. getBestDateTimePattern returns a pattern that orders and punctuates those fields
        // as the app locale from LocaleHelper does.
        val dateFormatPattern = DateFormat.getBestDateTimePattern(locale, "MM/dd/yy h:mm aa")

        dateFormat = SimpleDateFormat(dateFormatPattern, locale)

    }

    /**
     * Only FAILED, SENDING and SENT change the text; any other status leaves the previous text
     * and colour in place.
     */
    fun setStatusText(senderName: String?, dateStr: String, status: Status) {
        // Only FAILED, SENDING and SENT have branches. Every other status reaches else and leaves
        // the text untouched, yet still triggers the redraw below.
        when (status) {
            Status.FAILED -> {
                binding.messageText.text = context.getString(R.string.chat_status_failed)
                // The text colour is a packed ARGB int. FAILED uses its own value, and the other
                // two branches share one value.
                binding.messageText.setTextColor(-573918)
            }
            Status.SENDING -> {
                binding.messageText.text = context.getString(R.string.chat_status_sent)
                binding.messageText.setTextColor(-9404015)
            }
            Status.SENT -> {
                // A null sender name falls back to the chat_sender_self string. For example,
                // (null, date, SENT) shows that label as the sender.
                val name = senderName ?: context.getString(R.string.chat_sender_self)
                val formattedDate = AppHelper.parseDate(context, dateStr)
                // The parsed date is formatted with the locale pattern and passed, together with
                // the name, into the chat_sent_by_format string.
                val message = context.getString(R.string.chat_sent_by_format, name, dateFormat.format(formattedDate))
                binding.messageText.text = message
                binding.messageText.setTextColor(-9404015)
            }
            else -> {}
        }
        invalidate()
        requestLayout()
    }

    /**
     * A system line: its text, followed by the local date when the sent date parses.
     */
    fun setText(text: String?, dateStr: String?) {
        // The date line is added only when dateStr is non-null and parseDate returns a non-null
        // date; otherwise the text is shown on its own.
        val date = if (dateStr != null) AppHelper.parseDate(context, dateStr) else null
        // A null text with a valid date becomes an empty first line. For example, setText(null, d)
        // shows a blank line and then the formatted date.
        binding.messageText.text = if (date != null) "${text ?: ""}\n${dateFormat.format(date)}" else text
        binding.messageText.setTextColor(-9404015)
        invalidate()
        requestLayout()
    }
}
