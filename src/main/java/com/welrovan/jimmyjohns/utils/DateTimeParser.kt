/*
 * Parses both strings with the ISO formats of LocalDate and LocalTime, then places the result in
 * one fixed zone.
 */
package com.welrovan.jimmyjohns.utils

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Joins a remote config date ("2024-05-01") and time ("09:30") into a time in America/Chicago,
 * the zone the display windows are compared in. Empty or unreadable values give null.
 */
object DateTimeParser {
    @JvmStatic
    fun parseDateTime(date: String?, time: String?): ZonedDateTime? = try {
        // A null string makes parse throw, and the catch turns that into null along with malformed
        // text. A time inside a spring-forward gap is moved later by atZone, not rejected.
        LocalDate.parse(date).atTime(LocalTime.parse(time)).atZone(ZoneId.of("America/Chicago"))
    } catch (e: Exception) {
        null
    }
}
