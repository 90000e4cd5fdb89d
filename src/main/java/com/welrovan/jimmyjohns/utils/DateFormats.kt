package com.welrovan.jimmyjohns.utils

import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Display formats for dates and times, in US English.
 */
object DateFormats {
    private val SLASH_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)
    private val WEEKDAY = DateTimeFormatter.ofPattern("EEEE", Locale.US)
    private val COMPACT_TIME = DateTimeFormatter.ofPattern("h:mma", Locale.US)
    private val COMPACT_DATE = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US)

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
}
