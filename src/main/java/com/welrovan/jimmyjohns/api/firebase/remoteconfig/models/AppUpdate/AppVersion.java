/*
 * Parses dotted numeric version strings into three integers and orders them part by part, so "4.9"
 * sorts below "4.10", which a plain string comparison would not do. fromString splits on dots and
 * converts each piece. The constructor keeps at most the first three numbers and fills missing
 * ones with zero. equals, hashCode and compareTo all work from those same three fields.
 */
package com.welrovan.jimmyjohns.api.firebase.remoteconfig.models.AppUpdate;

import androidx.annotation.NonNull;

import l.a.a.a.f.c_2;
import l.a.a.a.f.e_2;

/**
 * Model class used to represent an application version number.
 */
public class AppVersion implements Comparable<AppVersion> {

    private final int major;
    private final int minor;
    private final int patch;

    /**
     * Needs at least one element or the first read throws; numbers past the third are dropped, so
     * [1,2,3,4] becomes 1.2.3 and [5] becomes 5.0.0.
     */
    protected AppVersion(int[] versionNumbers) {
        major = versionNumbers[0];

        if (versionNumbers.length >= 2) {
            minor = versionNumbers[1];
        } else {
            minor = 0;
        }

        if (versionNumbers.length >= 3) {
            patch = versionNumbers[2];
        } else {
            patch = 0;
        }
    }

    /**
     * Any piece that is not a plain integer, including an empty one from "" or "4..1", makes
     * Integer.parseInt throw NumberFormatException, which reaches the caller of fromString.
     */
    private static int[] convertStringArrayToIntArray(String[] stringArr) {
        final int[] intArr = new int[stringArr.length];

        for (int i = 0; i < stringArr.length; i++) {
            intArr[i] = Integer.parseInt(stringArr[i]);
        }

        return intArr;
    }

    /**
     * Factory method that converts a string representation
     * of a version number into an AppVersion object.
     *
     * @param version The version as a string.
     * @return The instance of AppVersion representing this version number.
     */
    public static AppVersion fromString(String version) {
        // split takes a regex, so the dot is escaped; an unescaped "." would match every
        // character. For example, "4.14" splits to ["4","14"] and gives 4.14.0.
        final String delimiter = "\\.";
        final int[] versionNumbers = convertStringArrayToIntArray(version.split(delimiter));
        return new AppVersion(versionNumbers);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && AppVersion.class == o.getClass()) {
            final AppVersion that = (AppVersion) o;
            final c_2 equalsBuilder = new c_2();
            equalsBuilder.a(major, that.major);
            equalsBuilder.a(minor, that.minor);
            equalsBuilder.a(patch, that.patch);
            return equalsBuilder.a();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        final e_2 hashCodeBuilder = new e_2(17, 37);
        hashCodeBuilder.a(major);
        hashCodeBuilder.a(minor);
        hashCodeBuilder.a(patch);
        return hashCodeBuilder.a();
    }

    @Override
    public int compareTo(@NonNull AppVersion o) {
        // Compares major first, then minor, then patch. For example, 4.14.0 against 4.15.0: the
        // majors are equal, 14 is below 15, so the result is negative.
        int majorComparisonResult = Integer.compare(major, o.major);
        if (majorComparisonResult != 0) {
            return majorComparisonResult;
        }
        int minorComparisonResult = Integer.compare(minor, o.minor);
        if (minorComparisonResult != 0) {
            return minorComparisonResult;
        }
        return Integer.compare(patch, o.patch);
    }
}
