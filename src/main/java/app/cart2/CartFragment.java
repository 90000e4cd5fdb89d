/*
 * Renders the customer's saved faves for CartPresenter and passes the user's taps back to it. The
 * presenter decides which state to show, and this fragment carries it out by swapping the list
 * (recyclerView) with a header panel (secondLayout) whose title, subtitle, badge and firstLayout
 * differ between the empty state and the load-error state. The FaveAdapter is created in onCreate
 * and attached to the list in onViewCreated, and showFaves refills it. Navigation goes either to
 * checkout once an order is updated, or to the start-order flow through an order-type dialog when
 * there is no order or store.
 */
package app.cart2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.FaveAdapter;
import app.binding.InfoBannerListBinding;
import base.BaseFragment;
import app.network.OrderingService;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.session.SessionManager;


import com.welrovan.jimmyjohns.api.internal.BatchProductsException;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.Fave;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.List;
import java.util.Locale;

public class CartFragment extends BaseFragment<CartPresenter, InfoBannerListBinding> implements CartPresenter.CartView, FaveAdapter.FaveListener {

    /**
     * Created in onCreate, so it outlives view recreation; each new view attaches the same
     * adapter.
     */
    private FaveAdapter adapter;

    @Override
    protected String getToolbarTitle() {
        // Locale.US keeps the upper-casing the same whatever the device locale is.
        return getString(StringIds2.screenTitle).toUpperCase(Locale.US);
    }

    /**
     * The same getInstance call supplies the analytics object given to the presenter in
     * createPresenter.
     */
    public cart.CartPresenter getAnalytics() {
        return cart.CartPresenter.getInstance();
    }

    /**
     * Called by the presenter on every resume; hands this screen to cart.CartPresenter.
     */
    @Override
    public void onAction() {
        getAnalytics().trackFavesScreen(this);
    }

    @Override
    public void navigateToCheckout() {
        // Called only after the presenter has stored the order returned for the added fave.
        CheckoutActivity.start(getActivity(), CheckoutActivity.Screen.CART);
    }

    @Override
    public CartPresenter createPresenter(Bundle savedInstanceState) {
        // The presenter gets this fragment as its CartView together with the shared service,
        // session and analytics objects.
        return new CartPresenter(this, OrderingService.getInstance(), SessionManager.getInstance(), cart.CartPresenter.getInstance());
    }

    @Override
    public InfoBannerListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return InfoBannerListBinding.inflate(inflater, container, false);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onInsetsApplied(Insets insetsBase,
                                int imeBottomInset,
                                int cornerInset) {
        // Both containers get the bottom inset because either one can be the visible content.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insetsBase,
                imeBottomInset,
                getBinding().secondLayout);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insetsBase,
                imeBottomInset,
                getBinding().recyclerView);
    }

    @Override
    public void showLoadError() {
        // Shown only when loading fails before any faves are known; unlike the empty state, the
        // badge is visible and firstLayout is hidden.
        getBinding().recyclerView.setVisibility(View.GONE);

        getBinding().secondLayout.setVisibility(View.VISIBLE);
        getBinding().headerBinding.titleText.setText(StringIds2.loadErrorTitle);
        getBinding().headerBinding.subtitleText.setText(StringIds2.loadErrorMessage);
        getBinding().headerBinding.badge.setVisibility(View.VISIBLE);
        getBinding().firstLayout.setVisibility(View.GONE);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Also disables the reload button while a request is running, so it can't be tapped again
        // until the request ends.
        getBinding().footerBinding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        getBinding().headerBinding.firstStar.setEnabled(!isLoading);
    }

    @Override
    public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener retry) {
        // BatchProductsException is shown with icon id 0; every other error gets the error icon.
        int iconId = exception instanceof BatchProductsException ? 0 : DrawableIds.errorIcon;
        SnackbarHelper.showError(getActivity(), exception, retry, iconId);
    }

    @Override
    public void hideContent() {
        // Hides both the list and the panel; the presenter calls this on create when there is no
        // saved list, before the first load.
        getBinding().recyclerView.setVisibility(View.GONE);
        getBinding().secondLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        getBinding().recyclerView.setVisibility(View.GONE);
        getBinding().secondLayout.setVisibility(View.VISIBLE);
        // Texts for the empty state; the badge is hidden and firstLayout is shown, the reverse of
        // showLoadError.
        getBinding().headerBinding.titleText.setText(StringIds2.emptyTitle);
        getBinding().headerBinding.subtitleText.setText(StringIds2.emptyMessage);
        getBinding().headerBinding.badge.setVisibility(View.GONE);
        getBinding().firstLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRemoveFave(Fave fave) {
        // The presenter's onFaveSelected deletes this fave basket and shows the list that comes
        // back.
        getPresenter().onFaveSelected(fave);
    }

    @Override
    public void onEditFave(Fave fave) {
        // Handled the same way as a click: it is tracked as an added favorite and the fave goes
        // into the order.
        getPresenter().onFaveEdited(fave);
    }

    @Override
    public void onFaveClick(Fave fave) {
        getPresenter().onFaveAdded(fave);
    }

    @Override
    public void startOrderWithFave(final Fave fave) {
        // Reached when the session has neither an order nor a store; the chosen order type starts
        // a new order with this fave, and CART is given as the entry point.
        DialogUtils.showOrderTypeDialog(getActivity(), new DialogUtils.OrderTypeListener() {
            @Override
            public void onDeliverySelected() {
                StartOrderActivity.startOrderWithFave(getActivity(), OrderType.DELIVERY, StartOrderPresenter.EntryPoint.CART, fave);
            }

            @Override
            public void onCarryoutSelected() {
                StartOrderActivity.startOrderWithFave(getActivity(), OrderType.PICKUP, StartOrderPresenter.EntryPoint.CART, fave);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FaveAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().recyclerView.setAdapter(adapter);

        getBinding().headerBinding.divider.setVisibility(View.GONE);
        // The header's firstStar button is relabeled as reload and calls the presenter's reload;
        // setLoading enables and disables it.
        getBinding().headerBinding.firstStar.setText(StringIds2.reloadLabel);
        getBinding().headerBinding.firstStar.setOnClickListener(view1 -> onReloadClicked(view1));
        getBinding().bannerView.setup(StringIds2.bannerText);
    }

    @Override
    public void pop() {
        // After the state is saved, popBackStack would throw IllegalStateException, so in that
        // case the screen is not closed.
        final FragmentManager fragmentManager = getFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void setFooterVisibility(int visibility) {
        // The banner is the footer; the presenter sets it VISIBLE only when an order exists and
        // the list is not empty.
        getBinding().bannerView.setVisibility(visibility);
    }

    @Override
    public void showFaves(List faves) {
        // Replaces the adapter's data, then shows the list in place of the header panel.
        adapter.setFaves(faves);
        getBinding().recyclerView.setVisibility(View.VISIBLE);
        getBinding().secondLayout.setVisibility(View.GONE);
    }

    private void onReloadClicked(View view) {
        getPresenter().reload();
    }
}
