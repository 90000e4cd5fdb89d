/*
 * Holds drawable resource ids as public, non-final static ints that views and utilities use to
 * load images by id. Eighty-eight fixed literals come first, then named fields copied from R when
 * the class initializes. Several named fields copy the same R field and so hold equal values.
 * Because ints are copied, reassigning one of them later leaves its aliases unchanged. Any code
 * can reassign a field and change the image that every later reader gets.
 */
package app.resources;

public abstract class DrawableIds {
    /**
     * drawable1 to drawable88 are literal values in ascending order, not read from R, so nothing
     * here keeps them matched to the generated resources.
     */
    public static int drawable1  = 2131230864;
    public static int drawable2  = 2131230866;
    public static int drawable3  = 2131230868;
    public static int drawable4  = 2131230874;
    public static int drawable5  = 2131230959;
    public static int drawable6  = 2131230960;
    public static int drawable7  = 2131230962;
    public static int drawable8  = 2131230963;
    public static int drawable9  = 2131230966;
    public static int drawable10 = 2131230976;
    public static int drawable11 = 2131230977;
    public static int drawable12 = 2131230978;
    public static int drawable13 = 2131230982;
    public static int drawable14 = 2131230985;
    public static int drawable15 = 2131230993;
    public static int drawable16 = 2131230995;
    public static int drawable17 = 2131230997;
    public static int drawable18 = 2131231003;
    public static int drawable19 = 2131231019;
    public static int drawable20 = 2131231020;
    public static int drawable21 = 2131231021;
    public static int drawable22 = 2131231022;
    public static int drawable23 = 2131231032;
    public static int drawable24 = 2131231034;
    public static int drawable25 = 2131231040;
    public static int drawable26 = 2131231041;
    public static int drawable27 = 2131231042;
    public static int drawable28 = 2131231043;
    public static int drawable29 = 2131231044;
    public static int drawable30 = 2131231045;
    public static int drawable31 = 2131231046;
    public static int drawable32 = 2131231047;
    public static int drawable33 = 2131231072;
    public static int drawable34 = 2131231074;
    public static int drawable35 = 2131231081;
    public static int drawable36 = 2131231082;
    public static int drawable37 = 2131231084;
    public static int drawable38 = 2131231086;
    public static int drawable39 = 2131231088;
    public static int drawable40 = 2131231092;
    public static int drawable41 = 2131231096;
    public static int drawable42 = 2131231104;
    public static int drawable43 = 2131231106;
    public static int drawable44 = 2131231107;
    public static int drawable45 = 2131231108;
    public static int drawable46 = 2131231111;
    public static int drawable47 = 2131231117;
    public static int drawable48 = 2131231119;
    public static int drawable49 = 2131231120;
    public static int drawable50 = 2131231121;
    public static int drawable51 = 2131231122;
    public static int drawable52 = 2131231131;
    public static int drawable53 = 2131231133;
    public static int drawable54 = 2131231212;
    public static int drawable55 = 2131231231;
    public static int drawable56 = 2131231232;
    public static int drawable57 = 2131231237;
    public static int drawable58 = 2131231238;
    public static int drawable59 = 2131231243;
    public static int drawable60 = 2131231244;
    public static int drawable61 = 2131231245;
    public static int drawable62 = 2131231246;
    public static int drawable63 = 2131231247;
    public static int drawable64 = 2131231248;
    public static int drawable65 = 2131231249;
    public static int drawable66 = 2131231250;
    public static int drawable67 = 2131231251;
    public static int drawable68 = 2131231252;
    public static int drawable69 = 2131231253;
    public static int drawable70 = 2131231254;
    public static int drawable71 = 2131231255;
    public static int drawable72 = 2131231256;
    public static int drawable73 = 2131231257;
    public static int drawable74 = 2131231258;
    public static int drawable75 = 2131231260;
    public static int drawable76 = 2131231280;
    public static int drawable77 = 2131231281;
    public static int drawable78 = 2131231282;
    public static int drawable79 = 2131231283;
    public static int drawable80 = 2131231284;
    public static int drawable81 = 2131231285;
    public static int drawable82 = 2131231286;
    public static int drawable83 = 2131231287;
    public static int drawable84 = 2131231288;
    public static int drawable85 = 2131231289;
    public static int drawable86 = 2131231290;
    public static int drawable87 = 2131231291;
    public static int drawable88 = 2131231292;
    /**
     * Named fields read by the payment and disclaimer utils; each equals its R field.
     */
    public static int paymentLabelAmex = com.jimmyjohns.R.drawable.payment_label_amex;
    public static int paymentLabelCash = com.jimmyjohns.R.drawable.payment_label_cash;
    public static int paymentLabelDefault = com.jimmyjohns.R.drawable.payment_label_default;
    public static int paymentLabelDiscover = com.jimmyjohns.R.drawable.payment_label_discover;
    public static int paymentLabelGiftCard = com.jimmyjohns.R.drawable.payment_label_gift_card;
    public static int paymentLabelMastercard = com.jimmyjohns.R.drawable.payment_label_mastercard;
    public static int paymentLabelMobilePay = com.jimmyjohns.R.drawable.payment_label_mobile_pay;
    public static int paymentLabelVisa = com.jimmyjohns.R.drawable.payment_label_visa;
    /**
     * The small and large sodium warnings are separate resources, so a caller picks one by size.
     */
    public static int sodiumWarningSmall = com.jimmyjohns.R.drawable.sodium_warning_small;
    public static int sodiumWarningLarge = com.jimmyjohns.R.drawable.sodium_warning_large;
    public static int leadingIcon = com.jimmyjohns.R.drawable.leading_icon;
    public static int trailingIcon = com.jimmyjohns.R.drawable.trailing_icon;
    /**
     * placeholderImage is one of five fields that copy placeholder_image; badgePlaceholder,
     * menuItemPlaceholder, rewardItemPlaceholder and sandwichPlaceholder below hold the same
     * value.
     */
    public static int placeholderImage = com.jimmyjohns.R.drawable.placeholder_image;
    /**
     * fallbackImage reads a different resource from placeholderImage, so the two can show
     * different images.
     */
    public static int fallbackImage = com.jimmyjohns.R.drawable.fallback_image;
    public static int pointsBackground = com.jimmyjohns.R.drawable.points_background;
    public static int debugPlaceholderImage = com.jimmyjohns.R.drawable.debug_placeholder_image;
    /**
     * resIdErrorIcon and resIdNoErrorIcon read the verified_input_error and verified_input_valid
     * drawables. This pair is distinct from errorIcon and successIcon below.
     */
    public static int resIdErrorIcon = com.jimmyjohns.R.drawable.verified_input_error;
    public static int resIdNoErrorIcon = com.jimmyjohns.R.drawable.verified_input_valid;
    public static int alertIcon = com.jimmyjohns.R.drawable.alert_icon;
    public static int windowBackground = com.jimmyjohns.R.drawable.window_background;
    /**
     * rewardsIconOn and rewardsIconOff are copied again below as rewardsIconEnabled and
     * rewardsIconDefault.
     */
    public static int rewardsIconOn = com.jimmyjohns.R.drawable.rewards_icon_on;
    public static int rewardsIconOff = com.jimmyjohns.R.drawable.rewards_icon_off;
    public static int accountIcon = com.jimmyjohns.R.drawable.account_icon;
    public static int logo = com.jimmyjohns.R.drawable.logo;
    /**
     * defaultIcon shares its R field with notificationIcon below.
     */
    public static int defaultIcon = com.jimmyjohns.R.drawable.default_icon;
    public static int drawableDefaultBackground = com.jimmyjohns.R.drawable.drawable_default_background;
    /**
     * drawableSelectedBackground shares its R field with trackerStepBackground below.
     */
    public static int drawableSelectedBackground = com.jimmyjohns.R.drawable.drawable_selected_background;
    /**
     * infoBannerIcon shares its R field with ic_status_info and messageIcon below, giving three
     * fields for one drawable.
     */
    public static int infoBannerIcon = com.jimmyjohns.R.drawable.info_banner_icon;
    public static int item_placeholder = com.jimmyjohns.R.drawable.item_placeholder;
    public static int suggested_step_main = com.jimmyjohns.R.drawable.suggested_step_main;
    /**
     * actionIcon reads banner_action_icon; the Java name differs from the R name.
     */
    public static int actionIcon = com.jimmyjohns.R.drawable.banner_action_icon;
    /**
     * The check-in icons are copied again below: the disabled one as ic_arrival_check_in and the
     * enabled one as ic_arrival_checked_in.
     */
    public static int checkInDisabledIcon = com.jimmyjohns.R.drawable.check_in_disabled_icon;
    public static int checkInEnabledIcon = com.jimmyjohns.R.drawable.check_in_enabled_icon;
    /**
     * errorIcon shares its R field with ic_status_error below.
     */
    public static int errorIcon = com.jimmyjohns.R.drawable.error_icon;
    public static int heroPlaceholder = com.jimmyjohns.R.drawable.hero_placeholder;
    public static int successIcon = com.jimmyjohns.R.drawable.success_icon;
    /**
     * These four placeholders all copy placeholder_image and so equal placeholderImage. To give
     * one of them its own image, change only that field's initializer.
     */
    public static int badgePlaceholder = com.jimmyjohns.R.drawable.placeholder_image;
    public static int menuItemPlaceholder = com.jimmyjohns.R.drawable.placeholder_image;
    public static int rewardItemPlaceholder = com.jimmyjohns.R.drawable.placeholder_image;
    public static int sandwichPlaceholder = com.jimmyjohns.R.drawable.placeholder_image;
    public static int defaultStar = com.jimmyjohns.R.drawable.default_star;
    public static int spinnerArrowPlaceholder = com.jimmyjohns.R.drawable.spinner_arrow_placeholder;
    public static int spinnerArrowSelected = com.jimmyjohns.R.drawable.spinner_arrow_selected;
    /**
     * notificationIcon reads default_icon, the same drawable as defaultIcon, not a resource of its
     * own.
     */
    public static int notificationIcon = com.jimmyjohns.R.drawable.default_icon;
    /**
     * The ic_* fields give status and arrival names to drawables named above; each copies the same
     * R field as its counterpart.
     */
    public static int ic_status_error = com.jimmyjohns.R.drawable.error_icon;
    public static int ic_status_info = com.jimmyjohns.R.drawable.info_banner_icon;
    public static int ic_arrival_checked_in = com.jimmyjohns.R.drawable.check_in_enabled_icon;
    public static int ic_arrival_check_in = com.jimmyjohns.R.drawable.check_in_disabled_icon;
    /**
     * messageIcon is a third name for info_banner_icon, alongside infoBannerIcon and
     * ic_status_info.
     */
    public static int messageIcon = com.jimmyjohns.R.drawable.info_banner_icon;
    /**
     * rewardsIconDefault copies the off icon and rewardsIconEnabled copies the on icon.
     */
    public static int rewardsIconDefault = com.jimmyjohns.R.drawable.rewards_icon_off;
    public static int rewardsIconEnabled = com.jimmyjohns.R.drawable.rewards_icon_on;
    /**
     * trackerStepBackground reuses the selected background drawable rather than a resource of its
     * own.
     */
    public static int trackerStepBackground = com.jimmyjohns.R.drawable.drawable_selected_background;
    /**
     * The onboarding and rewards-state fields read camelCase R names, unlike most of the fields
     * above.
     */
    public static int onboardingIntroClose = com.jimmyjohns.R.drawable.onboardingIntroClose;
    public static int onboardingIntroLogo = com.jimmyjohns.R.drawable.onboardingIntroLogo;
    public static int onboardingPageClose = com.jimmyjohns.R.drawable.onboardingPageClose;
    public static int onboardingPageLogo = com.jimmyjohns.R.drawable.onboardingPageLogo;
    public static int onboardingPageOneImage = com.jimmyjohns.R.drawable.onboardingPageOneImage;
    public static int onboardingPageThreeImage = com.jimmyjohns.R.drawable.onboardingPageThreeImage;
    public static int onboardingPageTwoImage = com.jimmyjohns.R.drawable.onboardingPageTwoImage;
    public static int rewardsEmpty = com.jimmyjohns.R.drawable.rewardsEmpty;
    public static int rewardsMultiple = com.jimmyjohns.R.drawable.rewardsMultiple;
    public static int rewardsSignIn = com.jimmyjohns.R.drawable.rewardsSignIn;
    public static int rewardsSingle = com.jimmyjohns.R.drawable.rewardsSingle;
    /**
     * ICON_ALERT reads iconAlert, a different R field from the one alertIcon reads, despite the
     * similar names.
     */
    public static int ICON_ALERT = com.jimmyjohns.R.drawable.iconAlert;
    public static int rewardFailureIcon = com.jimmyjohns.R.drawable.rewardFailureIcon;
    /**
     * checkboxDefault and checkboxError are two separate checkbox drawables.
     */
    public static int checkboxDefault = com.jimmyjohns.R.drawable.checkboxDefault;
    public static int checkboxError = com.jimmyjohns.R.drawable.checkboxError;
    public static int listDivider = com.jimmyjohns.R.drawable.list_divider;
    /**
     * Icon badges and count badges each come as an enabled and disabled pair of independent
     * resources.
     */
    public static int iconBadgeEnabled = com.jimmyjohns.R.drawable.icon_badge_enabled;
    public static int iconBadgeDisabled = com.jimmyjohns.R.drawable.icon_badge_disabled;
    public static int countBadgeEnabled = com.jimmyjohns.R.drawable.count_badge_enabled;
    public static int countBadgeDisabled = com.jimmyjohns.R.drawable.count_badge_disabled;
    public static int deliveryIcon = com.jimmyjohns.R.drawable.delivery_icon;
    public static int pickupIcon = com.jimmyjohns.R.drawable.pickup_icon;
    public static int dialIcon = com.jimmyjohns.R.drawable.dial_icon;
    /**
     * The collapsed and expanded backgrounds, complete and incomplete badge progress, and selected
     * and unselected favorite drawables are state pairs, each an independent resource.
     */
    public static int collapsedBackground = com.jimmyjohns.R.drawable.collapsed_background;
    public static int expandedBackground = com.jimmyjohns.R.drawable.expanded_background;
    public static int badgeProgressComplete = com.jimmyjohns.R.drawable.badge_progress_complete;
    public static int badgeProgressIncomplete = com.jimmyjohns.R.drawable.badge_progress_incomplete;
    public static int favoriteSelected = com.jimmyjohns.R.drawable.favorite_selected;
    public static int favoriteUnselected = com.jimmyjohns.R.drawable.favorite_unselected;
}
