/*
 * Parses dotted version strings such as "7.1.2" into three integer segments and orders them
 * numerically, segment by segment. fromString splits on dots, turns each piece into an int, and
 * hands the array to the constructor, which keeps at most three segments. equals and hashCode use
 * the same three fields that compareTo checks.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class AppVersion implements Comparable<AppVersion> {
    private final int major;
    private final int minor;
    private final int patch;

    /**
     * Missing minor or patch segments become 0, so "7" acts as 7.0.0; segments after the third are
     * dropped. An empty array throws ArrayIndexOutOfBoundsException.
     */
    protected AppVersion(int[] versionSegments) {
        major = versionSegments[0];
        minor = versionSegments.length >= 2 ? versionSegments[1] : 0;
        patch = versionSegments.length >= 3 ? versionSegments[2] : 0;
    }

    private static int[] convertStringArrayToIntArray(String[] arr) {
        int[] result = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            // Throws NumberFormatException for any non-numeric or empty piece, such as "2a" or "".
            result[i] = Integer.parseInt(arr[i]);
        }
        return result;
    }

    public static AppVersion fromString(String version) {
        // split drops trailing empty strings, so "7.1." parses as 7.1.0. A leading dot or an empty
        // input leaves an empty piece, which then fails to parse.
        String[] versionSegments = version.split("\\.");
        int[] versionNumbers = convertStringArrayToIntArray(versionSegments);
        return new AppVersion(versionNumbers);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AppVersion that = (AppVersion) obj;
        return new EqualsBuilder().append(major, that.major).append(minor, that.minor).append(patch, that.patch).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(major).append(minor).append(patch).toHashCode();
    }

    @Override
    public int compareTo(@NonNull AppVersion other) {
        // Returns only -1, 0 or 1, and AppVersionUpdate relies on this by testing for exactly -1.
        // For 7.1.2 against 7.2.0 the majors tie and minor 1 < 2 gives -1.
        if (major < other.major) {
            return -1;
        }
        if (major > other.major) {
            return 1;
        }
        if (minor < other.minor) {
            return -1;
        }
        if (minor > other.minor) {
            return 1;
        }
        if (patch < other.patch) {
            return -1;
        }
        if (patch > other.patch) {
            return 1;
        }

        return 0;
    }
}
