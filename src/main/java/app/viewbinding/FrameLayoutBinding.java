/*
 * Wraps an existing FrameLayout as a ViewBinding whose root is that same layout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    private FrameLayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A null view throws NullPointerException with the message rootView; a view that is not a
     * FrameLayout fails the cast with ClassCastException.
     */
    public static FrameLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FrameLayoutBinding((FrameLayout) rootView);
    }
}
