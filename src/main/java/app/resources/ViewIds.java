/*
 * Holds view ids and font resource ids as public, non-final static ints: seven literals, then
 * fields copied from R when the class initializes.
 */
package app.resources;

public abstract class ViewIds {
    /**
     * view1 to view7 are literal values, not read from R.
     */
    public static int view1 = 2131296262;
    public static int view2 = 2131296263;
    public static int view3 = 2131296265;

    public static int view4  = 2131296272;
    public static int view5  = 2131296273;
    public static int view6  = 2131296274;
    public static int view7  = 2131296275;
    /** The span font SpanStyler reads; equals its R field. */
    public static int fontId_memphisExtLtDemibold = com.jimmyjohns.R.font.memphis_ext_lt_demibold;
    /**
     * sectionContainer reads the tabHostContainer id; the Java name and the R name differ.
     */
    public static int sectionContainer = com.jimmyjohns.R.id.tabHostContainer;
    public static int summaryRowLabel = com.jimmyjohns.R.id.summaryRowLabel;
    public static int summaryRowValue = com.jimmyjohns.R.id.summaryRowValue;
    public static int summaryRows = com.jimmyjohns.R.id.summaryRows;
    public static int amexTitle = com.jimmyjohns.R.id.amexTitle;
    public static int amexLogo = com.jimmyjohns.R.id.amexLogo;
    public static int amexDescription = com.jimmyjohns.R.id.amexDescription;
    /**
     * badgeFont and customEntryValue hold the same font id as fontId_memphisExtLtDemibold, even
     * though the class is named for view ids.
     */
    public static int badgeFont = com.jimmyjohns.R.font.memphis_ext_lt_demibold;
    /** Both badge progress fonts are the app's one bundled font. */
    public static int progressCompleteFont = com.jimmyjohns.R.font.memphis_ext_lt_demibold;
    public static int progressIncompleteFont = com.jimmyjohns.R.font.memphis_ext_lt_demibold;
    public static int customEntryValue = com.jimmyjohns.R.font.memphis_ext_lt_demibold;
}
