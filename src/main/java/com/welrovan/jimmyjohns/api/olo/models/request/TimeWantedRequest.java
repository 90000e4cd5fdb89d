/*
 * Splits a LocalDateTime into year, month (1 to 12), day, hour and minute with no zone conversion.
 * Seconds and nanoseconds are dropped, so 12:30:45 becomes hour 12, minute 30.
 */
package com.welrovan.jimmyjohns.api.olo.models.request;

import androidx.annotation.NonNull;

import org.threeten.bp.LocalDateTime;

/**
 * The wanted time as wall-clock parts at the store.
 */
public class TimeWantedRequest {

    private final boolean ismanualfire = false;
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;

    public TimeWantedRequest(@NonNull LocalDateTime timeWanted) {
        this.year = timeWanted.getYear();
        this.month = timeWanted.getMonthValue();
        this.day = timeWanted.getDayOfMonth();
        this.hour = timeWanted.getHour();
        this.minute = timeWanted.getMinute();
    }
}
