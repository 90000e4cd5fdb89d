/*
 * The fields are static and not final, so the ids can be reassigned at run time. Label and value
 * rows share one font; totals and emphasis share another.
 */
package resources;

/** Fonts the order summary rows use (SummaryView). */
public abstract class FontIds {
    public static int rowLabelFont = com.jimmyjohns.R.font.option_text;
    public static int rowValueFont = com.jimmyjohns.R.font.option_text;
    public static int totalLabelFont = com.jimmyjohns.R.font.memphis_ext_lt_demibold;
    public static int emphasisValueFont = com.jimmyjohns.R.font.memphis_ext_lt_demibold;
}
