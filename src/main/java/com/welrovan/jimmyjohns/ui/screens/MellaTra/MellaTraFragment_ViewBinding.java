/*
 * Connects a MellaTraFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required view in the source view by id, checks it against the field's
 * type, and stores it on the fragment. It also attaches debounced click listeners that send the
 * retry button and the btnSaveToGooglePay view to fragment methods. unbind undoes all of this
 * once; a second call throws IllegalStateException.
 */
package com.welrovan.jimmyjohns.ui.screens.MellaTra;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public final class MellaTraFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private MellaTraFragment target;

    /**
     * The fragment has no field for this view, so this is the only reference unbind can use to
     * detach its listener.
     */
    private View saveToGooglePayView;
    /**
     * Same object as target.retryButton, held here so its listener can still be cleared after the
     * fragment field is nulled.
     */
    private View retryButtonView;

    /**
     * Must run on the UI thread. A missing id or a view of the wrong class makes the Utils lookup
     * throw, and the quoted text names the affected field or method, so binding fails at once
     * instead of leaving a null field.
     */
    @UiThread
    public MellaTraFragment_ViewBinding(final MellaTraFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(
                source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

        target.rewardEarnedContainer = Utils.findRequiredViewAsType(
                source, R.id.rewardEarnedContainer, "field 'rewardEarnedContainer'", ViewGroup.class);

        target.ordersToGoContainer = Utils.findRequiredViewAsType(
                source, R.id.ordersToGoContainer, "field 'ordersToGoContainer'", ViewGroup.class);

        target.ordersToGoCountLabel = Utils.findRequiredViewAsType(
                source, R.id.ordersToGoCountLabel, "field 'ordersToGoCountLabel'", TextView.class);

        target.ordersToGoLabel = Utils.findRequiredViewAsType(
                source, R.id.ordersToGoLabel, "field 'ordersToGoLabel'", TextView.class);

        target.progressDial = Utils.findRequiredViewAsType(
                source, R.id.progressDial, "field 'progressDial'", ProgressDial.class);

        // Bound as a plain View with no cast, so any view class at noRewardsViewsContainer is
        // accepted.
        target.noRewardsViewsContainers = Utils.findRequiredView(
                source, R.id.noRewardsViewsContainer, "field 'noRewardsViewsContainers'");

        target.rewardRowsContainer = Utils.findRequiredViewAsType(
                source, R.id.rewardRowsContainer, "field 'rewardRowsContainer'", ViewGroup.class);

        target.redeemableRewardsTitleLabel = Utils.findRequiredViewAsType(
                source, R.id.redeemableRewardsTitleLabel, "field 'redeemableRewardsTitleLabel'", TextView.class);

        target.mellaTraContent = Utils.findRequiredViewAsType(
                source, R.id.mellaTraContent, "field 'mellaTraContent'", ScrollView.class);

        target.emptyStateContainer = Utils.findRequiredViewAsType(
                source, R.id.empty_state_container, "field 'emptyStateContainer'", ViewGroup.class);

        target.emptyStateHeaderMessage = Utils.findRequiredViewAsType(
                source, R.id.emptyStateHeaderMessage, "field 'emptyStateHeaderMessage'", TextView.class);

        target.emptyStateDescription = Utils.findRequiredViewAsType(
                source, R.id.emptyStateDescription, "field 'emptyStateDescription'", TextView.class);

        target.emptyStateButtonContainer = Utils.findRequiredView(
                source, R.id.emptyStateButtonContainer, "field 'emptyStateButtonContainer'");

        // Looked up once as a plain View because the same object serves both the field and the
        // click listener; castView then requires it to be a StarButton.
        View view = Utils.findRequiredView(
                source, R.id.leftOrMainStarButton, "field 'retryButton' and method 'retryButtonClicked'");

        target.retryButton = Utils.castView(
                view, R.id.leftOrMainStarButton, "field 'retryButton'", StarButton.class);

        retryButtonView = view;

        // The debouncing listener ignores further clicks until the main thread has run its posted
        // reset, so a rapid double tap calls retryButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.retryButtonClicked();
            }
        });

        // The rightStarButton view is stored in the fragment's hiddenButton field and gets no
        // listener here.
        target.hiddenButton = Utils.findRequiredViewAsType(
                source, R.id.rightStarButton, "field 'hiddenButton'", StarButton.class);

        target.badgesContainer = Utils.findRequiredViewAsType(
                source, R.id.badgesContainer, "field 'badgesContainer'", ConstraintLayout.class);

        target.badgesTitle = Utils.findRequiredViewAsType(
                source, R.id.badgesTitle, "field 'badgesTitle'", TextView.class);

        target.badgesSubtext = Utils.findRequiredViewAsType(
                source, R.id.badgesSubtext, "field 'badgesSubtext'", TextView.class);

        target.badgesCarousel = Utils.findRequiredViewAsType(
                source, R.id.badgesRecycler, "field 'badgesCarousel'", RecyclerView.class);

        // This view is bound to a method only, so the local variable is reused and the view is
        // kept in saveToGooglePayView.
        view = Utils.findRequiredView(source, R.id.btnSaveToGooglePay, "method 'onSaveToGooglePayClicked'");

        saveToGooglePayView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveToGooglePayClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the nulling below still reaches
        // the fragment.
        MellaTraFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the old view hierarchy be collected while the fragment
        // instance stays alive.
        target.progressBar = null;
        target.rewardEarnedContainer = null;
        target.ordersToGoContainer = null;
        target.ordersToGoCountLabel = null;
        target.ordersToGoLabel = null;
        target.progressDial = null;
        target.noRewardsViewsContainers = null;
        target.rewardRowsContainer = null;
        target.redeemableRewardsTitleLabel = null;
        target.mellaTraContent = null;
        target.emptyStateContainer = null;
        target.emptyStateHeaderMessage = null;
        target.emptyStateDescription = null;
        target.emptyStateButtonContainer = null;
        target.retryButton = null;
        target.hiddenButton = null;
        target.badgesContainer = null;
        target.badgesTitle = null;
        target.badgesSubtext = null;
        target.badgesCarousel = null;

        // Both anonymous listeners capture target, so leaving them on the views would keep the
        // fragment reachable from them.
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;

        saveToGooglePayView.setOnClickListener(null);
        saveToGooglePayView = null;
    }
}
