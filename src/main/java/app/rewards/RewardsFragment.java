/*
 * Shows the signed-in customer's reward history in a list and serves as the view that
 * RewardsPresenter drives. The adapter is created in onCreate. It is attached in onViewCreated,
 * after two headers that cannot be selected. The presenter then switches between the list, a
 * shared message container and a progress bar. The container shows either the error message with a
 * retry button or the empty-history message. Pressing retry asks the presenter to reload.
 */
package app.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.views.BackgroundFrameLayout;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import app.binding.ListScreenBinding;
import app.network.OrderService;
import app.resources.ColorIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.session.SessionManager;
import cart.CartPresenter;

import base.BaseFragment;

import java.util.List;

public final class RewardsFragment extends BaseFragment<RewardsPresenter, ListScreenBinding> implements RewardsPresenter.RewardsView {

    /**
     * Created in onCreate; showRewards relies on it being set.
     */
    private RewardOrderAdapter adapter;

    @Override
    protected String getTitle() {
        return getString(StringIds2.rewardHistoryTitle);
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void onAction() {
        // The presenter calls this on every resume, so the rewards history screen is recorded each
        // time it returns to the foreground.
        this.getAnalytics().trackRewardsHistoryScreen(this);
    }

    @Override
    public RewardsPresenter createPresenter(Bundle savedInstanceState) {
        return new RewardsPresenter(this, OrderService.getInstance(), SessionManager.getInstance());
    }

    @Override
    public ListScreenBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return ListScreenBinding.inflate(inflater, container, false);
    }

    @Override
    public void showRewards(List rewardOrders) {
        // Replaces the whole list with the given orders, not appending to it.
        adapter.clear();
        adapter.addAll(rewardOrders);
        adapter.notifyDataSetChanged();

        getBinding().listView.setVisibility(View.VISIBLE);
        getBinding().container.setVisibility(View.GONE);
    }

    @Override
    public void showErrorState() {
        getBinding().listView.setVisibility(View.GONE);
        getBinding().container.setVisibility(View.VISIBLE);
        // The error state shows ratingLayout, which holds the retry button wired in onViewCreated.
        // The empty state uses the same container but hides that layout, so it offers no retry.
        getBinding().starRating.titleText.setText(StringIds2.loadErrorTitle);
        getBinding().starRating.subtitleText.setText(StringIds2.loadErrorMessage);
        getBinding().starRating.ratingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(boolean value) {
        getBinding().progressBar.progressBar.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener listener) {
        SnackbarHelper.show(getActivity(), e, listener);
    }

    @Override
    public void hideContent() {
        getBinding().listView.setVisibility(View.GONE);
        // Used before anything has loaded; the progress bar is toggled separately through
        // showProgress.
        getBinding().container.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        getBinding().listView.setVisibility(View.GONE);
        getBinding().container.setVisibility(View.VISIBLE);
        getBinding().starRating.titleText.setText(StringIds2.noRewardHistoryTitle);
        getBinding().starRating.subtitleText.setText(StringIds2.noRewardHistoryMessage);
        getBinding().starRating.ratingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RewardOrderAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated with no parent because the ListView adopts it as a header.
        View listHeader = LayoutInflater.from(getActivity()).inflate(ColorIds.headerLayout, null);
        TextView infoText = listHeader.findViewById(ResourceIds.headerTitle);
        infoText.setText(StringIds2.rewardHistoryHeader);

        getBinding().starRating.badge.setVisibility(View.GONE);
        getBinding().starRating.firstStar.setText(getResources().getString(StringIds2.tryAgain));
        getBinding().starRating.firstStar.setOnClickListener(v -> onRetryClicked(v));

        // Both headers are not selectable, so taps on them are ignored. They are added before
        // setAdapter, which older platform versions require.
        getBinding().listView.addHeaderView(listHeader, null, false);
        getBinding().listView.addHeaderView(new BackgroundFrameLayout(getActivity(), false), null, false);
        getBinding().listView.setAdapter(adapter);
    }

    private void onRetryClicked(final View v) {
        // Has no effect when the session has no customer, because loadRewards returns at once.
        getPresenter().reload();
    }
}
