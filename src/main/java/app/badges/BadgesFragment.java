/*
 * Shows a user's badges, or a message when there are none, through a presenter that is built from
 * the fragment's arguments. newInstance stores the badge list and message in the arguments Bundle.
 * createPresenter reads them back and uses a string resource when there is no message. The
 * presenter then calls showBadges or showEmptyState. setBadges and setListener can be called
 * before the view or presenter exists: the badges go into the arguments, and the listener is held
 * in a field until onViewCreated attaches it to the list view.
 */
package app.badges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapters.RewardsBadgeAdapter;
import app.binding.BadgesBinding;
import app.resources.StringIds2;
import base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgesFragment extends BaseFragment<BadgesPresenter, BadgesBinding> implements BadgesPresenter.BadgesView {

  /**
   * Held so that a listener set before the view exists can be attached in onViewCreated.
   */
  private RewardsBadgeAdapter.OnBadgeClickListener listener;

  @SuppressWarnings(value = "unchecked")
  public static BadgesFragment newInstance(List badges, String emptyStateMessage) {
    Bundle args = new Bundle();
    args.putParcelableArrayList("EXTRA_BADGES", new ArrayList<>(badges));
    args.putString("EXTRA_EMPTY_STATE_MESSAGE", emptyStateMessage);
    BadgesFragment fragment = new BadgesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * @return visible badge views in the layout
   */
  public Map getBadgeViews() {
    // Gives an empty map instead of null when there is no binding, for example before the view is
    // created or after it is destroyed.
    return getBinding() != null ? getBinding().rvUserbadges.getVisibleBadgeViews() : new HashMap<>();
  }

  @Override
  public BadgesBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
    return BadgesBinding.inflate(inflater, parent, false);
  }

  @Override
  public BadgesPresenter createPresenter(Bundle savedInstanceState) {
    List badges = getArguments().getParcelableArrayList("EXTRA_BADGES");
    // Bundle.getString falls back to the resource message when the key is missing or maps to null,
    // so newInstance(badges, null) shows the default text.
    String emptyStateMessage = getArguments().getString("EXTRA_EMPTY_STATE_MESSAGE", getString(StringIds2.emptyBadgesMessage));
    return new BadgesPresenter(this, badges, emptyStateMessage);
  }

  @Override
  public boolean isToolbarVisible() {
    return false;
  }

  public void setListener(RewardsBadgeAdapter.OnBadgeClickListener listener) {
    this.listener = listener;
    // Applied at once only if the view exists; otherwise onViewCreated applies the stored
    // listener.
    if (getBinding() != null) {
      getBinding().rvUserbadges.setListener(listener);
    }
  }

  @SuppressWarnings(value = "unchecked")
  public void setBadges(List badges) {
    // Once a presenter exists, the shown list is refreshed. Before that, the arguments are
    // rewritten so that createPresenter picks up the latest list.
    if (getPresenter() != null) {
      getPresenter().updateBadges(badges);
    } else {
      getArguments().putParcelableArrayList("EXTRA_BADGES", new ArrayList<>(badges));
    }
  }

  @Override
  @SuppressWarnings(value = "unchecked")
  public void showBadges(List badges) {
    // showBadges and showEmptyState switch between the list and the message text, so only one of
    // them is visible after each call.
    getBinding().rvUserbadges.setBadges(badges);
    getBinding().rvUserbadges.setVisibility(View.VISIBLE);
    getBinding().tvBadgescount.setVisibility(View.GONE);
  }

  @Override
  public void showEmptyState(String emptyStateMessage) {
    getBinding().rvUserbadges.setVisibility(View.GONE);
    getBinding().tvBadgescount.setText(emptyStateMessage);
    getBinding().tvBadgescount.setVisibility(View.VISIBLE);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (listener != null) {
      getBinding().rvUserbadges.setListener(listener);
    }
  }
}
