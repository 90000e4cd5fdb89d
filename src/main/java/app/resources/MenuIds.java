/*
 * Copies a generated menu resource id into a public, non-final static field.
 */
package app.resources;

/**
 * Menu resource ids read by name.
 */
public abstract class MenuIds {
    public static int bundle_customization_menu = com.jimmyjohns.R.menu.bundle_customization_menu;
}
