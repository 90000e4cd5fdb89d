/*
 * Builds one formatter per pattern once and shares it. DateTimeFormatter is immutable and
 * thread-safe, so these shared instances work from any thread. Locale.US fixes the month names,
 * weekday names and AM/PM marker whatever the device language. The LocalDate and LocalTime methods
 * format through the value, while the TemporalAccessor methods format through the formatter. Those
 * accessors must carry every field their pattern reads, or formatting throws.
 */
package com.welrovan.jimmyjohns.utils

import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAccessor

/**
 * Display formats for dates and times, in US English.
 */
object DateFormats {
    private val SLASH_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)
    private val WEEKDAY = DateTimeFormatter.ofPattern("EEEE", Locale.US)
    /**
     * h is the hour from 1 to 12 without padding, and a is AM or PM written straight after the
     * minutes.
     */
    private val COMPACT_TIME = DateTimeFormatter.ofPattern("h:mma", Locale.US)
    private val COMPACT_DATE = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US)
    /**
     * MMMM gives the full month name and MMM the short one. d has no leading zero, so the first of
     * the month prints as 1.
     */
    private val MONTH_DAY = DateTimeFormatter.ofPattern("MMMM d", Locale.US)
    private val SHORT_MONTH_DAY = DateTimeFormatter.ofPattern("MMM d", Locale.US)
    private val MONTH_DAY_YEAR = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)

    /** 03/01/2026 */
    @JvmStatic
    fun formatSlashDate(date: LocalDate): String = date.format(SLASH_DATE)

    /** Sunday */
    @JvmStatic
    fun formatWeekday(date: LocalDate): String = date.format(WEEKDAY)

    /** 7:05PM */
    @JvmStatic
    fun formatCompactTime(time: LocalTime): String = time.format(COMPACT_TIME)

    /** 20260301, the ordering API's date form */
    @JvmStatic
    fun formatCompactDate(date: LocalDate): String = date.format(COMPACT_DATE)

    /** March 1 */
    @JvmStatic
    fun formatMonthDay(date: TemporalAccessor): String = MONTH_DAY.format(date)

    /** Mar 1 */
    @JvmStatic
    fun formatShortMonthDay(date: TemporalAccessor): String = SHORT_MONTH_DAY.format(date)

    /** March 1, 2026 */
    @JvmStatic
    fun formatMonthDayYear(date: TemporalAccessor): String = MONTH_DAY_YEAR.format(date)

    /** 03/01/2026 */
    @JvmStatic
    fun formatDate(date: LocalDate): String = formatSlashDate(date)

    /** Today, Yesterday, else 03/01/2026 */
    @JvmStatic
    fun formatRelativeDate(date: LocalDate, today: LocalDate): String = when {
        // Compared by value, so an equal date built elsewhere still matches today.
        date == today -> "Today"
        // Only the day right before today counts. Two days back falls through to the slash form.
        date == today.minusDays(1) -> "Yesterday"
        else -> formatSlashDate(date)
    }
}
