/*
 * Builds a SimpleDateFormat for CreateGalleryActivity as a function object. formatType picks a
 * date or a time skeleton, which is turned into the best pattern for the activity's locale. Each
 * invoke returns a new formatter.
 */
package app.ui.handlers

import android.text.format.DateFormat
import app.data.parse.SharedInstances
import app.session.LocaleHelper
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import java.text.SimpleDateFormat
import java.util.Locale

// formatType 0 builds the date format, any other value the time format
internal class DateFormatProvider(private val activity: CreateGalleryActivity, private val formatType: Int) : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        val format2: String
        val locale: Locale?
        when (formatType) {
            0 -> {
                val getInstance = LocaleHelper.instance
                SharedInstances.getSharedInstance()
                locale = LocaleHelper.getLocale(activity)
                // These are skeletons, not final patterns: getBestDateTimePattern may reorder
                // fields and change separators to suit the locale.
                format2 = "MMMM dd, yyyy"
            }

            else -> {
                val getInstance2 = LocaleHelper.instance
                SharedInstances.getSharedInstance()
                locale = LocaleHelper.getLocale(activity)
                format2 = "h:mm a"
            }
        }
        // The same locale is used both to find the pattern and to format, so month names and AM/PM
        // markers match it.
        return SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, format2), locale)
    }
}
