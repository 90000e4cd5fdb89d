/*
 * Exposes array and menu resource ids as public, non-final static ints, so any code can read or
 * reassign them before passing them to a resource lookup.
 */
package app.resources;

public abstract class ArrayIds {
    /**
     * array1 to array11 are literal values in ascending order with gaps, not read from R, so
     * nothing here keeps them matched to the generated resources.
     */
    public static int array1  = 2131755008;
    public static int array2  = 2131755010;
    public static int array3  = 2131755011;
    public static int array4  = 2131755012;
    public static int array5  = 2131755016;
    public static int array6  = 2131755018;
    public static int array7  = 2131755020;
    public static int array8  = 2131755021;
    public static int array9  = 2131755023;
    public static int array10 = 2131755024;
    public static int array11 = 2131755025;
    public static int fontCerts = com.jimmyjohns.R.array.font_certs;
    /**
     * From here down the fields read R.menu, not R.array, despite the class name.
     */
    public static int addressMenu = com.jimmyjohns.R.menu.address_menu;
    public static int faveOptions = com.jimmyjohns.R.menu.fave_options;
    public static int cartMenu = com.jimmyjohns.R.menu.cart_menu;
    public static int itemMenu = com.jimmyjohns.R.menu.item_menu;
    public static int customizableItemMenu = com.jimmyjohns.R.menu.customizable_item_menu;
    public static int rewards_message = com.jimmyjohns.R.menu.rewards_message;
    public static int signUpMenu = com.jimmyjohns.R.menu.sign_up_menu;
    public static int settingsMenu = com.jimmyjohns.R.menu.settings_menu;
}
