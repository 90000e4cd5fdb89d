/*
 * Shows the start-order screen. The presenter decides which buttons appear and reacts to taps, and
 * this fragment carries out its calls by toggling views, opening other activities, showing dialogs
 * and banners, and handing check-in work to the shared check-in manager singleton. A launch flag
 * given to newInstance reaches the presenter once, through the arguments bundle. When the
 * presenter calls waitForLayout, a pre-draw listener measures the laid-out logo and button
 * containers and rewires their constraints to fit. The remote-config background image is loaded
 * only for guests or for users without a recent order, and its colour is applied only after the
 * image has loaded.
 */
package com.welrovan.jimmyjohns.ui.screens.StartOrder;

import core.RemoteConfigManager;
import core.ServiceLocator;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import checkin.FXScheduleCheckInManager;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.remoteconfig.models.HomeScreenBackground;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.FreakyFastOrder.FreakyFastOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivityPresenter;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.squareup.picasso.Picasso;

import mvp.MvpFragment;

import account.AccountRepository;

import com.welrovan.jimmyjohns.utils.AccessibilityUtils;
import util.DialogFactory;
import util.DialogHelper;
import util.ThemeHelper;

import imaging.ImageLoadCallback;

import toolbar.ToolbarHost;

public class StartOrderFragment extends MvpFragment<StartOrderPresenter> implements StartOrderPresenter.View {

    @BindView(R.id.btnPickup)
    protected View pickupButton;

    @BindView(R.id.btnDelivery)
    protected View deliveryButton;

    /**
     * Measured against topGuide after layout to decide whether the logo may be pinned above that
     * guide.
     */
    @BindView(R.id.logo_container)
    protected FrameLayout logoContainer;

    /**
     * Measured against bottomGuide after layout to decide whether the buttons may be pinned below
     * that guide.
     */
    @BindView(R.id.buttons_container)
    protected View buttonsContainer;

    @BindView(R.id.startOrderFragmentRoot)
    protected ConstraintLayout startOrderFragmentRoot;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.btnFFO)
    protected View ffoButton;

    /**
     * Holds the check-in, FFO and two repeat-order buttons; only the logged-in state methods show
     * it, and hideLoggedInButtons hides it.
     */
    @BindView(R.id.logged_in_user_buttons_container)
    protected View loggedInUserButtonsContainer;

    @BindView(R.id.btnRepeatOrderPrimary)
    protected View primaryRepeatOrderButton;

    @BindView(R.id.btnRepeatOrderSecondary)
    protected View secondaryRepeatOrderButton;

    /**
     * Small check-in button; both this one and the large variant route taps to clickedCheckIn.
     */
    @BindView(R.id.btnCheckIn)
    protected StarButton checkInButton;

    @BindView(R.id.btnLargeCheckIn)
    protected StarButton largeCheckInButton;

    @BindView(R.id.btnLargeRepeatOrder)
    protected StarButton largeRepeatOrderButton;

    @BindView(R.id.top_guide)
    protected Guideline topGuide;

    @BindView(R.id.bottom_guide)
    protected Guideline bottomGuide;

    @BindView(R.id.backgroundImage)
    protected ImageView backgroundImage;

    /**
     * Arguments key for the launch flag; createPresenter reads it and then removes it.
     */
    private static final String ARGUMENT_KEY_USE_CACHED_RECENT_ORDER_ON_LAUNCH = "ARGUMENT_KEY_USE_CACHED_RECENT_ORDER_ON_LAUNCH";

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of StartOrderFragment.
     */
    public static StartOrderFragment newInstance(boolean useCachedOrderOnLaunch) {

        // The flag goes into the arguments bundle rather than a field, so it survives the system
        // recreating the fragment until createPresenter consumes it.
        final Bundle args = new Bundle();
        final StartOrderFragment fragment = new StartOrderFragment();
        args.putBoolean(ARGUMENT_KEY_USE_CACHED_RECENT_ORDER_ON_LAUNCH, useCachedOrderOnLaunch);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public StartOrderPresenter createPresenter(@Nullable final Bundle savedInstanceState) {

        // getArguments() is non-null only because newInstance always sets a bundle, so the
        // fragment must be built through newInstance; a missing key reads as false.
        boolean useCachedRecentOrder = getArguments().getBoolean(ARGUMENT_KEY_USE_CACHED_RECENT_ORDER_ON_LAUNCH, false);

        // Consume the flag so it only applies to the first presenter created.
        getArguments().remove(ARGUMENT_KEY_USE_CACHED_RECENT_ORDER_ON_LAUNCH);

        return new StartOrderPresenter(this, AccountRepository.getInstance(), ServiceLocator.getInstance(), RemoteConfigManager.getInstance(), useCachedRecentOrder);
    }

    @Override
    public void waitForLayout() {
        // Defers the constraint fix until the root has been measured and laid out, because before
        // that the heights and guide positions read below are zero.
        startOrderFragmentRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed only when the fragment is still valid and its views are
                // bound; otherwise it stays attached and runs again on the next pass.
                if (isValid() && startOrderFragmentRoot != null) {
                    startOrderFragmentRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Each update clones the root's current constraints, so the buttons update
                    // starts from the logo update's result.
                    updateLogoConstraints();
                    updateButtonsConstraints();
                }

                // Cancels the current drawing pass.
                return false;
            }
        });
    }

    private void updateLogoConstraints() {
        final ConstraintSet set = new ConstraintSet();
        set.clone(startOrderFragmentRoot);
        // Space above the top guide. For example, guide top 300 and root top 0 give 300: a
        // 350-high logo has its bottom constraint cleared, while a 200-high one is pinned to the
        // guide's top.
        final int availableLogoHeight = topGuide.getTop() - startOrderFragmentRoot.getTop();

        if (logoContainer.getHeight() > availableLogoHeight) {
            set.clear(R.id.logo_container, ConstraintSet.BOTTOM);
        } else {
            set.connect(R.id.logo_container, ConstraintSet.BOTTOM, R.id.top_guide, ConstraintSet.TOP);
        }

        // Writes the edited set back onto the root's children; the change shows on the root's next
        // layout.
        set.applyTo(startOrderFragmentRoot);
    }

    private void updateButtonsConstraints() {
        final ConstraintSet set = new ConstraintSet();
        set.clone(startOrderFragmentRoot);
        // Space below the bottom guide. For example, root bottom 1800 and guide bottom 1400 give
        // 400: a 450-high container has its top constraint cleared, while a 300-high one is pinned
        // to the guide's bottom.
        final int availableLogoHeight = startOrderFragmentRoot.getBottom() - bottomGuide.getBottom();

        if (buttonsContainer.getHeight() > availableLogoHeight) {
            set.clear(R.id.buttons_container, ConstraintSet.TOP);
        } else {
            set.connect(R.id.buttons_container, ConstraintSet.TOP, R.id.bottom_guide, ConstraintSet.BOTTOM);
        }

        set.applyTo(startOrderFragmentRoot);
    }

    @Override
    public void openOrderTab() {
        MainTabActivity.start(getContext(), MainTabPresenter.Tab.ORDER);
    }

    @Override
    protected String getScreenTitle() {
        // Delegates to the presenter, so the presenter must already exist when onStart reads the
        // title.
        return presenter().getTitle();
    }

    @Override
    public void openFreakyFastOrder() {
        startActivity(new Intent(getContext(), FreakyFastOrderActivity.class));
    }

    @Override
    public void startDeliveryOrder() {
        // Both order starts open StartOrderActivity at the menu destination and differ only in
        // order type.
        StartOrderActivity.start(getActivity(), OrderType.DELIVERY, StartOrderActivityPresenter.Destination.MENU);
    }

    @Override
    public void startPickupOrder() {
        StartOrderActivity.start(getActivity(), OrderType.PICKUP, StartOrderActivityPresenter.Destination.MENU);
    }

    @OnClick(R.id.btnDelivery)
    protected void clickedDelivery() {
        presenter().onDeliveryClicked();
    }

    @OnClick(R.id.btnPickup)
    void clickedPickup() {
        presenter().onPickupClicked();
    }

    @OnClick(R.id.btnFFO)
    void clickedFFO() {
        presenter().onFfoClicked();
    }

    @OnClick({R.id.btnCheckIn, R.id.btnLargeCheckIn})
    void clickedCheckIn() {
        presenter().onCheckInClicked();
    }

    /**
     * The primary, secondary and large repeat-order buttons all lead to the same presenter call.
     */
    @OnClick({R.id.btnRepeatOrderPrimary, R.id.btnRepeatOrderSecondary, R.id.btnLargeRepeatOrder})
    void clickedRepeatOrder() {

        presenter().onRepeatOrderClicked();
    }

    @Override
    public void showRepeatOrderState(boolean enableCheckIn) {
        // The tick is passed as the first icon only when check-in is enabled; otherwise the button
        // gets no icons.
        final Drawable tick = ContextCompat.getDrawable(getContext(), R.drawable.ic_check_in_valid_selector);

        // showRepeatOrderState, showLoggedInWithoutCheckIn and showCheckInButtons each set the
        // same four buttons, so whichever runs last decides the group. Here it shows check-in plus
        // the primary repeat-order button.
        checkInButton.setVisibility(View.VISIBLE);
        checkInButton.setIcons(enableCheckIn ? tick : null, null);
        ffoButton.setVisibility(View.GONE);
        primaryRepeatOrderButton.setVisibility(View.VISIBLE);
        secondaryRepeatOrderButton.setVisibility(View.GONE);

        loggedInUserButtonsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoggedInWithoutCheckIn() {
        // Logged in without check-in: the FFO button takes the check-in button's place, next to
        // the primary repeat-order button.
        checkInButton.setVisibility(View.GONE);
        ffoButton.setVisibility(View.VISIBLE);
        primaryRepeatOrderButton.setVisibility(View.VISIBLE);
        secondaryRepeatOrderButton.setVisibility(View.GONE);

        loggedInUserButtonsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoggedInButtons() {
        // Hides the whole group without touching each button's own visibility, so a later show
        // call restores a full state.
        loggedInUserButtonsContainer.setVisibility(View.GONE);
    }

    @Override
    public void setButtonsEnabled(boolean disabled) {
        progressBar.setVisibility(disabled ? View.VISIBLE : View.GONE);

        deliveryButton.setEnabled(!disabled);
        pickupButton.setEnabled(!disabled);
        ffoButton.setEnabled(!disabled);
        primaryRepeatOrderButton.setEnabled(!disabled);
        secondaryRepeatOrderButton.setEnabled(!disabled);
        checkInButton.setEnabled(!disabled);
        largeRepeatOrderButton.setEnabled(!disabled);
        largeCheckInButton.setEnabled(!disabled);
    }

    @Override
    public void showLargeCheckIn(boolean hasValidCheckIn) {
        // The two large buttons exclude each other: each show method hides the other, and
        // hideLargeButtons hides both.
        largeCheckInButton.setVisibility(View.VISIBLE);
        largeRepeatOrderButton.setVisibility(View.GONE);

        final Drawable tick = ContextCompat.getDrawable(getContext(), R.drawable.ic_check_in_valid_selector);

        largeCheckInButton.setIcons(hasValidCheckIn ? tick : null, null);
    }

    @Override
    public void showLargeRepeatOrder() {
        largeRepeatOrderButton.setVisibility(View.VISIBLE);
        largeCheckInButton.setVisibility(View.GONE);
    }

    @Override
    public void showCheckInButtons(boolean hasValidCheckIn) {
        final Drawable tick = ContextCompat.getDrawable(getContext(), R.drawable.ic_check_in_valid_selector);

        checkInButton.setVisibility(View.VISIBLE);
        checkInButton.setIcons(hasValidCheckIn ? tick : null, null);
        ffoButton.setVisibility(View.GONE);
        // The check-in layout uses the secondary repeat-order button and hides the primary one,
        // the reverse of showRepeatOrderState.
        primaryRepeatOrderButton.setVisibility(View.GONE);
        secondaryRepeatOrderButton.setVisibility(View.VISIBLE);

        loggedInUserButtonsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLargeButtons() {
        largeRepeatOrderButton.setVisibility(View.GONE);
        largeCheckInButton.setVisibility(View.GONE);
    }

    @Override
    public void startGuestFlow() {
        // Every check-in action goes through the singleton from getCheckInManager, together with
        // the host activity.
        getCheckInManager().startGuestFlow(getActivity());
    }

    @Override
    public void startLoginFlow() {
        getCheckInManager().startLoginFlow(getActivity());
    }

    @Override
    public void onCheckInRequested() {
        // Passes this fragment to the manager along with the activity.
        getCheckInManager().requestCheckIn(getActivity(), this);
    }

    @Override
    public void onCheckInAction() {
        getCheckInManager().checkIn(getActivity());
    }

    @Override
    public void startLocationFlow() {
        getCheckInManager().startLocationFlow(getActivity());
    }

    @Override
    public void resumeCheckIn() {
        final FXScheduleCheckInManager checkInManager = getCheckInManager();
        // The current activity is attached before resume is called.
        checkInManager.attach(getActivity());
        checkInManager.resume();
    }

    @Override
    public void showError(JimmyJohnsException exception, @Nullable DialogFactory.DialogCallback callback) {

        DialogFactory.showError(getActivity(), exception, callback);
    }

    @Override
    public void showMessage(@NonNull String body, boolean isError) {
        // isError picks the warning icon; otherwise the checkmark is used.
        DialogFactory.showBanner(getActivity(), body, isError ? R.drawable.ic_warning : R.drawable.ic_checkmark);
    }

    @Override
    public void openOrderHistory() {
        final Intent intent = new Intent(getActivity(), AccountActivity.class);
        // Opens the account screen in its order-history mode through this extra.
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", AccountPresenter.StartMode.ORDER_HISTORY);
        startActivity(intent);
    }

    @Override
    public void showGuestCheckInUnavailable() {
        DialogFactory.showBanner(getActivity(), getString(R.string.banner_check_in_unavailable_guest), R.drawable.ic_warning);
    }

    @Override
    public void showRecentOrder(@NonNull RecentOrder order) {
        // The dialog's click goes to onRecentOrderClicked, which ignores the view and tells the
        // presenter the recent order was chosen.
        DialogHelper.showRecentOrderDialog(getContext(), order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecentOrderClicked(view);
            }
        });
    }

    @Override
    public void showRetryBanner() {
        // The retry dialog's button likewise reaches presenter().onRetry(), with the view ignored.
        DialogHelper.showRetryDialog(getContext(), v -> onRetryButtonClicked(v));
    }

    private void onRecentOrderClicked(final View v) {
        presenter().onRecentOrderSelected();
    }

    private void onRetryButtonClicked(@NonNull View view) {
        presenter().onRetry();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Announces the start-order string to accessibility services once for each fragment
        // creation.
        AccessibilityUtils.announce(getActivity(), getResources().getString(R.string.accessible_start_order));
    }

    @Override
    public void onStart() {
        super.onStart();
        final FragmentActivity hostActivity = getActivity();
        // Acts only when the host is an AppCompatActivity with a support action bar; any other
        // host leaves the action bar alone.
        if (hostActivity instanceof AppCompatActivity && ((AppCompatActivity) hostActivity).getSupportActionBar() != null) {
            final AppCompatActivity activity = (AppCompatActivity) hostActivity;
            if (shouldShowActionBar()) {
                // Up navigation and the home icon share one flag.
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(shouldShowHomeAsUp());
                activity.getSupportActionBar().setDisplayShowHomeEnabled(shouldShowHomeAsUp());
                // The action bar's own title is blanked, and for a ToolbarHost the presenter's
                // title goes on its toolbar instead.
                activity.getSupportActionBar().setTitle("");
                if (activity instanceof ToolbarHost) {
                    ((ToolbarHost) activity).getToolbar().setTitle(getScreenTitle());
                }
                activity.getSupportActionBar().show();
            } else {
                activity.getSupportActionBar().hide();
            }
        }
    }

    @Nullable
    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The background loads for guests and for logged-in users without a recent order; a
        // logged-in user with a recent order keeps the layout's default background.
        if (!AccountRepository.getInstance().isLoggedIn() || !AccountRepository.getInstance().hasRecentOrder()) {
            loadBackground();
        }
    }

    private void loadBackground() {

        final HomeScreenBackground backgroundImage = RemoteConfigManager.getInstance().getHomeScreenBackground();
        final Context context = getContext();

        // A missing config or a null context leaves the default background.
        if (backgroundImage == null || context == null)
            return;

        // The dark-mode flag selects which variant of visibility, link and colour the config
        // returns.
        final boolean isDarkMode = ThemeHelper.isDarkMode(context);

        if (!backgroundImage.shouldShowDynamicBackground(isDarkMode))
            return;

        final String imageUrl = backgroundImage.getImageLink(isDarkMode);
        final Integer color = backgroundImage.getColor(isDarkMode);

        // Picasso loads the image into the ImageView. The root colour is set only after a
        // successful load, so a failed image leaves the layout colours unchanged.
        Picasso.get()
            .load(imageUrl)
            .into(this.backgroundImage, new ImageLoadCallback() {
                @Override public void onSuccess() {
                    // isValid guards against the fragment having become invalid since the request
                    // started; a null colour leaves the root as it is.
                    if (isValid() && color != null) {
                        startOrderFragmentRoot.setBackgroundColor(color);
                    }
                }

                @Override public void onError(Exception e) {
                    // Don't set the background color
                }
            });
    }

    public FXScheduleCheckInManager getCheckInManager() {
        // Fetches the singleton on each call rather than caching it, so every check-in method uses
        // the same shared manager.
        return FXScheduleCheckInManager.getInstance();
    }
}
