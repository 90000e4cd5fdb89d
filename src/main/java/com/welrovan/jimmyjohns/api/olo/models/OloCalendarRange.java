/*
 * Holds one calendar range as start, end and weekday strings, each read back as an empty string
 * when null; the strings are returned unparsed, so any format checks fall to callers.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import util.StringUtils;

public class OloCalendarRange {
    private String start;
    private String end;
    private String weekday;

    @VisibleForTesting
    public OloCalendarRange(String start, String end, String weekday) {
        this.start = start;
        this.end = end;
        this.weekday = weekday;
    }

    @NonNull
    public String getEnd() {
        return StringUtils.nullToEmpty(end);
    }

    @NonNull
    public String getStart() {
        return StringUtils.nullToEmpty(start);
    }

    @NonNull
    public String getWeekday() {
        return StringUtils.nullToEmpty(weekday);
    }
}
