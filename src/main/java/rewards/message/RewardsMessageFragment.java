/*
 * Shows one rewards message, passed in through the fragment arguments, with its title, body and an
 * optional image, and offers a mark-as-read menu action. The fragment builds a
 * RewardsMessagePresenter from the same argument, which drives display and deletion, while the
 * fragment only renders, tracks analytics when asked and pops itself from the back stack once the
 * presenter reports success. Image loader callbacks toggle the icon's visibility after the load
 * finishes or fails.
 */
package rewards.message;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;

import app.binding.EmojiTextScrollBinding;
import app.network.OrderingService;
import app.resources.ArrayIds;
import app.resources.ResourceIds;
import app.session.SessionManager;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.image.ImageCallback;
import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.welrovan.jimmyjohns.utils.ActivityUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import org.apache.commons.lang3.StringUtils;

import base.BaseFragment;

public final class RewardsMessageFragment
        extends BaseFragment<RewardsMessagePresenter, EmojiTextScrollBinding>
        implements RewardsMessagePresenter.RewardsMessageView, ImageCallback {

    /**
     * Bundle key shared by newInstance, getScreenTitle and createPresenter; all three must use it
     * to find the message.
     */
    private static final String PARCELABLE_REWARDS_MESSAGE = "REWARDS_MESSAGE";

    public static RewardsMessageFragment newInstance(@NonNull RewardsMessage message) {
        RewardsMessageFragment loyaltyBalanceFragment = new RewardsMessageFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(PARCELABLE_REWARDS_MESSAGE, message);
        loyaltyBalanceFragment.setArguments(arguments);
        return loyaltyBalanceFragment;
    }

    @NonNull
    @Override
    protected String getScreenTitle() {
        final String title;
        Bundle args = getArguments();
        RewardsMessage message = args.getParcelable(PARCELABLE_REWARDS_MESSAGE);
        // A missing message yields an empty title rather than null, matching the NonNull return.
        if (message != null) {
            title = message.getTitle();
        } else {
            title = "";
        }
        return title;
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    protected boolean isBackNavigationEnabled() {
        return true;
    }

    @NonNull
    @Override
    public RewardsMessagePresenter createPresenter(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        RewardsMessage message = args.getParcelable(PARCELABLE_REWARDS_MESSAGE);
        return new RewardsMessagePresenter(
                this,
                message,
                OrderingService.getInstance(),
                SessionManager.getInstance(),
                EventBus.getDefault());
    }

    @Override
    public void onAction() {
        getAnalytics().trackRewardsMessageScreen(this, getPresenter().getMessage());
    }

    @Override
    public EmojiTextScrollBinding createBinding(LayoutInflater inflater,
                                                ViewGroup container) {
        return EmojiTextScrollBinding.inflate(inflater, container, false);
    }

    @Override
    public void showRewardsMessage(@NonNull RewardsMessage message) {
        String url = message.getImageUrl();
        // When the URL is blank, the image view is hidden for good. Otherwise the loader
        // callbacks below switch its visibility.
        if (!StringUtils.isBlank(url)) {
            ImageLoader2.loadImageWithListener(url, getBinding().iconImage, this);
        } else {
            getBinding().iconImage.setVisibility(View.GONE);
        }
        getBinding().titleText.setText(message.getTitle());
        getBinding().bodyText.setText(message.getBody());
    }

    @Override
    public void applyInsets(Insets systemInsets, int imeBottomInset, int cornerInset) {
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(systemInsets, imeBottomInset, getBinding().scrollContent);
    }

    @Override
    public void showProgress(boolean visible) {
        getBinding().actionSection.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener listener) {
        SnackbarHelper.show(getActivity(), error, listener);
    }

    @Override
    public void onImageError() {
        if (isAdded()) {
            getBinding().iconImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        if (isAdded()) {
            getBinding().iconImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without setHasOptionsMenu the framework does not call onCreateOptionsMenu, and the
        // mark-as-read item would never appear.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(ArrayIds.rewards_message, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The presenter deletes the message through the service and pops this screen when that
        // succeeds; other items fall through to the base handling.
        if (item.getItemId() == ResourceIds.action_mark_as_read) {
            getPresenter().markAsRead();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void pop() {
        // Skips popping when the activity is no longer active, since the deletion result can
        // arrive asynchronously after the user has left.
        if (ActivityUtils.isActive(getActivity())) {
            getFragmentManager().popBackStack();
        }
    }
}
