/*
 * Builds a new SimpleDateFormat on each call, using the activity's current locale. Kind 0 gives
 * the locale's best pattern for month name, day and year. Any other kind gives the pattern for
 * hour, minutes and AM/PM marker.
 */
package app.ui.handlers

import android.text.format.DateFormat
import app.data.parse.SharedInstances
import app.session.LocaleHelper
import com.lornera.greenfly.view.activity.EditGalleryDetailActivity
import java.text.SimpleDateFormat

class DateTimeFormatFactory(private val activity: EditGalleryDetailActivity, private val kind: Int) :
    () -> SimpleDateFormat {

    override fun invoke(): SimpleDateFormat {
        // Only MODE_DATE gives a date pattern. Every other kind value falls through to the time
        // pattern.
        return when (kind) {
            MODE_DATE -> {
                // Called only for its effect; the returned instance is not used.
                SharedInstances.getSharedInstance()
                val locale = LocaleHelper.getLocale(activity)
                // getBestDateTimePattern reorders and adjusts the skeleton's fields to suit the
                // locale, so the output layout depends on the locale.
                SimpleDateFormat(
                    DateFormat.getBestDateTimePattern(locale, "MMMM dd, yyyy"),
                    locale,
                )
            }

            else -> {
                SharedInstances.getSharedInstance()
                val locale2 = LocaleHelper.getLocale(activity)
                SimpleDateFormat(
                    DateFormat.getBestDateTimePattern(locale2, "h:mm a"),
                    locale2,
                )
            }
        }
    }

    companion object {
        private const val MODE_DATE = 0
    }
}
