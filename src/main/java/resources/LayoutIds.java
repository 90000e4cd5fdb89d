/*
 * Gives layout resource IDs from the generated R class readable names, so screens refer to layouts
 * through these fields.
 */
package resources;

/**
 * Abstract and holding only static fields, so it is used without creating instances.
 */
public abstract class LayoutIds {
   /**
    * The fields are static but not final, so they are not compile-time constants: they cannot be
    * used as switch case labels, and any code may reassign them.
    */
   public static int webViewDialog = com.jimmyjohns.R.layout.web_view_dialog;
    public static int formScreen = com.jimmyjohns.R.layout.form_screen;
   public static int composeCard = com.jimmyjohns.R.layout.compose_card;
    public static int alertDialogLayout = com.jimmyjohns.R.layout.alert_dialog_layout;
    public static int carouselPager = com.jimmyjohns.R.layout.carousel_pager;
    public static int detailScreen = com.jimmyjohns.R.layout.detail_screen;
    public static int emojiTextScroll = com.jimmyjohns.R.layout.emoji_text_scroll;
    public static int tabLayout = com.jimmyjohns.R.layout.tab_layout;
    /**
     * The field and resource names differ here; this field points at recycler_list2.
     */
    public static int recyclerList = com.jimmyjohns.R.layout.recycler_list2;
    public static int carouselIndicator = com.jimmyjohns.R.layout.carousel_indicator;
    public static int itemDetails = com.jimmyjohns.R.layout.item_details;
    public static int orderDetails = com.jimmyjohns.R.layout.order_details;
    public static int textPair = com.jimmyjohns.R.layout.text_pair;
    public static int tabbedList = com.jimmyjohns.R.layout.tabbed_list;
    /**
     * Points at summary_value_row, not a layout named summary_row.
     */
    public static int summaryRow = com.jimmyjohns.R.layout.summary_value_row;
    public static int cardHelp = com.jimmyjohns.R.layout.card_help;
    public static int recyclerSection = com.jimmyjohns.R.layout.recycler_section_list;
    public static int appBarForm = com.jimmyjohns.R.layout.app_bar_form;
    public static int contactInfoForm = com.jimmyjohns.R.layout.contact_info_form;
    /**
     * Points at contact_form_screen; contactInfoForm above is a separate layout.
     */
    public static int contactForm = com.jimmyjohns.R.layout.contact_form_screen;
    public static int featureTile = com.jimmyjohns.R.layout.feature_tile;
    public static int listScreen = com.jimmyjohns.R.layout.list_screen;
    public static int cardItem = com.jimmyjohns.R.layout.card_item;
    public static int linearCard = com.jimmyjohns.R.layout.linear_card;
    public static int guidedCard = com.jimmyjohns.R.layout.guided_card;
    public static int starItem = com.jimmyjohns.R.layout.star_item;
    public static int paymentTipView = com.jimmyjohns.R.layout.payment_tip_view;
}
