/*
 * Shows the pickup-store picker screen and hands user actions to PickupLocationPresenter, which
 * loads stores and calls back through the PickupLocationView methods here to change visibility,
 * text and enabled state. The screen has two sections: recent stores (banner, footer, and a
 * spinner or a single title label) and a new search (avatar, header, phoneInput). onSectionChanged
 * marks which one is selected. onCreate builds the store adapter before onViewCreated attaches it
 * and wires the listeners, so the spinner has an adapter before any stores arrive. A touching flag
 * set by spinner touches lets onItemSelected tell a user's pick apart from a selection made in
 * code.
 */
package app.pickup;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.graphics.Insets;

import app.adapters.StoreAdapter;
import base.BaseFragment;
import app.binding.ProfileFormBinding;
import cart.CartPresenter;
import network.OrderService;
import app.resources.StringIds2;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.ActivityUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;
import com.welrovan.jimmyjohns.utils.LocationPermissions;
import com.welrovan.jimmyjohns.utils.MessageBanner;
import com.welrovan.jimmyjohns.utils.ScreenContext;
import com.welrovan.jimmyjohns.utils.StoreLocator;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.ArrayList;
import java.util.List;


public final class PickupLocationFragment extends BaseFragment<PickupLocationPresenter, ProfileFormBinding>
        implements PickupLocationPresenter.PickupLocationView, View.OnTouchListener, AdapterView.OnItemSelectedListener, LocationPermissions.LocationPermissionListener {

    /**
     * Created empty in onCreate and attached to the spinner in onViewCreated; showStores refills
     * it only when there are two or more stores.
     */
    private StoreAdapter adapter;
    /**
     * Holds the value returned by StoreLocator.showOfflineMessage; it is passed back in on the
     * next call and replaced by that call's result.
     */
    private MessageBanner storeSession;
    /**
     * Set on a spinner ACTION_DOWN and cleared when onItemSelected handles a pick or when
     * showStores selects a position in code.
     */
    private boolean touching = false;

    /**
     * Only reached from cancelButton clicks. No search starts while that button is INVISIBLE,
     * which is the state showStores leaves it in.
     */
    private void onSearchButtonClicked() {
        if (getBinding().cancelButton.getVisibility() != View.INVISIBLE) {
            getPresenter().onNewSearchRequested();
        }
    }

    private void onSubmitClicked(View view) {
        getPresenter().onSubmitRequested();
    }

    private void onRecentCardClicked(View view) {
        getPresenter().setSection(PickupLocationPresenter.Section.RECENT_LOCATION);
    }

    private void onSearchClicked(View view) {
        onSearchButtonClicked();
    }

    private void onLayoutClicked(View view) {
        getPresenter().setSection(PickupLocationPresenter.Section.NEW_LOCATION);
    }

    /**
     * The binding check skips work for focus callbacks that arrive when there is no binding.
     * Gaining or losing focus refreshes the backButton visibility; only gaining focus switches to
     * the new-search section.
     */
    private void onSearchFocused(View view, boolean hasFocus) {
        if (getBinding() != null) {
            getPresenter().refreshSearchVisibility();
            if (hasFocus) {
                getPresenter().setSection(PickupLocationPresenter.Section.NEW_LOCATION);
            }
        }
    }

    /**
     * Returning true consumes the keyboard's search action after starting a search. Any other
     * action returns false, so the TextView handles it as usual.
     */
    private boolean onSearchKeyboardPress(TextView view, int action, KeyEvent keyEvent) {
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            getPresenter().onSearchSubmitted();
            return true;
        }
        return false;
    }

    /**
     * Runs from the post in bindListeners, one main-loop pass later. It therefore replaces the
     * onRecentTouch listener set just after the post, and spinner touches then go to onTouch.
     */
    private void observeSpinnerTouches() {
        getBinding().spinner.setOnTouchListener(this);
        getBinding().spinner.setOnItemSelectedListener(this);
    }

    private void onRecentTextClicked(View view) {
        getPresenter().setSection(PickupLocationPresenter.Section.RECENT_LOCATION);
    }

    /**
     * Returning false leaves the event unconsumed, so the spinner still gets the touch and can
     * open its list.
     */
    private boolean onRecentTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getPresenter().setSection(PickupLocationPresenter.Section.RECENT_LOCATION);
        }
        return false;
    }

    private void onRecentLayoutClicked(View view) {
        getPresenter().setSection(PickupLocationPresenter.Section.RECENT_LOCATION);
    }

    private void onNewLayoutClicked(View view) {
        getPresenter().setSection(PickupLocationPresenter.Section.NEW_LOCATION);
    }

    private void onPermissionClicked(View view) {
        getPresenter().requestPermissionOrLoad();
    }

    private void onRetryClicked(View view) {
        getPresenter().onLocationRetry();
    }

    /**
     * Called by LocationPermissions after the request made from showPermissionRationale; a grant
     * retries the location search.
     */
    @Override
    public void onPermissionGranted(String permission) {
        getPresenter().retryLoad();
    }

    @Override
    public void onPermissionDenied(String permission) {
        getPresenter().showSearchError();
    }

    /**
     * The result is phoneInput's validation outcome, not just whether text exists. The presenter's
     * searchStores sends no query when this is false.
     */
    @Override
    public boolean hasSearchText() {
        return getBinding().phoneInput.validate();
    }

    /**
     * Asks for location permissions only while ActivityUtils reports the activity as available.
     */
    @Override
    public void proceed() {
        if (ActivityUtils.isAvailable(getActivity())) {
            LocationPermissions.requestLocationPermissions(getActivity());
        }
    }

    /**
     * The host activity must implement PickupLocationListener. A failed cast is rethrown with a
     * message naming the activity, so the wrong host shows up as soon as the presenter is created.
     */
    @Override
    public PickupLocationPresenter createPresenter(Bundle savedInstanceState) {
        PickupLocationPresenter.PickupLocationListener listener;

        try {
            listener = (PickupLocationPresenter.PickupLocationListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement PickupLocationListener");
        }

        return new PickupLocationPresenter(
                this,
                new ScreenContext(getActivity()),
                OrderService.getInstance(),
                getAnalytics(),
                SessionManager.getInstance(),
                EventBus.getDefault(),
                listener,
                new PlacesGeocoder());
    }

    @Override
    protected String getTitleText() {
        return getString(StringIds2.pickupLocationTitle);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void onAction() {
        getAnalytics().trackStartPickupScreen(this);
    }

    @Override
    public boolean isScrollEnabled() {
        return false;
    }

    /**
     * Adds the bottom inset as padding on the root and applies the start/end insets as margins on
     * saveButton.
     */
    @Override
    public void applyWindowInsets(Insets insets, int imeBottomInset, int cornerInset) {
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
        WindowInsetsUtils.applyInsetsStartEndMargin(insets, imeBottomInset, cornerInset, getBinding().saveButton);
    }

    /**
     * The presenter calls this at the end of restoreStoreSelection, which makes the scroll area
     * visible again after hideStoreList hid it for loading.
     */
    @Override
    public void showProgress() {
        getBinding().scroll.setVisibility(View.VISIBLE);
    }

    /**
     * The selected flags on banner and avatar feed the checked state that the accessibility
     * delegates report. Only the new-search section makes phoneInput required. The recent section
     * also drops the input's focus and hides the keyboard.
     */
    @Override
    public void onSectionChanged(PickupLocationPresenter.Section section) {
        switch (section) {
            case RECENT_LOCATION:
                getBinding().banner.setSelected(true);
                getBinding().spinner.requestFocus();
                getBinding().avatar.setSelected(false);
                getBinding().phoneInput.setRequired(false);
                getBinding().phoneInput.clearFocus();
                hideKeyboard();
                break;
            case NEW_LOCATION:
                getBinding().banner.setSelected(false);
                getBinding().spinner.clearFocus();
                getBinding().avatar.setSelected(true);
                getBinding().phoneInput.setRequired(true);
                break;
        }
    }

    @Override
    public void showNoStoresError() {
        SnackbarHelper.showMessage(getActivity(), getString(StringIds2.noStoresFound));
    }

    @Override
    public void setEmptyStateVisible(boolean visible) {
        // VISIBLE or GONE, so a hidden submitButton takes no space.
        getBinding().submitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the layout space. onSearchButtonClicked also checks for
        // INVISIBLE to ignore clicks in that state.
        getBinding().cancelButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns the shared CartPresenter instance; it is used both as the presenter's tracker and
     * for screen tracking in onAction.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    /**
     * Hides every recent-store view and removes the header from accessibility. The subtitle and
     * its description depend on the flag. cancelButton is made visible, so a search can start from
     * it, and saveButton is hidden.
     */
    @Override
    public void showEmptyState(boolean hasAddresses) {
        getBinding().footer.setVisibility(View.GONE);
        getBinding().titleLabel.setVisibility(View.GONE);
        getBinding().spinner.setVisibility(View.GONE);
        getBinding().avatar.setVisibility(View.GONE);

        getBinding().header.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        int subtitle = hasAddresses ? StringIds2.emptySubtitle : StringIds2.emptySubtitleAlternate;
        getBinding().subtitleLabel.setText(subtitle);
        getBinding().subtitleLabel.setContentDescription(getString(hasAddresses
                ? StringIds2.emptySubtitleDescription
                : StringIds2.emptySubtitleAlternateDescription));

        getBinding().cancelButton.setVisibility(View.VISIBLE);
        getBinding().saveButton.setVisibility(View.GONE);
    }

    @Override
    public ProfileFormBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ProfileFormBinding.inflate(inflater, parent, false);
    }

    @Override
    public String getSearchText() {
        return getBinding().phoneInput.getTextTrim();
    }

    /**
     * Shows the progress bar and disables every input and button while a request runs, so no
     * second action can start until it ends.
     */
    @Override
    public void setLoading(boolean isLoading) {
        getBinding().progress.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

        getBinding().phoneInput.setEnabled(!isLoading);
        getBinding().spinner.setEnabled(!isLoading);
        getBinding().submitButton.setEnabled(!isLoading);
        getBinding().cancelButton.setEnabled(!isLoading);
        getBinding().saveButton.setEnabled(!isLoading);
    }

    @Override
    public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener) {
        SnackbarHelper.show(getActivity(), exception, listener);
    }

    @Override
    public void hideStoreList() {
        getBinding().scroll.setVisibility(View.GONE);
        getBinding().saveButton.setVisibility(View.GONE);
    }

    @Override
    public void showPermissionRationale() {
        LocationPermissions.ensureLocationPermission(getActivity(), StringIds2.locationPermissionRationale, this);
    }

    @Override
    public void setSelectedStore(Store store) {
        storeSession = StoreLocator.showOfflineMessage(getActivity(), store, storeSession);
    }

    @Override
    public void showLocationError() {
        SnackbarHelper.showMessage(getActivity(), getString(StringIds2.locationUnavailable));
    }

    /**
     * Zero stores fall through to showEmptyState. One store is shown as the title label, and the
     * spinner and adapter are left unchanged. For two or more, the adapter is refilled. A position
     * other than -1 is selected after clearing touching, so that selection is not treated as a
     * user pick. For example, three stores with position 2 show the spinner on the third store.
     */
    @Override
    public void showStores(List stores, boolean hasAddresses, int position) {
        if (stores.size() == 0) {
            showEmptyState(hasAddresses);
            return;
        }

        if (stores.size() == 1) {
            Store store = (Store) stores.get(0);
            getBinding().titleLabel.setText(store.getPickupFormattedAddress());
            getBinding().titleLabel.setVisibility(View.VISIBLE);
            getBinding().spinner.setVisibility(View.GONE);
        } else {
            getBinding().titleLabel.setVisibility(View.GONE);
            getBinding().spinner.setVisibility(View.VISIBLE);

            adapter.clear();
            adapter.addAll(stores);
            adapter.notifyDataSetChanged();

            if (position != -1) {
                touching = false;
                getBinding().spinner.setSelection(position);
            }
        }

        // Shared by the one-store and many-store cases: shows the recent section, puts the header
        // back into accessibility, hides cancelButton and shows saveButton.
        getBinding().footer.setVisibility(View.VISIBLE);
        getBinding().avatar.setVisibility(View.VISIBLE);

        getBinding().header.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        getBinding().subtitleLabel.setText(StringIds2.recentStoresSubtitle);
        getBinding().subtitleLabel.setContentDescription(getString(StringIds2.recentStoresSubtitle));

        getBinding().cancelButton.setVisibility(View.INVISIBLE);
        getBinding().saveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the fragment root view's window token to dismiss the soft keyboard.
     */
    @Override
    public void hideKeyboard() {
        View view = getView();
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void setListVisible(boolean visible) {
        getBinding().saveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The spinner item is cast to Store. onSubmitRequested uses it when there is no single recent
     * store to choose directly.
     */
    @Override
    public Store getSelectedStore() {
        return (Store) getBinding().spinner.getSelectedItem();
    }

    /**
     * The presenter shows this button only when a signed-in customer has recent stores.
     */
    @Override
    public void setRefreshVisible(boolean visible) {
        getBinding().backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Typing and focus changes keep the retry button state current. The keyboard search action
     * starts a search. Footer and header taps pick a section.
     */
    private void bindListeners() {
        getBinding().phoneInput.setOnFocusChangeListener((view, b) -> onSearchFocused(view, b));

        // The binding check guards against a text change that arrives when there is no binding.
        EmptyTextWatcher textWatcher = new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (getBinding() != null) {
                    getPresenter().onTextChangedRefresh();
                }
            }
        };
        getBinding().phoneInput.addTextChangedListener(textWatcher);

        getBinding().phoneInput.setOnEditorActionListener((view, action, keyEvent) -> onSearchKeyboardPress(view, action, keyEvent));

        getBinding().spinner.post(() -> observeSpinnerTouches());
        // Runs before the posted observeSpinnerTouches, which later replaces this listener with
        // the fragment itself.
        getBinding().spinner.setOnTouchListener((view, event) -> onRecentTouch(view, event));

        getBinding().footer.setOnClickListener(view -> onRecentLayoutClicked(view));
        getBinding().header.setOnClickListener(view -> onNewLayoutClicked(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter starts with an empty list; showStores fills it later.
        adapter = new StoreAdapter(getActivity(), new ArrayList());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner is hidden from accessibility, and the footer delegate below announces the
        // recent section instead.
        getBinding().spinner.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        getBinding().spinner.setAdapter(adapter);

        // Reports the footer to accessibility as a checkable item with a custom click label. It is
        // checked while banner is selected, which follows the current section.
        getBinding().footer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(view, info);

                CharSequence value = getResources().getText(StringIds2.selectAction);

                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                        value));
                info.setCheckable(true);
                info.setChecked(getBinding().banner.isSelected());
            }
        });

        // Same as the footer delegate, except that the checked state follows avatar, which is
        // selected in the new-search section.
        getBinding().header.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(view, info);

                CharSequence value = getResources().getText(StringIds2.selectAction);

                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                        value));

                info.setCheckable(true);
                info.setChecked(getBinding().avatar.isSelected());
            }
        });

        // submitButton goes through the permission check, backButton retries by location,
        // cancelButton starts a text search, and saveButton submits the current section.
        getBinding().submitButton.setOnClickListener(view1 -> onPermissionClicked(view1));
        getBinding().backButton.setOnClickListener(view1 -> onRetryClicked(view1));
        getBinding().cancelButton.setOnClickListener(view1 -> onSearchClicked(view1));
        getBinding().saveButton.setOnClickListener(view1 -> onSubmitClicked(view1));
        getBinding().banner.setOnClickListener(view1 -> onRecentCardClicked(view1));
        getBinding().avatar.setOnClickListener(view1 -> onLayoutClicked(view1));
        getBinding().titleLabel.setOnClickListener(view1 -> onRecentTextClicked(view1));

        bindListeners();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Only acts when the event comes from the spinner and a touch came first. touching is cleared
     * at once, so later selection events made in code are ignored. The store id is saved before
     * the store is selected, so onSaveInstanceState keeps the user's choice.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (parent == getBinding().spinner && touching) {
            touching = false;
            Store store = (Store) parent.getItemAtPosition(position);
            getPresenter().setSelectedStoreId(store.getId());
            getPresenter().onStoreSelected(store);
        }
    }

    /**
     * Marks that the next spinner selection comes from the user. Returning false lets the spinner
     * handle the touch itself.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        }
        return false;
    }
}
