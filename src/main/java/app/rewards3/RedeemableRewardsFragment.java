/*
 * Shows the customer's rewards as a vertical list inside a parent fragment and carries out the
 * display and navigation calls that RewardsPresenter makes on its view. The parent must implement
 * RewardsHost, which supplies the mode when the presenter is created and receives progress
 * changes; if it also implements FinishListener it is told when a review ends. A tap on a row goes
 * from RewardsAdapter to this fragment and on to the presenter. The adapter is built in onCreate
 * and attached in onViewCreated, so the same adapter is reattached if the view is rebuilt.
 */
package app.rewards3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;
import app.binding.GroupedListBinding;
import app.checkout.dialogs.InfoDialog;
import app.network.OrderService;
import app.resources.PluralIds;
import app.resources.StringIds;
import app.session.SessionManager;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import java.util.List;

public class RedeemableRewardsFragment extends BaseFragment<RewardsPresenter, GroupedListBinding>
        implements RewardsPresenter.RewardsView, RewardsAdapter.RewardClickListener {

    /**
     * Null until onCreate runs, which is why setEnabled checks it before use.
     */
    private RewardsAdapter adapter;

    @Override
    public RewardsPresenter createPresenter(Bundle savedInstanceState) {
        Fragment parent = getParentFragment();
        // A missing parent fragment also fails here, because instanceof is false for null.
        if (!(parent instanceof RewardsPresenter.RewardsHost)) {
            throw new ClassCastException("Parent Fragment must implement RedeemableRewardsParentView");
        }

        // The mode is read only once, so the presenter keeps it for its whole life.
        RewardsPresenter.RewardsMode mode = ((RewardsPresenter.RewardsHost) parent).getMode();

        return new RewardsPresenter(
                this,
                OrderService.getInstance(),
                SessionManager.getInstance(),
                CartPresenter.getInstance(),
                mode
        );
    }

    @Override
    public GroupedListBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return GroupedListBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onRewardClicked(Reward reward) {
        // The presenter decides whether the tap removes the reward, redeems it or starts an order
        // with it.
        getPresenter().onRewardTapped(reward);
    }

    @Override
    public void showNoRewards() {
        // Only the header group is hidden; the list's visibility is left to showRewardList.
        getBinding().groupView.setVisibility(View.GONE);
        getBinding().captionText.setText(StringIds.rewardsStatusCaption);
    }

    @Override
    public void setProgressVisible(boolean progressing) {
        Fragment parent = getParentFragment();
        // Without a RewardsHost parent the progress change is dropped.
        if (parent instanceof RewardsPresenter.RewardsHost) {
            ((RewardsPresenter.RewardsHost) parent).setProgressVisible(progressing);
        }
    }

    @Override
    public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener) {
        SnackbarHelper.show(getActivity(), exception, listener);
    }

    @Override
    public void openCart() {
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    @Override
    public void startOrder(Reward reward) {
        // Each choice starts the order flow from the menu entry point carrying the reward, as
        // delivery or pickup; getActivity() is read when the choice is made, not when the dialog
        // opens.
        DialogUtils.OrderTypeListener listener = new DialogUtils.OrderTypeListener() {
            @Override
            public void onDeliverySelected() {
                StartOrderActivity.startOrderWithReward(getActivity(), OrderType.DELIVERY, StartOrderPresenter.EntryPoint.MENU, reward);
            }

            @Override
            public void onCarryoutSelected() {
                StartOrderActivity.startOrderWithReward(getActivity(), OrderType.PICKUP, StartOrderPresenter.EntryPoint.MENU, reward);
            }
        };

        DialogUtils.showOrderTypeDialog(getActivity(), listener);
    }

    @Override
    public void showReviewRewards(List rewards, AppliedRewardInfo appliedInfo) {
        getBinding().groupView.setVisibility(View.VISIBLE);


        int totalQuantity = 0;
        // An applied reward needs both the info and its reward id; then the subtitle is fixed and
        // no count is made.
        boolean isAlreadyApplied = appliedInfo != null && appliedInfo.getRewardId() != null;
        String subtitle;
        // The title depends only on whether the list is empty, even when a reward is applied.
        String title = getResources().getString((rewards.isEmpty()) ? StringIds.noRewardsTitle : StringIds.rewardsTitle);

        if (isAlreadyApplied) {
            subtitle = getResources().getString(StringIds.rewardAppliedSubtitle);
        } else {
            // Sums quantities rather than counting rows: rewards with quantities 1 and 3 give 4,
            // which picks the plural form for 4 and puts "4" in the subtitle. An empty list gives
            // 0 and the no-rewards subtitle. Each element must be a Reward or the cast fails.
            for (Reward reward : (List<Reward>) rewards) {
                totalQuantity += reward.getQuantity();
            }
            String count = getResources().getQuantityString(PluralIds.rewardCount, totalQuantity, String.valueOf(totalQuantity));
            subtitle = getResources().getString((rewards.isEmpty()) ? StringIds.noRewardsCountSubtitle : StringIds.rewardsCountSubtitle, count);
        }

        getBinding().captionText.setText(getString(StringIds.reviewRewardsCaption));
        getBinding().subtitleText.setText(subtitle);
        getBinding().titleText.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new RewardsAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().recyclerView.setAdapter(adapter);
        // Vertical and not reversed, so rewards appear top to bottom in list order.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void openMenu() {
        MainTabActivity.startOnTab(getActivity(), MainTabPresenter.TabType.MENU);
    }

    @Override
    public void showRewardList(List rewards, AppliedRewardInfo appliedInfo) {
        // The adapter still receives an empty list, so rows from an earlier call are cleared even
        // while hidden.
        getBinding().recyclerView.setVisibility(rewards.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setRewards(rewards, appliedInfo);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.setEnabledState(enabled);
        }
    }

    public boolean isReady() {
        return false;
    }

    @Override
    public void showUnavailableDialog() {
        // isAdded() keeps the fragment manager from being used while detached, and the tag lookup
        // stops repeated taps from stacking a second dialog.
        if (isAdded() && getParentFragmentManager().findFragmentByTag("REWARDS_UNAVAILABLE_AT_STORE_DIALOG_FRAGMENT_TAG") == null) {
            new InfoDialog().show(getParentFragmentManager(), "REWARDS_UNAVAILABLE_AT_STORE_DIALOG_FRAGMENT_TAG");
        }
    }

    @Override
    public void finishReview() {
        // Parents that don't implement FinishListener are not notified.
        Fragment parent = getParentFragment();
        if (parent instanceof RewardsPresenter.FinishListener) {
            ((RewardsPresenter.FinishListener) parent).onFinished();
        }
    }
}
