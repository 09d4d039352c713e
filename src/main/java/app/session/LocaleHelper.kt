package app.session

import android.content.Context
import android.text.TextUtils
import android.view.View
import java.text.DateFormat
import java.util.Locale

/**
 * The locale the app's screens are shown in (the context's configuration locale) and what depends
 * on it: layout direction and date formats. One shared instance is kept in [instance]
 * (SharedInstances.getSharedInstance()); the static helpers need none.
 */
class LocaleHelper {
    /** Whether [context]'s locale is written right to left. */
    fun isRtl(context: Context): Boolean = isRightToLeft(context)

    companion object {
        /** The shared instance. */
        @JvmField
        val instance: LocaleHelper = LocaleHelper()

        /** The shared instance, as the holder callers read it from. */
        @JvmField
        val lazyInstance: Lazy<LocaleHelper> = lazyOf(instance)

        /** Other names callers use for [lazyInstance]. */
        @JvmField
        val localeLazy: Lazy<LocaleHelper> = lazyInstance
        @JvmField
        val lazy: Lazy<LocaleHelper> = lazyInstance
        @JvmField
        val holder: Lazy<LocaleHelper> = lazyInstance

        @JvmStatic
        fun getInstance(): LocaleHelper = instance

        /** The first locale of [context]'s configuration, or the default locale without one. */
        @JvmStatic
        fun getLocale(context: Context?): Locale {
            val locales = context?.resources?.configuration?.locales
            return if (locales != null && !locales.isEmpty) locales[0] else Locale.getDefault()
        }

        @JvmStatic
        fun isRightToLeft(context: Context?): Boolean =
            TextUtils.getLayoutDirectionFromLocale(getLocale(context)) == View.LAYOUT_DIRECTION_RTL

        /** A long date format (for example "January 5, 2024") in [context]'s locale. */
        @JvmStatic
        fun createFormatter(context: Context?): DateFormat =
            DateFormat.getDateInstance(DateFormat.LONG, getLocale(context))
    }
}
