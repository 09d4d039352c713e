/*
 * Serializable holder for a start Date and an end Date.
 */
package app.filter.ui

import java.io.Serializable
import java.util.Date

class DateRange(val startDate: Date, val endDate: Date) : Serializable
