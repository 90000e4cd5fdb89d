/*
 * Models a labelled, typed calendar that holds a list of time ranges, and reads a null label or
 * type as an empty string. The string constants are type values to compare against getType.
 * getRanges stores a newly created empty list in place of null, so later additions to it are kept.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class OloCalendar {
    public static final String BUSINESS_TYPE_KEY = "business";
    public static final String CURBSIDE_TYPE_KEY = "curbsidepickup";
    public static final String DELIVERY_TYPE_KEY = "delivery";
    public static final String DRIVETHRU_TYPE_KEY = "drivethru";

    private String label;
    private String type;
    private List<OloCalendarRange> ranges;

    @VisibleForTesting
    public OloCalendar(String label, String type, List<OloCalendarRange> ranges) {
        this.label = label;
        this.type = type;
        this.ranges = ranges;
    }

    @NonNull
    public String getLabel() {
        return StringUtils.nullToEmpty(label);
    }

    /**
     * The constructor accepts null ranges, and this getter is where null is replaced.
     */
    @NonNull
    public List<OloCalendarRange> getRanges() {
        if (ranges == null) {
            ranges = new ArrayList<>();
        }
        return ranges;
    }

    @NonNull
    public String getType() {
        return StringUtils.nullToEmpty(type);
    }
}
