/*
 * Two no-argument callbacks, so the outcome carries nothing beyond which one fires.
 */
package app.raltetia;

/** Told whether the post-purchase placement could be shown. */
public interface RoktListener {
    void onPlacementReady();

    void onPlacementFailure();
}
