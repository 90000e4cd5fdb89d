package app.resources;

/**
 * Non-final int fields in ascending value order. A reassignment at run time is seen by every later
 * reader.
 */
public abstract class DimenIds {
    /**
     * Values are not contiguous; copy each one exactly rather than computing it from a neighbour.
     */
    public static int dimen1 = 2131165372;
    public static int dimen2 = 2131165373;
    public static int dimen3 = 2131165375;
    public static int dimen4 = 2131165376;
    public static int dimen5 = 2131165377;
    public static int dimen6  = 2131165378;
    public static int dimen7  = 2131165383;
    public static int dimen8  = 2131165384;
    public static int dimen9  = 2131165386;
    public static int dimen10 = 2131165387;
    public static int dimen11 = 2131165411;
    public static int dimen12 = 2131165412;
    public static int dimen13 = 2131165484;
    public static int dimen14 = 2131165485;
    public static int dimen15 = 2131165530;
    /**
     * The gap in values before this field is wider than elsewhere in the list.
     */
    public static int dimen16 = 2131166231;
    public static int dimen17 = 2131166238;
    public static int dimen18 = 2131166239;
    public static int dimen19 = 2131166240;
    public static int dimen20 = 2131166241;
    public static int dimen21 = 2131166242;
    public static int dimen22 = 2131166243;
    public static int dimen23 = 2131166279;
    public static int dimen24 = 2131166280;
    public static int dimen25 = 2131166285;
    public static int dimen26 = 2131166286;
    public static int dimen27 = 2131166306;
    public static int dimen28 = 2131166310;
    public static int dimen29 = 2131166311;
    public static int dimen30 = 2131166324;
    public static int dimen31 = 2131166325;
    /** Read by WindowInsetsUtils; equals its R field. */
    public static int minCornerPadding = com.jimmyjohns.R.dimen.min_corner_padding;
}
