/*
 * Pairs each date/time delimiter style with a string resource that is resolved through the given
 * Context.
 */
package com.lornera.greenfly.model.enums

import android.content.Context
import com.lornera.greenfly.R

enum class PrettyTimeDelim(val resourceId: Int) {
    SLASH(R.string.delimiter_date_time),
    AT(R.string.delimiter_date_at_time);

    fun toLocale(context: Context): String = context.getString(resourceId)
}
