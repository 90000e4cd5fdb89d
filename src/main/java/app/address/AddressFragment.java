/*
 * Address entry screen that renders what its presenter reports and forwards each user action to
 * one presenter method. The confirm button, the toolbar menu action, the retry button and the
 * confirmation dialog all lead into AddressPresenter. The presenter calls back through the
 * AddressView methods to show an address, a loading state or an error, or to leave the screen. The
 * presenter may ask to change the menu before the menu exists, so the action view is stored only
 * once the menu is inflated, and the presenter is then asked to resend its state. Location
 * permission results arrive through the permission listener methods and go straight on to the
 * presenter.
 */
package app.address;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.fragment.app.FragmentManager;

import app.binding.AddressEntryBinding;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.ArrayIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.session.SessionManager;
import base.BaseFragment;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.geocoding.PlacesGeocoder;
import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.views.AutoCompleteAddressInputView;
import com.welrovan.jimmyjohns.utils.ActivityUtils;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.LocationPermissions;
import com.welrovan.jimmyjohns.utils.ScreenContext;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

public final class AddressFragment extends BaseFragment<AddressPresenter, AddressEntryBinding> implements AddressPresenter.AddressView, AutoCompleteAddressInputView.AddressSelectionListener, LocationPermissions.LocationPermissionListener {
    /**
     * Action view of the toolbar menu item; it stays null until onCreateOptionsMenu runs, which is
     * why setMenuItemEnabled checks it.
     */
    View menuActionView;

    /**
     * The menu action does not act directly: the presenter answers with bindLocationButton, which
     * opens a confirmation dialog first.
     */
    private void onMenuButtonClick(View view) {
        getPresenter().onSearchRequested();
    }

    private void onConfirmClick(View view) {
        getPresenter().onSubmitClick();
    }

    /**
     * Used as the retry action of the load-error layout; it asks the presenter to load the saved
     * mailing address again.
     */
    private void onUseSavedAddressClick(View view) {
        getPresenter().onSavedAddressClick();
    }

    /**
     * Called only from the confirmation dialog opened by bindLocationButton; the presenter then
     * resets the saved mailing address and closes the screen on success.
     */
    private void onUseCurrentLocationClick(View view) {
        getPresenter().onCurrentAddressClick();
    }

    @Override // app.address.AddressPresenter.AddressView
    public void dismissScreen() {
        FragmentManager fragmentManager = getFragmentManager();
        // Popping the back stack after the fragment manager has saved its state throws
        // IllegalStateException, so in that case the request is dropped and the screen stays open.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        fragmentManager.popBackStack();
    }

    @Override
    public void proceed() {
        // Location permissions are requested only when ActivityUtils reports the hosting activity
        // as valid.
        if (ActivityUtils.isActivityValid(getActivity())) {
            LocationPermissions.requestLocationPermissions(getActivity());
        }
    }

    @Override // app.ui.BaseFragment
    protected String getTitle() {
        return AppContext.getStringById(StringIds2.addressTitle);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override // app.ui.BaseFragment
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Swaps the form for the error layout: the input and confirm button are hidden, and the
     * pending layout is reused to show an error title, a message and a retry button wired to
     * reload the saved address.
     */
    @Override // app.address.AddressPresenter.AddressView
    public void showLoadError() {
        getBinding().addressSelection.setVisibility(View.GONE);
        getBinding().enterAddress.setVisibility(View.GONE);
        getBinding().formLayoutClosurePending.setVisibility(View.VISIBLE);
        getBinding().formAddressView.titleText.setText(StringIds2.loadErrorTitle);
        getBinding().formAddressView.subtitleText.setText(StringIds2.loadErrorMessage);
        getBinding().formAddressView.ratingLayout.setVisibility(View.VISIBLE);
        getBinding().formAddressView.firstStar.setText(StringIds2.retryLabel);
        getBinding().formAddressView.firstStar.setOnClickListener(v -> {
            this.onUseSavedAddressClick(v);
        });
    }

    @Override
    public void onAction() {
        // The presenter calls this on every resume, so the screen event is recorded each time the
        // screen comes back to the foreground.
        getAnalytics().trackStartDeliveryScreen(this);
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void applyInsets(Insets insets, int imeBottomInset, int cornerInset) {
        // The root gets bottom padding from the system bar and keyboard insets; the confirm button
        // gets start and end margins that also take the corner inset into account.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
        WindowInsetsUtils.applyInsetsStartEndMargin(insets, imeBottomInset, cornerInset, getBinding().enterAddress);
    }

    @Override
    public AddressPresenter createPresenter(Bundle savedInstanceState) {
        // The cart presenter is the shared singleton from getAnalytics, the same one onAction
        // notifies; zip codes from reverse geocoding are written to it.
        return new AddressPresenter(this, new ScreenContext(getActivity()), OrderingService.getInstance(), SessionManager.getInstance(), new PlacesGeocoder(), EventBus.getDefault(), getAnalytics());
    }

    @Override
    public AddressEntryBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return AddressEntryBinding.inflate(inflater, container, false);
    }

    @Override // app.address.AddressPresenter.AddressView
    public boolean isAddressInputValid() {
        // A false result makes the presenter's onSubmitClick return before any save request is
        // sent.
        return getBinding().addressSelection.validate();
    }

    @Override // app.address.AddressPresenter.AddressView
    public Address getEnteredAddress() {
        return getBinding().addressSelection.getAddress();
    }

    @Override
    public void onPermissionGranted(String permission) {
        // A granted permission goes straight to the presenter's lookup of the current address.
        getPresenter().onAddressEntered();
    }

    @Override // app.address.AddressPresenter.AddressView
    public void setLoading(boolean isLoading) {
        // Along with the progress bar, the confirm button, the address input and the retry button
        // are disabled while a request runs.
        getBinding().menuFooter.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        getBinding().enterAddress.setEnabled(!isLoading);
        getBinding().addressSelection.setEnabled(!isLoading);
        getBinding().formAddressView.firstStar.setEnabled(!isLoading);
    }

    @Override
    public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener) {
        // The presenter always passes null as the listener here.
        SnackbarHelper.show(getActivity(), exception, listener);
    }

    @Override // app.address.AddressPresenter.AddressView
    public void hideAddressViews() {
        // Hides all three areas; the presenter uses this while the first load runs, so nothing is
        // visible until showAddress or showLoadError.
        getBinding().addressSelection.setVisibility(View.GONE);
        getBinding().enterAddress.setVisibility(View.GONE);
        getBinding().formLayoutClosurePending.setVisibility(View.GONE);
    }

    @Override
    public void onPermissionDenied(String permission) {
        // On denial the presenter still looks up the address if coarse location is held; otherwise
        // it shows the denied message.
        getPresenter().onCurrentLocationRequested();
    }

    @Override // app.address.AddressPresenter.AddressView
    public void showPermissionDenied() {
        SnackbarHelper.showMessage(getActivity(), getString(StringIds2.locationPermissionDenied));
    }

    @Override // app.address.AddressPresenter.AddressView
    public void bindLocationButton() {
        // Shows a confirmation dialog whose confirm callback runs onUseCurrentLocationClick, which
        // resets the saved mailing address.
        DialogUtils.showConfirmationDialog(getContext(), v -> {
            this.onUseCurrentLocationClick(v);
        });
    }

    @Override
    public void onAddressUnavailable() {
        SnackbarHelper.showMessage(getActivity(), getString(StringIds2.addressUnavailable));
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called, and the menu action view would
        // never exist.
        setHasOptionsMenu(true);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ArrayIds.addressMenu, menu);
        View actionView = menu.findItem(ResourceIds.menuAction).getActionView();
        // The action view is stored before it is wired, so setMenuItemEnabled can reach it from
        // now on.
        this.menuActionView = actionView;
        actionView.setContentDescription(getString(StringIds2.menuActionDescription));
        this.menuActionView.setOnClickListener(v -> {
            this.onMenuButtonClick(v);
        });
        ((TextView) this.menuActionView.findViewById(ResourceIds.menuActionText)).setText(StringIds2.menuActionLabel);
        super.onCreateOptionsMenu(menu, inflater);
        // Called last, after the action view exists, so any enabled state the presenter computed
        // while menuActionView was still null is applied now.
        getPresenter().onDataReady();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The divider of the reused layout is hidden, and the autocomplete input reports its
        // selections to this fragment.
        getBinding().formAddressView.divider.setVisibility(View.GONE);
        getBinding().addressSelection.setAutoCompleteAddressListener(this);
        getBinding().enterAddress.setOnClickListener(v -> {
            this.onConfirmClick(v);
        });
    }

    @Override // app.address.AddressPresenter.AddressView
    public void showAddress(Address address, boolean isDefault) {
        // Fills the input and shows the form and confirm button, hiding the error layout that
        // showLoadError may have shown; isDefault is passed unchanged to the input view.
        getBinding().addressSelection.fillAddress(address, isDefault);
        getBinding().addressSelection.setVisibility(View.VISIBLE);
        getBinding().enterAddress.setVisibility(View.VISIBLE);
        getBinding().formLayoutClosurePending.setVisibility(View.GONE);
    }

    @Override // app.address.AddressPresenter.AddressView
    public void setMenuItemEnabled(boolean enabled) {
        // Calls made before the menu is inflated are ignored; onDataReady later sends the current
        // state again.
        View view = this.menuActionView;
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    @Override
    public void onSearchRequested() {
        // The presenter fetches the current address at once if fine location is held; otherwise it
        // asks for permission through requestLocationPermission.
        getPresenter().onLocationButtonPressed();
    }

    @Override // app.address.AddressPresenter.AddressView
    public void requestLocationPermission() {
        // This fragment is passed as the listener, so the result comes back through
        // onPermissionGranted or onPermissionDenied.
        LocationPermissions.ensureLocationPermission(getActivity(), StringIds2.locationPermissionRationale, this);
    }
}
