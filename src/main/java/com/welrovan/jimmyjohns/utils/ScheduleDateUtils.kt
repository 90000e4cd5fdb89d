/*
 * Returns the index of the first entry whose date equals the given day, skipping null entries, or
 * -1 when none match.
 */
package com.welrovan.jimmyjohns.utils

import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate
import org.threeten.bp.LocalDate

object ScheduleDateUtils {
    @JvmStatic
    fun indexOfScheduleDate(
        date: LocalDate,
        scheduleDates: List<*>
    ): Int {
        val size = scheduleDates.size
        for (i in 0 until size) {
            if (scheduleDates[i] != null
                && (scheduleDates[i] as ScheduleDate).date == date
            ) {
                return i
            }
        }
        return -1
    }
}
