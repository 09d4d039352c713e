package com.lornera.greenfly.model.graphql.enums

import com.lornera.greenfly.R
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A "last N days" date filter; date is the start of that span, counted back from now.
 */
enum class LastDays(val days: Int, val nameId: Int) {
    LAST_7_DAYS(7, R.string.last_days_7),
    LAST_30_DAYS(30, R.string.last_days_30),
    LAST_90_DAYS(90, R.string.last_days_90);

    val date: Date
        get() = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong()))
}
