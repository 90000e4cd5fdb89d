/*
 * Holds layout resource ids as public, non-final static ints for inflating views by id: one fixed
 * literal, then fields copied from R when the class initializes.
 */
package app.resources;

public abstract class LayoutIds {
    /**
     * layout1 is a literal value, not read from R, so nothing here keeps it matched to a generated
     * layout.
     */
    public static int layout1 = 2130903041;
    /**
     * Most fields reuse the R name as the Java name; storeListItem, giftCardItem and
     * orderItemOption are camelCase names for snake_case layouts.
     */
    public static int debug_zoom = com.jimmyjohns.R.layout.debug_zoom;
    public static int main_screen = com.jimmyjohns.R.layout.main_screen;
    public static int customization_text_view = com.jimmyjohns.R.layout.customization_text_view;
    public static int order_details = com.jimmyjohns.R.layout.order_details;
    public static int storeListItem = com.jimmyjohns.R.layout.store_list_item;
    public static int view_bottom_panel = com.jimmyjohns.R.layout.view_bottom_panel;
    public static int star_row = com.jimmyjohns.R.layout.star_row;
    public static int fragment_store_verify_2 = com.jimmyjohns.R.layout.fragment_store_verify_2;
    public static int info_banner_list = com.jimmyjohns.R.layout.info_banner_list;
    public static int liked_disliked_tabs_content = com.jimmyjohns.R.layout.liked_disliked_tabs_content;
    public static int icon_row = com.jimmyjohns.R.layout.icon_row;
    public static int recycler_list = com.jimmyjohns.R.layout.recycler_list;
    public static int contact_form = com.jimmyjohns.R.layout.contact_form;
    public static int giftCardItem = com.jimmyjohns.R.layout.gift_card_item;
    public static int view_account_verified = com.jimmyjohns.R.layout.view_account_verified;
    public static int orderItemOption = com.jimmyjohns.R.layout.order_item_option;
    /**
     * Like every field here, this one is non-final, so reassigning it changes which layout later
     * readers inflate.
     */
    public static int fragment_legacy_rewards_home = com.jimmyjohns.R.layout.fragment_legacy_rewards_home;
    public static int grouped_list = com.jimmyjohns.R.layout.grouped_list;
}
