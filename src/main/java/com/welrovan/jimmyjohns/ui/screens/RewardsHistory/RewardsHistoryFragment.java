/*
 * Displays the signed-in user's rewards history as a list. The presenter, built in
 * createPresenter, drives the screen through showProgress, hideContent, showRewardsHistory,
 * showEmptyState and showLoadFailure, which switch between the list and a shared empty-state
 * container. The adapter is created once in onCreate and attached in onViewCreated beneath two
 * non-selectable headers. Only the load-failure state shows the retry button, whose tap goes back
 * to the presenter.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsHistory;

import services.ServiceLocator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import managers.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrder;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import mvp.MvpFragment;

import views.ListHeaderView;

import repository.AccountRepository;

import java.util.List;

import util.DialogFactory;

public final class RewardsHistoryFragment
    extends MvpFragment<RewardsHistoryPresenter>
    implements RewardsHistoryPresenter.View {

  @BindView(R.id.emptyStateContainer) FrameLayout emptyStateContainer;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.emptyStateHeaderMessage) TextView emptyStateHeaderMessage;
  @BindView(R.id.emptyStateDescription) TextView emptyStateDescription;
  @BindView(R.id.rewardsHistoryListView) ListView rewardsHistoryListView;
  /**
   * The shared empty-state layout has two star buttons; the right one is hidden and the left one
   * serves as retry.
   */
  @BindView(R.id.rightStarButton) StarButton hiddenButton;
  @BindView(R.id.leftOrMainStarButton) StarButton retryButton;
  @BindView(R.id.emptyStateButtonContainer) LinearLayout emptyStateButtonContainer;

  /**
   * Created once per fragment in onCreate and attached again on each view creation, so its items
   * outlive the view.
   */
  private RewardsHistoryAdapter adapter;

  @Override public void inject() {
    getComponent().inject(this);
  }

  @Override protected String getScreenTitle() {
    return getString(R.string.fragment_title_rewards_home);
  }

  public OrderManager getComponent() {
    return OrderManager.getInstance();
  }

  @Override
  public RewardsHistoryPresenter createPresenter(@Nullable Bundle bundle) {
    return new RewardsHistoryPresenter(this, ServiceLocator.getInstance(), AccountRepository.getInstance());
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    adapter = new RewardsHistoryAdapter(getActivity());
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Inflated with no parent, so the header's root layout attributes are not applied from a
    // container.
    View headerView = LayoutInflater.from(getActivity())
        .inflate(R.layout.include_history_header, null);
    TextView label = headerView.findViewById(R.id.history_header_label);
    label.setText(R.string.rewards_history_header);
    hiddenButton.setVisibility(View.GONE);
    retryButton.setText(getResources().getString(R.string.retry));
    // Headers are added before setAdapter because ListView on platform versions before API 19
    // rejects headers added after the adapter; false keeps them from being selected.
    rewardsHistoryListView.addHeaderView(headerView, null, false);

    ListHeaderView listHeaderView = new ListHeaderView(getActivity(), false);
    rewardsHistoryListView.addHeaderView(listHeaderView, null, false);

    rewardsHistoryListView.setAdapter(adapter);

  }

  @Nullable @Override
  public View createView(LayoutInflater inflater, ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_rewards_history, container, false);
  }

  /**
   * Unlike the empty state, failure keeps the button container visible so the user can retry.
   */
  @Override public void showLoadFailure() {
    rewardsHistoryListView.setVisibility(View.GONE);
    emptyStateContainer.setVisibility(View.VISIBLE);
    emptyStateHeaderMessage.setText(R.string.oops);
    emptyStateDescription.setText(R.string.failure_to_retrieve_rewards_history);
    emptyStateButtonContainer.setVisibility(View.VISIBLE);
  }

  @Override public void showEmptyState() {
    rewardsHistoryListView.setVisibility(View.GONE);
    emptyStateContainer.setVisibility(View.VISIBLE);
    emptyStateHeaderMessage.setText(R.string.no_rewards_yet);
    emptyStateDescription.setText(R.string.no_rewards_yet_description);
    emptyStateButtonContainer.setVisibility(View.GONE);
  }

  @OnClick(R.id.leftOrMainStarButton) void onRetryButtonClicked() {
    getPresenter().onRetryClicked();
  }

  /**
   * Hides both the list and the empty state, leaving only whatever progress indicator is shown.
   */
  @Override public void hideContent() {
    rewardsHistoryListView.setVisibility(View.GONE);
    emptyStateContainer.setVisibility(View.GONE);
  }

  /**
   * Replaces rather than appends: the adapter is cleared first, so repeated loads such as a retry
   * do not duplicate rows.
   */
  @Override public void showRewardsHistory(@NonNull List<RewardEventOrder> history) {
    adapter.clear();
    adapter.addAll(history);
    adapter.notifyDataSetChanged();
    rewardsHistoryListView.setVisibility(View.VISIBLE);
    emptyStateContainer.setVisibility(View.GONE);
  }

  /**
   * Only toggles the bar; switching content is left to the other View methods.
   */
  @Override public void showProgress(boolean showProgressIndicator) {
    progressBar.setVisibility(showProgressIndicator ? View.VISIBLE : View.GONE);
  }

  @Override public void showError(JimmyJohnsException exception, @Nullable DialogFactory.DialogCallback callback) {
    DialogFactory.showErrorDialog(getActivity(), exception, callback);
  }
}
