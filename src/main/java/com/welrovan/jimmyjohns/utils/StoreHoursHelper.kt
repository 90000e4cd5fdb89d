package com.welrovan.jimmyjohns.utils

import com.welrovan.jimmyjohns.api.internal.TimeRange
import com.welrovan.jimmyjohns.api.internal.order.Order
import com.welrovan.jimmyjohns.api.internal.order.OrderType
import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate
import com.welrovan.jimmyjohns.api.internal.store.Store
import app.resources.AppContext
import app.resources.StringIds2
import java.util.Locale
import org.threeten.bp.DateTimeException
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

object StoreHoursHelper {

  /**
   * Slot strings made with this pattern end their start time with the AM/PM marker. parseTimeSlot
   * depends on this when it searches for "M ".
   */
  @JvmField
  val TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a", Locale.US)

  // ########## POSSIBLE TIMES ########## //

  /**
   * Get all possible dates and time slots for the order, in the
   * time zone of the order's store.
   *
   * @param order The order to find the slots for.
   * @param now Used to determine the correct relative time which
   * may be a fake time.
   *
   * @return A list of dates with their time slots.
   */
  @JvmStatic
  fun getAvailableDates(
    order: Order, now: Instant
  ): ArrayList<ScheduleDate> {
    // Convert to the current time in case this order is in a different timezone.
    val storeTime = now.atZone(ZoneOffset.ofHours(order.store.timeZone)).toLocalDateTime()

    // Get the range
    val range: List<TimeRange> = order.availableHours
    // Returned empty when findStartIndex finds no block.
    val pairs: ArrayList<ScheduleDate> = ArrayList()

    // Blocks before startIndex are never scanned.
    val startIndex = findStartIndex(range, storeTime)
    if (startIndex == -1) {
      return pairs
    }

    // The previous block for the previous list pair.
    var previousBlockStart: LocalDateTime? = null

    // Go through the ranges from the start index.
    val rangeSize = range.size
    // Dates are added to pairs in the order their first slot is reached while walking range.
    for (i in startIndex until rangeSize) {
      val block = range[i]
      // Find the start of the block that can be parsed.
      var blockStart = block.start
      val blockEnd = block.end
      // The number of 15 minute slots in the block.
      val slotCount = blockStart.until(blockEnd, ChronoUnit.MINUTES).toInt() / 15
      // slotCount uses integer division, so a 50-minute block gives 3 slots and its last 5 minutes
      // are never offered.
      for (i1 in 0 until slotCount) {
        // The slot start only corresponds to the block while the header depends
        // on the current date.
        val slotStart = blockStart.toLocalDate()
        val headerDate = storeTime.toLocalDate()

        // Add the date of the slot if it has not been added yet.
        if (isDateUnscheduled(pairs, slotStart) && !slotStart.isBefore(headerDate)) {
          // Create a new key to attach the list to.
          val pair = ScheduleDate(slotStart, ArrayList<String>())
          // The date entry is added before the slot filter below runs, so a date can end up with
          // no time slots.
          pairs.add(pair)

          // Add as soon as possible if the order is available now and the
          // date of the pair is the current date.
          if (isAvailableNow(order, now)) {
            // Only the entry for the current store date gets this item, and it comes first in that
            // date's list.
            if (slotStart == headerDate) {
              pair.addSlot("As Soon As Possible")
            }
          }
          // Reset the previous slot for the new date.
          previousBlockStart = null
        }

        // Only add slots allowed by the earliest order time and the current time.
        if (!blockStart.isBefore(order.earliestTime) && blockStart.isAfter(storeTime)) {
          // Find the date the slot belongs to.
          val todaysDate = findScheduleDate(pairs, slotStart)

          // Add the label if the last slot and current one are more than 15 minutes apart.
          if (previousBlockStart != null) {
            // Example from the comment above: listed slots at 11:00 and 11:45 get the label
            // between them.
            if (previousBlockStart.until(blockStart, ChronoUnit.MINUTES) > 15L) {
              todaysDate.addSlot(getAsSoonAsPossibleLabel())
            }
          }

          // Create the formatted string for the date.
          val slotTime = blockStart.toLocalTime()
          // parseTimeSlot reads the start time back from this string.
          todaysDate.addSlot(formatTimeSlot(slotTime))

          // Set only when a slot is actually listed, so gaps are measured between listed slots,
          // not skipped ones.
          previousBlockStart = blockStart
        }

        // Move the start time of the selected block to 15 minutes ahead.
        blockStart = blockStart.plusMinutes(15L)
      }
    }

    return pairs
  }

  /**
   * Format a single time slot.
   *
   * @return A string of the start time,
   * a dash and the end time. Eg. 7:00 - 7:15
   */
  @JvmStatic
  fun formatTimeSlot(time: LocalTime): String {
    // Both halves use TIME_FORMATTER, so the first "M " in the result ends the start time.
    return time.format(TIME_FORMATTER) + " - " + time.plusMinutes(15L).format(TIME_FORMATTER)
  }

  /**
   * Check if the date is not within the pairs.
   *
   * @return True if delta is not within the pairs.
   */
  private fun isDateUnscheduled(
    pairs: ArrayList<ScheduleDate>, delta: LocalDate
  ): Boolean {
    // Loop through and determine if the date is already present within the pairs.
    for (pair in pairs) {
      if (pair.date == delta) {
        return false
      }
    }
    return true
  }

  /**
   * Find an existing ScheduleDate based on the date.
   */
  private fun findScheduleDate(
    pairs: List<ScheduleDate>, delta: LocalDate
  ): ScheduleDate {
    for (pair in pairs) {
      if (pair.date == delta) {
        return pair
      }
    }
    // Callers must make sure an entry for delta exists. A miss is treated as a programming error.
    throw IllegalStateException("This line should not be reached.")
  }

  /**
   * Find the starting index based on the current time falling before
   * the end time or the given time being before the start time of
   * the particular block.
   *
   * @return The index of the first matching block or -1 to signal
   * no blocks for the given order.
   */
  private fun findStartIndex(
    ranges: List<TimeRange>,
    time: LocalDateTime
  ): Int {
    // Find the index corresponding with the current
    // time falling before the end time.
    var startIndex = -1
    val rangeSize = ranges.size
    for (i in 0 until rangeSize) {
      val block = ranges[i]
      // Two passes. The first block that passes this test wins, and the second loop runs only if
      // none does. -1 means both passes failed.
      if (time.isBefore(block.start) || !time.isBefore(block.end)) {
        continue
      }
      startIndex = i
      break
    }
    // If the start index could not be found by checking
    // for a block falling within the current time, find
    // the index corresponding to the given time being
    // before the start time.
    if (startIndex == -1) {
      for (i in 0 until rangeSize) {
        val block = ranges[i]
        if (time.until(block.start, ChronoUnit.MINUTES) < 0) {
          continue
        }
        startIndex = i
        break
      }
    }
    return startIndex
  }

  // ########## UI METHODS ########## //

  /**
   * Get the display label for order availability
   * based on the selected order type and current time.
   *
   * @param store The store whose time zone and hours are used.
   * @param orderType The order type.
   * @param now The real or mocked time.
   *
   * @return Today's label for the given order type.
   */
  @JvmStatic
  fun getOrderAvailabilityLabel(
    store: Store,
    orderType: OrderType,
    now: Instant
  ): String {
    // Check if stores are closed for order type.
    if (isClosedForOrderType(store, orderType, now)) {
      // Throws if the string lookup returns null. Past this check, findRangeForTime has already
      // found a range for these hours and this time, so the label is not empty.
      return AppContext.getStringById(StringIds2.stores_closed_today)!!
    }

    // Get the hours range for the selected order type label.
    val range: List<TimeRange> = store.getHoursForOrderType(orderType)
    val storeTime = now.atZone(ZoneOffset.ofHours(store.timeZone)).toLocalDateTime()

    // Format the range.
    return formatRange(findRangeForTime(range, storeTime))
  }

  /**
   * Get the business hours label based on the current time.
   *
   * @param store The store to get the business hours for.
   * @param now The time to get the label for.
   *
   * @return The formatted business hours.
   */
  @JvmStatic
  fun getBusinessHoursLabel(store: Store, now: Instant): String {
    // Ensure it's open
    if (isBusinessClosedNow(store, now)) {
      return AppContext.getStringById(StringIds2.stores_closed_now)!!
    }

    // Find the business hours associated with the current time.
    val businessHours: List<TimeRange> = store.businessHours
    val storeTime = now.atZone(ZoneOffset.ofHours(store.timeZone)).toLocalDateTime()
    // isBusinessClosedNow runs the same lookup, so formatRange gets a range here.
    return formatRange(findRangeForTime(businessHours, storeTime))
  }

  /**
   * The label added between slots that are more than 15 minutes apart.
   */
  @JvmStatic
  fun getAsSoonAsPossibleLabel(): String {
    return AppContext.getStringById(StringIds2.asap)
  }

  /**
   * Parse the start time of a formatted time slot.
   *
   * @return The start time or null if it can't be parsed.
   */
  @JvmStatic
  fun parseTimeSlot(timeSlot: String): LocalTime? {
    // Example: "7:00 AM - 7:15 AM" gives end = 6, then 7, so startTime is "7:00 AM". Items without
    // "M ", such as "As Soon As Possible", return null.
    var end = timeSlot.indexOf("M ")
    if (end == -1) {
      return null
    }
    // Keep the "M" of AM or PM.
    end++
    val startTime = timeSlot.substring(0, end)
    return try {
      LocalTime.parse(startTime, TIME_FORMATTER)
    } catch (e: DateTimeException) {
      null
    }
  }

  /**
   * @return A formatted range for the given start and end.
   * Eg. 7:00 AM - 9:00 PM.
   */
  private fun formatRange(start: TimeRange?): String {
    // Returns an empty string for a null range. Ranges are joined with an em dash; slots use a
    // hyphen.
    var range = ""
    if (start != null) {
      range = (start.start.format(TIME_FORMATTER) + " \u2014 "
        + start.end.format(TIME_FORMATTER))
    }
    return range
  }

  /**
   * Find the TimeRange that contains the given time.
   * If time can't be found as inclusive between the start and end
   * then the first range starting on the same date is used.
   *
   * @return The TimeRange matching the date.
   */
  private fun findRangeForTime(ranges: List<TimeRange>, time: LocalDateTime): TimeRange? {
    // A containing range wins. Otherwise the first range starting on the same date is used. The
    // result is null only if both fail.
    return findContainingRange(ranges, time) ?: findRangeForDate(ranges, time)

  }

  /**
   * Get the business hours range containing the current time.
   *
   * @return The first range falling where the time is inclusive or null
   * if none exists.
   */
  @JvmStatic
  fun getCurrentBusinessRange(store: Store, now: Instant): TimeRange? {
    val ranges: List<TimeRange> = store.businessHours
    val time = now.atZone(ZoneOffset.ofHours(store.timeZone)).toLocalDateTime()
    return findContainingRange(ranges, time)
  }

  /**
   * @return The containing range for the given time.
   */
  private fun findContainingRange(
    ranges: List<TimeRange>,
    time: LocalDateTime
  ): TimeRange? {
    var selectedRange: TimeRange? = null
    // hasActiveRange and the loop below apply the same test. When it is true, the loop always
    // finds a range and the throw is never reached; when it is false, the result is null.
    val isClosedForDate: Boolean = hasActiveRange(ranges, time)
    if (isClosedForDate) {
      // It's inclusive, check for an inclusive range.
      var availableHour: TimeRange
      val nbSlots = ranges.size
      for (i in 0 until nbSlots) {
        availableHour = ranges[i]
        if (!time.isBefore(availableHour.start) && time.isBefore(availableHour.end)) {
          selectedRange = availableHour
          break
        }
      }
      if (selectedRange == null) {
        throw IllegalStateException("This line should not be reached.")
      }
    }
    return selectedRange
  }

  /**
   * Find the first range starting on the date of the given time.
   *
   * @return The first found range starting on the given date
   * or null if no ranges are within the given date.
   */
  private fun findRangeForDate(
    ranges: List<TimeRange>,
    clock: LocalDateTime
  ): TimeRange? {
    val today = clock.toLocalDate()
    var selectedRange: TimeRange? = null
    var availableHour: TimeRange
    val nbSlots = ranges.size
    for (i in 0 until nbSlots) {
      availableHour = ranges[i]
      if (today.isEqual(availableHour.start.toLocalDate())) {
        selectedRange = availableHour
        break
      }
    }
    return selectedRange
  }

  // ########## CHECKERS ##########

  /**
   * Determine if a store is opened currently
   * based on the current time.
   *
   * @return True if open, false if not
   */
  @JvmStatic
  fun isOpenForOrderType(
    store: Store,
    orderType: OrderType,
    now: Instant
  ): Boolean {
    // Convert to the current time in case this order is in a different timezone.
    val storeTime = now.atZone(ZoneOffset.ofHours(store.timeZone)).toLocalDateTime()

    // Get the range
    val ranges: List<TimeRange> = store.getHoursForOrderType(orderType)
    // Also true when only the same-date fallback in findRangeForTime matches.
    return findRangeForTime(ranges, storeTime) != null
  }

  /**
   * @return True if closed for the given order type at a time.
   */
  @JvmStatic
  fun isClosedForOrderType(
    store: Store,
    orderType: OrderType,
    now: Instant
  ): Boolean {
    return !isOpenForOrderType(store, orderType, now)
  }

  /**
   * Find out if no business hours range contains the current time.
   *
   * @return True if no business hours range contains the current time.
   */
  @JvmStatic
  fun isBusinessClosed(store: Store, now: Instant): Boolean {
    val businessHours: List<TimeRange?> = store.businessHours
    val storeTime = now.atZone(ZoneOffset.ofHours(store.timeZone)).toLocalDateTime()
    // Only containment counts here, unlike isBusinessClosedNow, which also accepts a range on the
    // same date.
    return !hasActiveRange(businessHours, storeTime)
  }

  /**
   * @return True if store is not open now for business hours.
   */
  @JvmStatic
  fun isBusinessClosedNow(store: Store, now: Instant): Boolean {
    // Ensure hours have range for the given time.
    val storeTime = now.atZone(ZoneOffset.ofHours(store.timeZone)).toLocalDateTime()
    val businessHours: List<TimeRange> = store.businessHours
    return findRangeForTime(businessHours, storeTime) == null
  }

  /**
   * Check if the available hours of the order contain the current time.
   */
  @JvmStatic
  fun isAvailableNow(order: Order, now: Instant): Boolean {
    // Ensure hours have range for the given time.
    val availableHours: List<TimeRange?> = order.availableHours
    // Uses the time zone of the order's store.
    val clock = now.atZone(ZoneOffset.ofHours(order.store.timeZone)).toLocalDateTime()
    return hasActiveRange(availableHours, clock)
  }

  /**
   * Check if the order type has an active range by the current time.
   */
  @JvmStatic
  fun hasActiveHoursForOrderType(
    store: Store,
    type: OrderType,
    now: Instant
  ): Boolean {
    val ranges: List<TimeRange> = store.getHoursForOrderType(type)
    val storeTime = now.atZone(ZoneOffset.ofHours(store.timeZone)).toLocalDateTime()
    return hasActiveRange(ranges, storeTime)
  }

  /**
   * Check all ranges for an inclusive time.
   *
   * @return True if the time is inclusively between the start and end of a
   * time range.
   */
  private fun hasActiveRange(
    ranges: List<TimeRange?>,
    time: LocalDateTime
  ): Boolean {
    // It's inclusive, check for an inclusive range.
    val rangeCount = ranges.size
    for (i in 0 until rangeCount) {
      val availableHour = ranges[i]
      // Throws on a null entry in the list.
      val start = availableHour!!.start
      val end = availableHour.end
      if (!time.isBefore(start) && time.isBefore(end)) {
        return true
      }
    }
    return false
  }

}
