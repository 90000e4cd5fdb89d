/*
 * Holds three image strings for high, medium and low screen densities, which Gson fills from a
 * JSON object by field name. getImageForDeviceDensity picks one of the three from the
 * application's current display density.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models;

import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.AppContext;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Images {

    // Gson maps the JSON keys "high", "medium" and "low" straight onto these fields.
    private String high;
    private String medium;
    private String low;

    // Returns null for null or empty input and when Gson throws JsonSyntaxException, so callers
    // must handle a missing image set.
    @Nullable
    public static Images getFromJson(@Nullable String json) {
        final Gson imagesGson = new GsonBuilder().create();
        if (json != null && json.length() > 0) {
            try {
                return imagesGson.fromJson(json, Images.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public String getHigh() {
        return high;
    }

    @NonNull
    public String getImageForDeviceDensity() {
        final DisplayMetrics displayMetrics = AppContext.getApplication().getResources().getDisplayMetrics();
        final int density = displayMetrics.densityDpi;
        // Both comparisons are strict. A 480 dpi screen gets high, 320 dpi falls to medium because
        // it is not above XHIGH, and 240 dpi falls to low.
        if (density > DisplayMetrics.DENSITY_XHIGH) {
            return getHigh();
        } else if (density > DisplayMetrics.DENSITY_HIGH) {
            return getMedium();
        } else {
            return getLow();
        }
    }

    public String getLow() {
        return low;
    }

    public String getMedium() {
        return medium;
    }
}
