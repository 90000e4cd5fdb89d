/*
 * A no-argument action passed unchanged to analyticsTracker's screen-view calls.
 */
package cart;

public interface Callback {
    void onAction();
}
