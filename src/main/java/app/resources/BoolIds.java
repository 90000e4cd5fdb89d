/*
 * Holds bool resource ids as literals, plus one plurals resource id read from R.
 */
package app.resources;

public abstract class BoolIds {
    public static int bool1 = 2131886080;
    public static int bool2 = 2131886081;
    public static int bool3 = 2131886084;
    public static int iconBadgeCount = com.jimmyjohns.R.plurals.iconBadgeCount;
}
