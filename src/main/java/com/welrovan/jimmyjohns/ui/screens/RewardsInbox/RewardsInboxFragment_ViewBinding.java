/*
 * Binds RewardsInboxFragment's @BindView fields to views in its inflated layout and releases them
 * again. The constructor finds each view by id, checks its type and assigns it to the fragment. It
 * also sets a debounced listener on leftOrMainStarButton that calls onRetryButtonClicked. unbind
 * nulls the fields, removes that listener, and may run only once.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsInbox;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class RewardsInboxFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    private RewardsInboxFragment target;

    /**
     * Same object as target.leftOrMainStarButton, kept so its listener can be removed after the
     * fragment field is nulled.
     */
    private View leftOrMainStarButtonView;

    @UiThread
    public RewardsInboxFragment_ViewBinding(final RewardsInboxFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(
                source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.progressBar = Utils.findRequiredViewAsType(
                source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

        target.emptyState = Utils.findRequiredView(
                source, R.id.empty_state, "field 'emptyState'");

        target.emptyStateHeaderMessage = Utils.findRequiredViewAsType(
                source, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderMessage'", TextView.class);

        target.emptyStateDescription = Utils.findRequiredViewAsType(
                source, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);

        target.emptyStateButtonContainer = Utils.findRequiredView(
                source, R.id.emptyStateButtonContainer, "field 'emptyStateButtonContainer'");

        // Looked up once as a plain View because it serves both the field and the click handler;
        // castView then requires it to be a StarButton.
        View view = Utils.findRequiredView(
                source, R.id.leftOrMainStarButton, "field 'leftOrMainStarButton' and method 'onRetryButtonClicked'");

        target.leftOrMainStarButton = Utils.castView(
                view, R.id.leftOrMainStarButton, "field 'leftOrMainStarButton'", StarButton.class);

        leftOrMainStarButtonView = view;

        // Debounced, so a rapid double tap on Retry starts one reload instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRetryButtonClicked();
            }
        });

        // Bound without a listener; the fragment only hides this button.
        target.rightStarButton = Utils.findRequiredViewAsType(
                source, R.id.rightStarButton, "field 'rightStarButton'", StarButton.class);
    }

    @Override
    public void unbind() {
        RewardsInboxFragment target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
        target.emptyState = null;
        target.emptyStateHeaderMessage = null;
        target.emptyStateDescription = null;
        target.emptyStateButtonContainer = null;
        target.leftOrMainStarButton = null;
        target.rightStarButton = null;

        // The anonymous listener holds target, so clearing it stops the button from keeping the
        // fragment reachable.
        leftOrMainStarButtonView.setOnClickListener(null);
        leftOrMainStarButtonView = null;
    }
}
