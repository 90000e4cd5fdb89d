package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.welrovan.jimmyjohns.api.internal.TimeRange;
import com.welrovan.jimmyjohns.api.olo.models.OloCalendar;
import com.welrovan.jimmyjohns.api.olo.models.OloCalendarRange;

import java.util.ArrayList;
import java.util.List;

import xg.g_2;

import zg.b_2;

public class CalendarResponse {
    private List<OloCalendar> calendar;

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

    /**
     * Uses only the first calendar whose type matches typeKey, ignoring case. Returns an empty
     * list if no calendar matches or its ranges are null.
     */
    @NonNull
    public List<TimeRange> getHoursForKey(@NonNull String typeKey) {
        List<TimeRange> hours = new ArrayList<>();
        // Both the start and the end of every range are parsed with this one pattern.
        b_2 dateFormatter = b_2.h("yyyyMMdd HH:mm");

        List<OloCalendarRange> ranges = null;
        for (OloCalendar calendar : getCalendar()) {
            // A calendar with a null type throws here.
            if (calendar.getType().equalsIgnoreCase(typeKey)) {
                ranges = calendar.getRanges();
                break;
            }
        }

        if (ranges != null) {
            int length = ranges.size();
            for (int i = 0; i < length; i++) {
                OloCalendarRange range = ranges.get(i);

                g_2 startDate = g_2.Q(range.getStart(), dateFormatter);
                g_2 endDate = g_2.Q(range.getEnd(), dateFormatter);
                hours.add(new TimeRange(startDate, endDate));
            }
        }

        return hours;
    }
}
