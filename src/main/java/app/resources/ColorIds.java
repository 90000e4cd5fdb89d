package app.resources;

/**
 * Non-final int fields in ascending value order. The compiler does not inline them, so callers
 * always read the current value, and any code can reassign them at run time. Nothing shown here
 * validates a value before it reaches a lookup such as getColorById.
 */
public abstract class ColorIds {
    /**
     * Values have gaps, so no field can be computed from its neighbour; keep each value exactly as
     * written.
     */
    public static int color1  = 2131623965;
    public static int color2  = 2131623966;
    public static int color3  = 2131623967;
    public static int color4  = 2131623968;
    public static int color5  = 2131623969;
    public static int color6  = 2131623971;
    public static int color7  = 2131623974;
    public static int color8  = 2131623975;
    public static int color9  = 2131623976;
    public static int color10 = 2131623977;
    public static int color11 = 2131623978;
    public static int color12 = 2131623979;
    public static int color13 = 2131623980;
    public static int color14 = 2131623981;
    public static int color15 = 2131623982;
    public static int color16 = 2131623983;
    public static int color17 = 2131623984;
    public static int color18 = 2131623985;
    public static int color19 = 2131623986;
    /**
     * The gap in values before this field is wider than elsewhere in the list.
     */
    public static int color20 = 2131624024;
    public static int color21 = 2131624025;
    public static int color22 = 2131624041;
    public static int color23 = 2131624042;
    public static int color24 = 2131624043;
    public static int color25 = 2131624044;
    public static int color26 = 2131624045;
    public static int color27 = 2131624046;
    public static int color28 = 2131624047;
    public static int color29 = 2131624048;
    public static int color30 = 2131624054;
    public static int color31 = 2131624055;
    public static int color32 = 2131624056;
    public static int color33 = 2131624057;
    public static int color34 = 2131624058;
    public static int color35 = 2131624059;
    public static int color36 = 2131624060;
    public static int color37 = 2131624061;
    public static int color38 = 2131624062;
    public static int color39 = 2131624063;
    public static int color40  = 2131624065;
    public static int color41  = 2131624066;
    public static int color42  = 2131624067;
    public static int color43 = 2131624068;
    public static int color44 = 2131624069;
    public static int color45 = 2131624070;
    public static int color46 = 2131624071;
    public static int color47 = 2131624072;
    public static int color48 = 2131624073;
    public static int color49 = 2131624074;
    public static int color50 = 2131624075;
    public static int color51 = 2131624076;
    public static int color52 = 2131624077;
    public static int color53 = 2131624078;
    public static int color54 = 2131624079;
    /**
     * color55 through color60 run consecutively; color61 jumps ahead.
     */
    public static int color55 = 2131624080;
    public static int color56 = 2131624081;
    public static int color57 = 2131624082;
    public static int color58 = 2131624083;
    public static int color59 = 2131624084;
    public static int color60 = 2131624085;
    public static int color61 = 2131624095;
    public static int color62 = 2131624096;
    public static int color63 = 2131624097;
    public static int color64 = 2131624098;
    public static int color65 = 2131624099;
    public static int color66 = 2131624100;
    public static int color67 = 2131624101;
    public static int color68 = 2131624102;
    public static int color69 = 2131624103;
    public static int color70 = 2131624104;
    public static int color71 = 2131624105;
    public static int color72 = 2131624106;
    public static int color73 = 2131624107;
    public static int color74 = 2131624108;
    public static int color75 = 2131624109;
    public static int color76 = 2131624110;
    public static int color77 = 2131624111;
    public static int color78 = 2131624115;
    public static int color79 = 2131624118;
    public static int color80 = 2131624119;
    public static int color81 = 2131624120;
    public static int color82 = 2131624123;
    public static int color83 = 2131624126;
    public static int color84 = 2131624128;
    public static int color85 = 2131624133;
    public static int color86 = 2131624134;
    public static int color87 = 2131624135;
    public static int color88 = 2131624136;
    public static int color89 = 2131624138;
    public static int color90 = 2131624139;
    public static int color91 = 2131624142;
    public static int color92 = 2131624143;
    public static int color93  = 2131624144;
    public static int color94  = 2131624145;
    public static int color95 = 2131624147;
    public static int color96 = 2131624148;
    public static int color97 = 2131624149;
    public static int color98 = 2131624150;
    public static int color99  = 2131624152;
    public static int color100 = 2131624153;
    public static int color101 = 2131624154;
    public static int color102 = 2131624155;
    public static int color103 = 2131624160;
    public static int color104 = 2131624161;
    public static int color105 = 2131624162;
    public static int color106 = 2131624163;
    public static int color107 = 2131624164;
    /**
     * color108 sits alone between wider gaps on both sides.
     */
    public static int color108 = 2131624232;
    public static int color109 = 2131624261;
    public static int color110 = 2131624262;
    public static int color111 = 2131624263;
    public static int color112 = 2131624264;
    public static int color113 = 2131624265;
    public static int color114 = 2131624266;
    public static int color115 = 2131624267;
    public static int color116 = 2131624268;
    public static int color117 = 2131624269;
    public static int color118 = 2131624270;
    public static int color119 = 2131624271;
    public static int color120 = 2131624272;
    /**
     * The gap in values before this field is wider than elsewhere in the list.
     */
    public static int color121 = 2131624299;
    public static int color122 = 2131624304;
    public static int color123 = 2131624305;
    public static int color124 = 2131624306;
    public static int color125 = 2131624307;
    public static int color126 = 2131624308;
    public static int color127 = 2131624309;
    public static int color128 = 2131624310;
    public static int color129 = 2131624311;
    public static int color130 = 2131624312;
    public static int color131 = 2131624314;
    public static int color132 = 2131624315;
    public static int color133 = 2131624316;
    public static int color134 = 2131624317;
    public static int color135 = 2131624320;
    public static int color136 = 2131624321;
    public static int color137 = 2131624322;
    public static int color138 = 2131624323;
    public static int color139 = 2131624324;
    public static int color140 = 2131624325;
    public static int color141 = 2131624327;
    public static int color142 = 2131624328;
    public static int color143 = 2131624329;
    public static int color144 = 2131624336;
    public static int color145 = 2131624338;
    public static int color146 = 2131624339;
    public static int color147 = 2131624340;
    public static int color148 = 2131624341;
    public static int color149 = 2131624342;
    public static int color150 = 2131624343;
    public static int color151 = 2131624344;
    public static int color152 = 2131624345;
    public static int color153 = 2131624346;
    public static int color154 = 2131624348;
    public static int color155 = 2131624349;
    public static int color156 = 2131624350;
    public static int color157 = 2131624351;
    public static int color158 = 2131624352;
    public static int color159 = 2131624353;
    public static int color160 = 2131624355;
    /** Navigation bar colours WindowInsetsUtils reads; each equals its R field. */
    public static int navigationBarUnenforced = com.jimmyjohns.R.color.navigation_bar_unenforced;
    public static int navigationBarLight = com.jimmyjohns.R.color.navigation_bar_light;
    public static int navigationBarDark = com.jimmyjohns.R.color.navigation_bar_dark;
    public static int highlightTitleText = com.jimmyjohns.R.color.highlightTitleText;
    public static int highlightDescriptionText = com.jimmyjohns.R.color.highlightDescriptionText;
    public static int colorTextPrimary = com.jimmyjohns.R.color.colorTextPrimary;
    public static int colorTextSecondary = com.jimmyjohns.R.color.colorTextSecondary;
    public static int colorPoints = com.jimmyjohns.R.color.colorPoints;
    public static int bannerBackground = com.jimmyjohns.R.color.bannerBackground;
    public static int bannerFill = com.jimmyjohns.R.color.bannerFill;
    public static int borderColor = com.jimmyjohns.R.color.borderColor;
    public static int shadowSpotColor = com.jimmyjohns.R.color.shadowSpotColor;
    public static int shadowAmbientColor = com.jimmyjohns.R.color.shadowAmbientColor;
    public static int gradientStart = com.jimmyjohns.R.color.gradientStart;
    public static int gradientEnd = com.jimmyjohns.R.color.gradientEnd;
    public static int textColor = com.jimmyjohns.R.color.textColor;
    public static int COLOR_PointsTracker_Background = com.jimmyjohns.R.color.COLOR_PointsTracker_Background;
    public static int COLOR_PointsTracker_PointsText = com.jimmyjohns.R.color.COLOR_PointsTracker_PointsText;
    public static int COLOR_PointsTracker_TextGradientStart = com.jimmyjohns.R.color.COLOR_PointsTracker_TextGradientStart;
    public static int COLOR_PointsTracker_TextGradientEnd = com.jimmyjohns.R.color.COLOR_PointsTracker_TextGradientEnd;
    public static int COLOR_PointsTracker_ProgressBarContainerShadow1 = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressBarContainerShadow1;
    public static int COLOR_PointsTracker_ProgressBarContainerShadow2 = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressBarContainerShadow2;
    public static int COLOR_PointsTracker_ProgressBarContainerFill = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressBarContainerFill;
    public static int COLOR_PointsTracker_ProgressBarContainerOutline = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressBarContainerOutline;
    public static int COLOR_PointsTracker_ProgressBarFillShadow1 = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressBarFillShadow1;
    public static int COLOR_PointsTracker_ProgressBarFillShadow2 = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressBarFillShadow2;
    public static int COLOR_PointsTracker_ProgressBarFillGradientStart = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressBarFillGradientStart;
    public static int COLOR_PointsTracker_ProgressBarFillGradientEnd = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressBarFillGradientEnd;
    public static int COLOR_PointsTracker_ProgressBarFillOutlineStart = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressBarFillOutlineStart;
    public static int COLOR_PointsTracker_ProgressBarFillOutlineEnd = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressBarFillOutlineEnd;
    public static int COLOR_PointsTracker_ProgressMarker = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressMarker;
    public static int COLOR_PointsTracker_ProgressMarkerVisible = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressMarkerVisible;
    public static int COLOR_PointsTracker_ProgressText = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressText;
    public static int COLOR_PointsTracker_ProgressTextVisible = com.jimmyjohns.R.color.COLOR_PointsTracker_ProgressTextVisible;
    public static int COLOR_PointsTracker_HowItWorks = com.jimmyjohns.R.color.COLOR_PointsTracker_HowItWorks;
    public static int COLOR_PointsTracker_GoodDistribution300 = com.jimmyjohns.R.color.COLOR_PointsTracker_GoodDistribution300;
    public static int clearableVerifiedEditText = com.jimmyjohns.R.layout.clearable_verified_edit_text;
    public static int colorCustomizationLabel = com.jimmyjohns.R.color.colorCustomizationLabel;
    public static int colorOptionText = com.jimmyjohns.R.color.colorOptionText;
    public static int colorSelectedText = com.jimmyjohns.R.color.colorSelectedText;
    public static int crust = com.jimmyjohns.R.color.crust;
    public static int disclaimer = com.jimmyjohns.R.layout.disclaimer_scroll;
    public static int disclaimers = com.jimmyjohns.R.layout.disclaimers_scroll;
    public static int divider = com.jimmyjohns.R.color.divider;
    public static int grey500 = com.jimmyjohns.R.color.grey500;
    public static int profileForm = com.jimmyjohns.R.layout.profile_form;
    public static int promoCard = com.jimmyjohns.R.layout.promo_card;
    public static int red = com.jimmyjohns.R.color.red;
    public static int rewardsDetail = com.jimmyjohns.R.layout.rewards_detail;
    public static int selectStoreHeader = com.jimmyjohns.R.layout.select_store_header;
    public static int starList = com.jimmyjohns.R.layout.star_list;
    public static int storeListItem = com.jimmyjohns.R.layout.store_list_item;
    public static int tabHost = com.jimmyjohns.R.layout.tab_host;
    public static int messageBanner = com.jimmyjohns.R.layout.message_banner;
    public static int buttonRow = com.jimmyjohns.R.layout.button_row;
    public static int scrollDetail = com.jimmyjohns.R.layout.scroll_detail;
    public static int actionCard = com.jimmyjohns.R.layout.action_card;
    public static int cardHeader = com.jimmyjohns.R.layout.card_header;
    public static int cardItem2 = com.jimmyjohns.R.layout.card_item2;
    public static int cardRow = com.jimmyjohns.R.layout.card_row;
    public static int form_screen = com.jimmyjohns.R.layout.form_screen1;
    public static int iconText = com.jimmyjohns.R.layout.icon_text;
    public static int label_frame = com.jimmyjohns.R.layout.label_frame;
    public static int orderDetail = com.jimmyjohns.R.layout.order_detail;
    public static int promoBanner = com.jimmyjohns.R.layout.promo_banner;
    public static int starCard = com.jimmyjohns.R.layout.star_card;
    public static int summary = com.jimmyjohns.R.layout.summary;
    public static int text_image_item = com.jimmyjohns.R.layout.text_image_item;
    public static int dialogBackground = com.jimmyjohns.R.color.dialogBackground;
    public static int spinnerDropdownItem = com.jimmyjohns.R.layout.spinner_dropdown_item;
    public static int spinnerSelectedItem = com.jimmyjohns.R.layout.spinner_selected_item;
}
