/*
 * A single callback that asks the screen to reload its upsell items.
 */
package injection;

/** A screen that is handed to the order manager again each time it resumes. */
public interface UpsellItemsView {
    void refreshUpsellItems();
}
