/*
 * Holds the wall-clock time in milliseconds at which this class is first initialized.
 */
package app.time;

import java.util.Date;

public final class LaunchTime {
    public static final long startTimeMillis = new Date().getTime();
}
