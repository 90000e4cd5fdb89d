/*
 * Wraps a view that is itself a ProgressBar and exposes it as both root and progressBar. bind
 * throws NullPointerException with the message rootView on null, and ClassCastException when the
 * view is not a ProgressBar.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class ProgressBarBinding implements ViewBinding {
    private final ProgressBar root;

    public final ProgressBar progressBar;

    private ProgressBarBinding(ProgressBar root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    @Override
    public ProgressBar getRoot() {
        return root;
    }

    public static ProgressBarBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        ProgressBar progressBar = (ProgressBar) view;

        return new ProgressBarBinding((ProgressBar) view, progressBar);
    }
}
