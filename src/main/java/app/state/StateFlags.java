/*
 * Holds three public, mutable flags for visible, enabled and selected state; the no-argument
 * constructor leaves all three false.
 */
package app.state;

public final class StateFlags {

    public boolean visible;

    public boolean enabled;

    public boolean selected;

    public StateFlags() {
    }

    public StateFlags(boolean visible, boolean enabled, boolean selected) {
        this.visible = visible;
        this.enabled = enabled;
        this.selected = selected;
    }
}
