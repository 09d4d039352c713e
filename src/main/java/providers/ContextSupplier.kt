package providers

import android.text.format.DateFormat
import app.session.LocaleHelper
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import java.text.SimpleDateFormat

/**
 * Builds a value that needs the screen's context, on first use; kind 24: the long date format of
 * a new content request's schedule.
 */
class ContextSupplier(private val kind: Int, private val target: Any) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        24 -> {
            val locale = LocaleHelper.getLocale(target as CreateMediaRequestActivity)
            SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMM dd, yyyy"), locale)
        }
        else -> null
    }
}
