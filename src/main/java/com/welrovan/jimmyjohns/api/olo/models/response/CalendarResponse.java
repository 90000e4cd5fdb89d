/*
 * Converts a store's calendar entries into lists of TimeRange for business, curbside, delivery and
 * drive-thru hours. Each named getter calls getHoursForKey with a fixed type key. That method
 * finds the matching calendar and parses its start and end strings into LocalDateTime values.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.welrovan.jimmyjohns.api.internal.TimeRange;
import com.welrovan.jimmyjohns.api.olo.models.OloCalendar;
import com.welrovan.jimmyjohns.api.olo.models.OloCalendarRange;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

import org.threeten.bp.format.DateTimeFormatter;

public class CalendarResponse {
    private List<OloCalendar> calendar;

    /**
     * Lets tests build a response with a given calendar; null is allowed because getCalendar
     * replaces it with a stored empty list.
     */
    @VisibleForTesting
    public CalendarResponse(List<OloCalendar> calendar) {
        this.calendar = calendar;
    }

    @NonNull
    public List<TimeRange> getBusinessHours() {
        return getHoursForKey("business");
    }

    @NonNull
    public List<OloCalendar> getCalendar() {
        if (calendar == null) {
            calendar = new ArrayList<>();
        }
        return calendar;
    }

    @NonNull
    public List<TimeRange> getCurbsideHours() {
        return getHoursForKey("curbsidepickup");
    }

    @NonNull
    public List<TimeRange> getDeliveryHours() {
        return getHoursForKey("delivery");
    }

    @NonNull
    public List<TimeRange> getDrivethruHours() {
        return getHoursForKey("drivethru");
    }

    @NonNull
    public List<TimeRange> getHoursForKey(@NonNull String typeKey) {
        List<TimeRange> hours = new ArrayList<>();
        // Start and end strings must be an eight-digit date, a space and a 24-hour time, and any
        // other shape makes parse throw a threetenbp DateTimeParseException.
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm");

        List<OloCalendarRange> ranges = null;
        // Only the first calendar whose type matches the key, ignoring case, is used, and later
        // ones of the same type are ignored; when none matches, ranges stays null and an empty
        // list is returned.
        for (OloCalendar calendar : getCalendar()) {
            if (calendar.getType().equalsIgnoreCase(typeKey)) {
                ranges = calendar.getRanges();
                break;
            }
        }

        if (ranges != null) {
            int length = ranges.size();
            for (int i = 0; i < length; i++) {
                OloCalendarRange range = ranges.get(i);

                LocalDateTime startDate = LocalDateTime.parse(range.getStart(), dateFormatter);
                LocalDateTime endDate = LocalDateTime.parse(range.getEnd(), dateFormatter);
                // Ranges keep the order in which they appear in the calendar.
                hours.add(new TimeRange(startDate, endDate));
            }
        }

        return hours;
    }
}
