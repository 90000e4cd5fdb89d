/*
 * Holds dimension resource ids, not sizes, as public, non-final static ints: thirty-one fixed
 * literals followed by fields copied from R when the class initializes. A caller must resolve a
 * value through Resources before using it as pixels; passing one of these ids to AppContext.dpToPx
 * would scale the id number itself. Because ints are copied, reassigning a field later changes
 * only that field.
 */
package app.resources;

public abstract class DimenIds {
    /**
     * dimen1 to dimen31 are literal values in ascending order, not read from R, so nothing here
     * keeps them in step with the generated resources.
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
    public static int badgeVerticalOffset = com.jimmyjohns.R.dimen.badge_vertical_offset;
    public static int badgeHorizontalOffset = com.jimmyjohns.R.dimen.badge_horizontal_offset;
    public static int checkboxPadding = com.jimmyjohns.R.dimen.checkboxPadding;
    /**
     * These two fields keep their snake_case R names as Java names, unlike most fields around
     * them.
     */
    public static int customization_item_divider = com.jimmyjohns.R.dimen.customization_item_divider;
    public static int customization_text_view_min_height = com.jimmyjohns.R.dimen.customization_text_view_min_height;
    /**
     * largeGroupSpace and smallGroupSpace read camelCase R names, while spacing_large and
     * spacing_small read snake_case ones; these are four separate resources.
     */
    public static int largeGroupSpace = com.jimmyjohns.R.dimen.largeGroupSpace;
    public static int smallGroupSpace = com.jimmyjohns.R.dimen.smallGroupSpace;
    public static int spacing_large = com.jimmyjohns.R.dimen.spacing_large;
    public static int spacing_small = com.jimmyjohns.R.dimen.spacing_small;
    public static int text_size_tiny = com.jimmyjohns.R.dimen.text_size_tiny;
    public static int top_margin = com.jimmyjohns.R.dimen.top_margin;
    public static int promoDetailsBottomPadding = com.jimmyjohns.R.dimen.promo_details_bottom_padding;
    public static int badgeSize = com.jimmyjohns.R.dimen.badge_size;
    public static int badgeSecondarySize = com.jimmyjohns.R.dimen.badge_secondary_size;
    /**
     * The reward thumbnail and image sizes come as width and height pairs, each an independent
     * resource.
     */
    public static int rewardThumbnailWidth = com.jimmyjohns.R.dimen.reward_thumbnail_width;
    public static int rewardThumbnailHeight = com.jimmyjohns.R.dimen.reward_thumbnail_height;
    public static int rewardImageWidth = com.jimmyjohns.R.dimen.reward_image_width;
    public static int rewardImageHeight = com.jimmyjohns.R.dimen.reward_image_height;
    public static int rewardImageSecondaryWidth = com.jimmyjohns.R.dimen.reward_image_secondary_width;
    public static int rewardImageSecondaryHeight = com.jimmyjohns.R.dimen.reward_image_secondary_height;
    /**
     * dialogMargin and dropdownEdgeMargin are separate resources, so a dialog and a dropdown can
     * be inset by different amounts.
     */
    public static int dialogMargin = com.jimmyjohns.R.dimen.dialogMargin;
    public static int dropdownEdgeMargin = com.jimmyjohns.R.dimen.dropdownEdgeMargin;
    public static int disclaimerTextSpacing = com.jimmyjohns.R.dimen.disclaimerTextSpacing;
    public static int disclaimerImageSpacing = com.jimmyjohns.R.dimen.disclaimerImageSpacing;
    public static int dividerVerticalMargin = com.jimmyjohns.R.dimen.dividerVerticalMargin;
    /**
     * The three text-size fields hold ids, so a caller needs a dimension lookup before handing the
     * value to a text-size setter.
     */
    public static int reviewOrderTextSize = com.jimmyjohns.R.dimen.reviewOrderTextSize;
    public static int rowTextSize = com.jimmyjohns.R.dimen.rowTextSize;
    public static int totalTextSize = com.jimmyjohns.R.dimen.totalTextSize;
    public static int rowHorizontalPadding = com.jimmyjohns.R.dimen.rowHorizontalPadding;
    public static int groupTitleTopMargin = com.jimmyjohns.R.dimen.groupTitleTopMargin;
    public static int badgeBottomPadding = com.jimmyjohns.R.dimen.badgeBottomPadding;
    public static int closeButtonTopMargin = com.jimmyjohns.R.dimen.closeButtonTopMargin;
    public static int closeIconTopMargin = com.jimmyjohns.R.dimen.closeIconTopMargin;
    public static int bottomButtonMargin = com.jimmyjohns.R.dimen.bottomButtonMargin;
    public static int sideItemRowPadding = com.jimmyjohns.R.dimen.sideItemRowPadding;
    /**
     * Padding with and without an image comes from two separate resources, so the two values can
     * differ.
     */
    public static int sectionTitlePaddingWithImage = com.jimmyjohns.R.dimen.sectionTitlePaddingWithImage;
    public static int sectionTitlePaddingWithoutImage = com.jimmyjohns.R.dimen.sectionTitlePaddingWithoutImage;
    public static int subCategoryToggleTopMargin = com.jimmyjohns.R.dimen.subCategoryToggleTopMargin;
    /**
     * topMargin reads howItWorksTopMargin, a different resource from the one top_margin reads,
     * despite the near-identical Java names; choose by the R field, not by the Java name.
     */
    public static int topMargin = com.jimmyjohns.R.dimen.howItWorksTopMargin;
    /**
     * The four badge_* fields below are separate from badgeBottomPadding above, which reads a
     * camelCase R name.
     */
    public static int badgeItemPadding = com.jimmyjohns.R.dimen.badge_item_padding;
    public static int badgeTopSpacing = com.jimmyjohns.R.dimen.badge_top_spacing;
    public static int badgeBottomSpacing = com.jimmyjohns.R.dimen.badge_bottom_spacing;
    public static int badgeMinItemWidth = com.jimmyjohns.R.dimen.badge_min_item_width;
}
