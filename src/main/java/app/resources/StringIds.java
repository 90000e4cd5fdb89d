package app.resources;

/**
 * Each field is a fixed int, kept in ascending order of value. The fields are not final, so the
 * compiler never inlines them, and code anywhere can reassign them at run time. Nothing shown here
 * checks that a value is valid before it reaches a lookup such as getStringById.
 */
public abstract class StringIds {
    /**
     * The values have gaps, so no field can be derived from a neighbour by adding one. Each value
     * must be kept exactly as written.
     */
    public static int string1 = 2131099688;
    public static int string2 = 2131099739;
    public static int string3 = 2131099743;
    public static int string4 = 2131099744;
    public static int string5 = 2131099745;
    public static int string6 = 2131099746;
    public static int string7  = 2131099747;
    public static int string8  = 2131099793;
    public static int string9  = 2131099810;
    public static int string10 = 2131099811;
    public static int string11 = 2131099826;
    public static int string12 = 2131099890;
    public static int string13 = 2131100136;
    public static int string14 = 2131100138;
    public static int string15 = 2131100139;
    public static int string16 = 2131100140;
    public static int string17 = 2131100142;
    public static int string18 = 2131100143;
    public static int string19 = 2131100144;
    public static int string20 = 2131100145;
    public static int string21 = 2131100148;
    public static int string22 = 2131100153;
    public static int string23 = 2131100154;
    public static int string24 = 2131100156;
    public static int string25 = 2131100157;
    public static int string26 = 2131100158;
    public static int string27 = 2131100159;
    public static int string28 = 2131100160;
    public static int string29 = 2131100165;
    public static int string30 = 2131100166;
    public static int string31 = 2131100171;
    public static int string32 = 2131100173;
    /**
     * The gap in values before this field is wider than elsewhere in the list.
     */
    public static int string33 = 2131100787;
    public static int string34 = 2131100892;
    public static int string35 = 2131100893;
    public static int string36 = 2131100894;
    public static int string37 = 2131100895;
    public static int string38 = 2131100896;
    public static int string39 = 2131100897;
    public static int string40 = 2131100898;
    public static int string41 = 2131100899;
    public static int string42 = 2131100900;
    public static int string43 = 2131100901;
    public static int string44 = 2131100902;
    public static int string45 = 2131100903;
    public static int string46 = 2131100904;
    public static int string47 = 2131100905;
    public static int string48 = 2131100906;
    public static int string49 = 2131100907;
    public static int string50 = 2131100908;
    public static int string51 = 2131100909;
    public static int string52 = 2131100910;
    public static int string53 = 2131100911;
    /**
     * From here to string68, the values run consecutively.
     */
    public static int string54 = 2131101265;
    public static int string55 = 2131101266;
    public static int string56 = 2131101267;
    public static int string57 = 2131101268;
    public static int string58 = 2131101269;
    public static int string59 = 2131101270;
    public static int string60 = 2131101271;
    public static int string61 = 2131101272;
    public static int string62 = 2131101273;
    public static int string63 = 2131101274;
    public static int string64 = 2131101275;
    public static int string65 = 2131101276;
    public static int string66 = 2131101277;
    public static int string67 = 2131101278;
    public static int string68 = 2131101279;
    public static int string69 = 2131101283;
    public static int string70 = 2131101288;
    public static int string71 = 2131101321;
    public static int string72 = 2131101323;
    public static int string73 = 2131101324;
    public static int string74 = 2131101334;
    public static int string75 = 2131101337;
    public static int string76 = 2131101338;
    public static int string77 = 2131101348;
    public static int string78 = 2131101357;
}
