/*
 * Hosts the recent-store screen: it builds a StoreListPresenter with the ordering service and
 * session singletons, inflates a recycler list binding and serves as the view that the presenter
 * drives. Row taps from StoreListAdapter and the empty or error state button are passed straight
 * to the presenter, which answers by calling the show, hide, loading and navigation methods here.
 * The adapter is created in onCreate and attached to the recycler in onViewCreated. Visibility of
 * the recycler and the message container is set as a pair, so each state method shows at most one
 * of them.
 */
package app.stores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import base.BaseFragment;
import app.binding.RecyclerListBinding;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.session.SessionManager;
import cart.CartPresenter;

import java.util.List;

/**
 * Displays a list of recently used stores.
 */
public class StoreListFragment extends BaseFragment<StoreListPresenter, RecyclerListBinding>
        implements StoreListPresenter.StoreListView, StoreListAdapter.Listener {

    private StoreListAdapter storeAdapter;

    @Override
    protected String getScreenName() {
        return AppContext.getStringById(StringIds2.recentStoresScreenName);
    }

    @Override
    public StoreListPresenter createPresenter(Bundle bundle) {
        StoreListPresenter presenter = new StoreListPresenter(
                this,
                OrderingService.getInstance(),
                SessionManager.getInstance()
        );
        return presenter;
    }

    @Override
    public RecyclerListBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return RecyclerListBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        // Both the message container and the recycler get bottom padding for system bars and the
        // keyboard, since either one may be the visible view.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().listContainer);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().recyclerView);
    }

    @Override
    protected boolean handlesInsets() {
        return true;
    }

    /**
     * Analytics calls go through the cart presenter singleton; onAction uses it to record the
     * find-store screen.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    private void onStartOrderClicked(View v) {
        getPresenter().onStartOrder();
    }

    private void onRetryClicked(View v) {
        getPresenter().onRetry();
    }

    @Override
    public void onStoreDetails(Store store) {
        getPresenter().onStoreDetails(store);
    }

    @Override
    public void onStoreSelected(Store store) {
        getPresenter().onStoreSelected(store);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The adapter takes this fragment as its listener; because it lives in a field set in
        // onCreate, a recreated view reattaches the same adapter along with its list.
        this.storeAdapter = new StoreListAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        getBinding().recyclerView.setAdapter(this.storeAdapter);
        getBinding().headerBinding.badge.setVisibility(View.GONE);
    }

    @Override
    public void navigateToMenu() {
        StartOrderActivity.startOrder(this.getContext(), OrderType.PICKUP, StartOrderPresenter.EntryPoint.MENU);
    }

    @Override
    public void onAction() {
        this.getAnalytics().trackFindStoreScreen(this);
    }

    @Override
    public void pop() {
        FragmentManager manager = this.getFragmentManager();
        // Popping after state is saved would throw IllegalStateException, so in that case the pop
        // is skipped and the screen stays.
        if (!manager.isStateSaved()) {
            manager.popBackStack();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        getBinding().footerBinding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideContent() {
        getBinding().recyclerView.setVisibility(View.GONE);
        getBinding().listContainer.setVisibility(View.GONE);
    }

    @Override
    public void showStores(List stores) {
        // The adapter decides between an animated removal and a full refresh; the container is
        // hidden so an empty or error message from an earlier state does not remain on screen.
        this.storeAdapter.updateStores(stores);
        getBinding().recyclerView.setVisibility(View.VISIBLE);
        getBinding().listContainer.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        getBinding().recyclerView.setVisibility(View.GONE);
        getBinding().listContainer.setVisibility(View.VISIBLE);
        // The empty state reuses the header's rating layout and its first star button as a call to
        // action, labelled to start an order and wired to the presenter's onStartOrder.
        getBinding().headerBinding.titleText.setText(StringIds2.emptyTitle);
        getBinding().headerBinding.subtitleText.setText(StringIds2.emptyMessage);
        getBinding().headerBinding.ratingLayout.setVisibility(View.VISIBLE);
        StarButton button = getBinding().headerBinding.firstStar;
        button.setText(StringIds2.startOrderLabel);
        button.setOnClickListener(v -> {
            onStartOrderClicked(v);
        });
    }

    @Override
    public void showErrorState() {
        getBinding().recyclerView.setVisibility(View.GONE);
        getBinding().listContainer.setVisibility(View.VISIBLE);
        // Uses the same layout as the empty state, but the button reruns the load through the
        // presenter; each call replaces the button's listener.
        getBinding().headerBinding.titleText.setText(StringIds2.errorTitle);
        getBinding().headerBinding.subtitleText.setText(StringIds2.errorMessage);
        getBinding().headerBinding.ratingLayout.setVisibility(View.VISIBLE);
        StarButton button = getBinding().headerBinding.firstStar;
        button.setText(StringIds2.retryLabel);
        button.setOnClickListener(v -> {
            onRetryClicked(v);
        });
    }

    @Override
    public void showErrorDialog(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener) {
        // Shows the error in a snackbar; the presenter passes either a retry action or null as the
        // listener.
        SnackbarHelper.show(this.getActivity(), exception, listener);
    }

}
