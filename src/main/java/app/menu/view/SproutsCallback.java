/*
 * Lets the selector report sprouts changes and read required or checked state.
 */
package app.menu.view;

public interface SproutsCallback {
    void onSproutsChanged(boolean isSprouts, boolean isSelected, CustomizationSelectorView sproutsCustomizationView);
    boolean isSproutsRequired();
    boolean isSproutsChecked();
}
