/*
 * Shows the user's saved credit cards as a passive view driven by CreditCardPresenter. The
 * presenter chooses between the card list, an empty state, a load-error state and hidden content,
 * and this fragment toggles the recycler and the header container to match. One header layout
 * serves both the empty and the error state, and its title, subtitle and first button are rebound
 * each time. Button clicks and adapter callbacks go straight to the presenter. Navigation opens
 * the start-order screen for pickup or delivery.
 */
package app.ui.savedcards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.CreditCardAdapter;
import app.binding.RecyclerListBinding;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.StringIds;
import app.session.SessionManager;

import base.BaseFragment;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.List;

public class CreditCardListFragment extends
        BaseFragment<CreditCardPresenter, RecyclerListBinding> implements
        CreditCardPresenter.CardListView, CreditCardAdapter.CreditCardListener {

    /**
     * Created in onCreate, before any view exists, so the same adapter is reattached each time
     * onViewCreated runs.
     */
    private CreditCardAdapter adapter;

    private void onStartDeliveryClick(View view) {
        getPresenter().onStartDeliveryClick();
    }

    private void onStartPickupClick(View view) {
        getPresenter().onStartPickupClick();
    }

    private void onRetryClick(View view) {
        getPresenter().onRetryClick();
    }

    @Override
    public void onCardRemove(SavedCreditCard card) {
        // The adapter's remove callback goes to the presenter's onCardSetAsDefault, which calls
        // the service's deleteCreditCard.
        getPresenter().onCardSetAsDefault(card);
    }

    @Override
    protected String getTitle() {
        // Title text is looked up by id through the app context, not from fragment resources.
        return AppContext.getStringById(StringIds.savedCardsTitle);
    }

    @Override
    public void onAction() {
        // Runs on every resume through the presenter, so the screen view is reported through the
        // CartPresenter singleton each time.
        getAnalytics().trackCreditCardsScreen(this);
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void applyInsets(Insets insets, int imeBottomInset,
            int cornerInset) {
        // Both containers get the same bottom inset, because only one of them is visible at a
        // time. cornerInset is not used.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset,
                getBinding().listContainer);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset,
                getBinding().recyclerView);
    }

    @Override
    public CreditCardPresenter createPresenter(Bundle savedInstanceState) {
        return new CreditCardPresenter(this, OrderingService.getInstance(),
                SessionManager.getInstance());
    }

    @Override
    public RecyclerListBinding createBinding(LayoutInflater inflater,
            ViewGroup container) {
        return RecyclerListBinding.inflate(inflater, container, false);
    }

    @Override
    public void showCards(List cards) {
        // Showing cards hides the header container, which holds both the empty and the error
        // state.
        adapter.setCards(cards);
        getBinding().recyclerView.setVisibility(View.VISIBLE);
        getBinding().listContainer.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(boolean show) {
        // The progress bar sits in the footer, so it shows no matter which content container is
        // visible.
        getBinding().footerBinding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener
            clickListener) {
        // clickListener may be null. The presenter passes null after card changes and a retry
        // callback after a failed reload.
        SnackbarHelper.show(getActivity(), e, clickListener);
    }

    @Override
    public void hideContent() {
        // Used while no cards are known, so neither the list nor the empty state shows before the
        // first load.
        getBinding().recyclerView.setVisibility(View.GONE);
        getBinding().listContainer.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        getBinding().recyclerView.setVisibility(View.GONE);
        getBinding().listContainer.setVisibility(View.VISIBLE);
        getBinding().headerBinding.titleText.setText(StringIds.noSavedCardsTitle);
        getBinding().headerBinding.subtitleText.setText(StringIds.noSavedCardsMessage);
        getBinding().headerBinding.badge.setVisibility(View.VISIBLE);
        getBinding().headerBinding.firstStar.setText(StringIds.startPickupOrder);
        // The first header button is rebound on every call, because showLoadError points the same
        // button at retry.
        getBinding().headerBinding.firstStar.setOnClickListener(this::onStartPickupClick);
        // The second button keeps the delivery text and listener from onViewCreated; here it is
        // only made visible again.
        getBinding().headerBinding.secondStar.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToPickupMenu() {
        // Both navigation methods open the start-order screen at the menu entry point and differ
        // only in order type.
        StartOrderActivity.startOrder(getActivity(), OrderType.PICKUP,
                StartOrderPresenter.EntryPoint.MENU);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CreditCardAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set each time a view is created, because the binding is new while the adapter is reused.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().headerBinding.secondStar.setText(StringIds.startDeliveryOrder);
        // Set once here; the empty and error states only toggle this button's visibility.
        getBinding().headerBinding.secondStar.setOnClickListener(this::onStartDeliveryClick);
    }

    @Override
    public void pop() {
        FragmentManager manager = getFragmentManager();
        // Popping is skipped once state is saved, because FragmentManager throws on back-stack
        // changes then; in that case the fragment stays on screen.
        if (!manager.isStateSaved()) {
            manager.popBackStack();
        }
    }

    @Override
    public void onDefaultSelected(SavedCreditCard card) {
        // The adapter's default-selected callback goes to onCardDeleted, which calls the service's
        // setDefaultCreditCard.
        getPresenter().onCardDeleted(card);
    }

    @Override
    public void navigateToDeliveryMenu() {
        StartOrderActivity.startOrder(getActivity(), OrderType.DELIVERY,
                StartOrderPresenter.EntryPoint.MENU);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void showLoadError() {
        getBinding().recyclerView.setVisibility(View.GONE);
        getBinding().listContainer.setVisibility(View.VISIBLE);
        getBinding().headerBinding.titleText.setText(StringIds.loadErrorTitle);
        getBinding().headerBinding.subtitleText.setText(StringIds.loadErrorMessage);
        getBinding().headerBinding.badge.setVisibility(View.VISIBLE);
        getBinding().headerBinding.firstStar.setText(StringIds.retry);
        getBinding().headerBinding.firstStar.setOnClickListener(this::onRetryClick);
        // Hidden so that only retry is offered; showEmptyState makes it visible again.
        getBinding().headerBinding.secondStar.setVisibility(View.GONE);
    }
}
