/*
 * Shows a collapsible rewards drawer in the cart. A RecyclerView of available rewards slides open
 * and shut by animating its translationY between 0 (expanded) and minus its height (collapsed). A
 * header shows either the name of the applied reward or the number of eligible rewards. A
 * RewardsPresenter pushes data in through showRewardsState and receives reward taps through
 * onRewardSelected, while errors and visibility changes go on to the cart callback. The expanded
 * flag survives recreation: onSaveInstanceState writes it, onCreate reads it back, and
 * onViewCreated reapplies it without animation.
 */
package com.welrovan.jimmyjohns.ui.screens.Cart;

import services.ServiceLocator;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import orders.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;

import mvp.MvpFragment;

import account.AccountRepository;

import java.util.List;

import dialogs.DialogFactory;

import app.rx.SchedulerProvider;

public final class MultipleRewardsFragment extends MvpFragment<RewardsPresenter>
    implements RewardsPresenter.RewardsView, RewardsPresenter.RedeemListener {
  /**
   * Bundle key under which the expanded flag is saved and restored.
   */
  private static final String REWARDS_DRAWER_SHOWN_KEY = "REWARDS_DRAWER_SHOWN_KEY";

  @BindView(R.id.rewardsCount)
  TextView rewardsCountLabel;
  @BindView(R.id.rewardsRecycler)
  RecyclerView rewardsRecycler;
  @BindView(R.id.showRewards)
  ImageButton showRewards;
  @BindView(R.id.multipleRewardsIcon)
  ImageView multipleRewardsIcon;
  @BindView(R.id.rewardsPendingLabels)
  RelativeLayout rewardsPendingLabels;
  @BindView(R.id.rewardsAvailableLabels)
  RelativeLayout rewardsAvailableLabels;
  @BindView(R.id.rewardName)
  TextView rewardName;


  @Nullable
  private ObjectAnimator rewardsAnimator;
  /**
   * setCallback must be called before onRewardsVisibilityChanged or onError, because both read
   * this field.
   */
  private CartActions.CartCallback callback;
  private RewardsAdapter adapter;
  private Drawable expandIcon;
  private Drawable collapseIcon;
  private Drawable expandToCollapseIcon;
  private Drawable collapseToExpandIcon;
  /**
   * The collapsed offset is minus this value. For example, three rows of 56 px give 168, so the
   * collapsed recycler sits at translationY -168. Until data arrives it is 0, so collapsing moves
   * nothing.
   */
  private float rewardsHeight = 0;
  private boolean rewardsExpanded;

  /**
   * Registers a one-shot listener that reads the recycler's real laid-out height just before the
   * next draw. When that height differs from the row-count estimate, a collapsed recycler is moved
   * to the corrected offset. An expanded one is left alone, since it sits at 0 whatever its
   * height.
   */
  private void observeRecyclerHeight() {
    rewardsRecycler.getViewTreeObserver().addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // The listener removes itself first so it runs once per registration. Returning true lets
        // that frame draw as normal.
        rewardsRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
        int height = rewardsRecycler.getHeight();
        // A measured height of 0 is skipped while the stored value is still 0, because nothing
        // would change.
        if (height >= 0 && height != rewardsHeight) {
          rewardsHeight = height;
          // Recycler was measured. If it was hidden, still update the translationY.
          if (!rewardsExpanded) {
            if (rewardsAnimator != null && rewardsAnimator.isRunning()) {
              // The recycler is still animating closed. Cancel that animation and start a new
              // one with the updated y coordinate.
              cancelRecyclerAnimation();
              // Restarting from the current position toward the corrected target keeps the slide
              // smooth instead of snapping.
              animateRecyclerTo(-rewardsHeight);
            } else {
              rewardsRecycler.setTranslationY(-rewardsHeight);
            }
          }
        }
        return true;
      }
    });
  }

  /**
   * Slides from the current translationY to offsetY over 300 ms, easing in and out. The animator
   * is stored so that cancelRecyclerAnimation can stop it.
   */
  private void animateRecyclerTo(float offsetY) {
    rewardsAnimator = ObjectAnimator.ofFloat(rewardsRecycler, "translationY", offsetY);
    rewardsAnimator.setDuration(300);
    rewardsAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    rewardsAnimator.start();
  }

  /**
   * Navigation to the rewards info and terms screens goes through the OrderManager singleton.
   */
  private OrderManager navigator() {
    return OrderManager.getInstance();
  }

  /**
   * The one place where the drawer state changes. It sets the offset, button icon, content
   * description, accessibility of the recycler, adapter focus and the flag together. Any running
   * slide is cancelled first so two animators do not fight over translationY.
   */
  private void setRewardsExpanded(boolean toExpand, boolean withAnimation) {
    cancelRecyclerAnimation();
    if (withAnimation) {
      animateRecyclerTo(toExpand ? 0 : -rewardsHeight);
      // When animated, the button gets a morphing icon that is started right away. Without
      // animation it gets the matching static icon.
      showRewards.setImageDrawable(toExpand ? expandToCollapseIcon : collapseToExpandIcon);
      ((Animatable) showRewards.getDrawable()).start();
    } else {
      rewardsRecycler.setTranslationY(toExpand ? 0 : -rewardsHeight);
      showRewards.setImageDrawable(toExpand ? collapseIcon : expandIcon);
    }
    showRewards.setContentDescription(
        getString(toExpand ? R.string.accessible_collapse_button : R.string.accessible_expand_button));

    // While collapsed, the off-screen list and its children are hidden from accessibility
    // services.
    rewardsRecycler.setImportantForAccessibility(
        toExpand ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

    // The adapter is null until showRewardsState creates it in the current expanded state.
    if (adapter != null) {
      adapter.setFocusable(toExpand);
    }

    // The flag is updated last, after every view reflects the new state.
    rewardsExpanded = toExpand;
  }

  /**
   * The field is nulled even when nothing is running, so later checks treat it as "no animation".
   */
  private void cancelRecyclerAnimation() {
    if (rewardsAnimator != null && rewardsAnimator.isRunning()) {
      rewardsAnimator.cancel();
    }
    rewardsAnimator = null;
  }

  @Override
  protected boolean isBackEnabled() {
    return true;
  }

  @Override
  public RewardsPresenter createPresenter(@Nullable Bundle savedInstanceState) {
    return new RewardsPresenter(this, ServiceLocator.rewardsRepository(), AccountRepository.getInstance(),
            SchedulerProvider.getInstance());
  }

  /**
   * Does nothing when already expanded, so a repeated request does not restart the icon morph.
   */
  public void expandRewards() {
    if (!rewardsExpanded) {
      setRewardsExpanded(true, true);
    }
  }

  @Override
  public void collapseRewards(boolean withAnimation) {
    if (rewardsExpanded) {
      setRewardsExpanded(false, withAnimation);
    }
  }

  @Override
  public void openRewardsInfo() {
    navigator().openRewardsInfo(getActivity());
  }

  @Override
  public void setCallback(@NonNull CartActions.CartCallback callback) {
    this.callback = callback;
  }

  @Override
  public void showRewardsState(@NonNull List<Reward> availableRewards,
      @Nullable AppliedRewardInfo appliedRewardInfo, int eligibleCount) {
    // rowHeight is the pixel height of one reward row, used to estimate the list height before
    // layout.
    int rowHeight = getResources().getDimensionPixelSize(R.dimen.rewards_section_height);
    // The height is estimated as row count times row height. For example, 4 rewards at 60 px give
    // 240, and an empty list gives 0. observeRecyclerHeight later corrects this estimate.
    this.rewardsHeight = availableRewards.size() * rowHeight;

    // A fresh adapter replaces any earlier one on each call. It is created with the current
    // expanded flag so its focusability matches the drawer.
    adapter = new RewardsAdapter(getActivity(), rewardsExpanded, this);
    rewardsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    rewardsRecycler.setAdapter(adapter);
    adapter.updateRewards(availableRewards, appliedRewardInfo);

    // Finds the first available reward that the applied info matches. If there is no applied info,
    // or no reward matches, this stays null and the header shows the eligible count instead.
    Reward appliedReward = null;
    if (appliedRewardInfo != null) {
      for (Reward reward : availableRewards) {
        if (appliedRewardInfo.matches(reward)) {
          appliedReward = reward;
          break;
        }
      }
    }

    // Show the applied reward
    if (appliedReward != null) {
      multipleRewardsIcon.setImageResource(R.drawable.ic_cart_reward_added);
      rewardName.setText(appliedReward.getTitle());

      // The available-count header is made unfocusable while hidden, so focus cannot land on it.
      rewardsAvailableLabels.setFocusable(false);
      rewardsAvailableLabels.setVisibility(View.GONE);
      rewardsPendingLabels.setVisibility(View.VISIBLE);
    } else {
      // Otherwise update rewards count
      rewardsCountLabel.setText(String.valueOf(eligibleCount));
      multipleRewardsIcon.setImageResource(R.drawable.ic_cart_reward);

      rewardsAvailableLabels.setVisibility(View.VISIBLE);
      rewardsAvailableLabels.setFocusable(true);
      // The spoken label combines the count and the localized text, for example "2 " followed by
      // the rewards-available string.
      rewardsAvailableLabels.setContentDescription(eligibleCount + " " + getString(R.string.rewards_available));
      rewardsPendingLabels.setVisibility(View.GONE);
    }

    // Measured after the new adapter is attached, so the pre-draw height reflects the new rows.
    observeRecyclerHeight();
  }

  @Override
  public void setAdapterEnabled(boolean enabled) {
    // Ignored until showRewardsState has created an adapter.
    if (adapter != null) {
      adapter.setRedeemEnabled(enabled);
    }
  }

  @Override
  public void onRewardsVisibilityChanged(boolean visible) {
    // Forwarded only while the callback reports itself valid; otherwise the event is dropped.
    if (callback.isValid()) {
      callback.onRewardsVisibilityChanged(visible);
    }
  }

  @Override
  public void onError(JimmyJohnsException e, @Nullable DialogFactory.DialogCallback dialogCallback) {
    if (callback.isValid()) {
      callback.onError(e, dialogCallback);
    }
  }

  @Override
  public void onRewardSelected(@NonNull Reward reward) {
    // The presenter decides what selecting a reward does.
    presenter().selectReward(reward);
  }

  @Override
  public void showRedeemError() {
    DialogFactory.showErrorDialog(getActivity(), getString(R.string.error_add_item_to_redeem_rewards));
  }

  @Override
  public void openRewardsTerms() {
    navigator().openRewardsTerms(getActivity());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Four button icons are loaded once per fragment instance and reused on every toggle.
    expandIcon = ContextCompat.getDrawable(getContext(), R.drawable.expand);
    collapseIcon = ContextCompat.getDrawable(getContext(), R.drawable.collapse);
    expandToCollapseIcon = ContextCompat.getDrawable(getContext(), R.drawable.avd_expand_to_collapse);
    collapseToExpandIcon = ContextCompat.getDrawable(getContext(), R.drawable.avd_collapse_to_expand);

    // On first creation there is no saved state, so the drawer starts collapsed (false).
    if (savedInstanceState != null) {
      rewardsExpanded = savedInstanceState.getBoolean(REWARDS_DRAWER_SHOWN_KEY);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(REWARDS_DRAWER_SHOWN_KEY, rewardsExpanded);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Re-apply the rewards expanded setting. Note: Do not animate but ensure the recycler is
    // in the correct translation y and all the drawables are set correctly
    setRewardsExpanded(rewardsExpanded, false);
  }

  @OnClick(R.id.showRewards)
  void toggleRewards() {
    if (rewardsExpanded) {
      collapseRewards(true);
    } else {
      expandRewards();
    }
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    // The layout is inflated without attaching it to the parent; the fragment machinery attaches
    // the returned view.
    return inflater.inflate(R.layout.fragment_multiple_rewards_cart, parent, false);
  }


}
