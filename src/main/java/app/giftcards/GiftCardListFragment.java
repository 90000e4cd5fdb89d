/*
 * Hosts the saved gift card screen as the view side of GiftCardPresenter. The presenter decides
 * what to show, and this fragment switches between the card list, a no-cards panel with pickup and
 * delivery buttons, and an error panel with a retry button, both panels sharing one header
 * section. The adapter is created in onCreate, before any view exists, and attached to the list in
 * onViewCreated. Taps on a card's remove icon and on the header buttons go to the presenter, which
 * calls back into startPickupOrder, startDeliveryOrder or the show methods.
 */
package app.giftcards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;

import app.session.SessionManager;

import app.binding.RecyclerSectionBinding;

import app.network.OrderingService;

import app.resources.StringIds;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.List;

public class GiftCardListFragment extends BaseFragment<GiftCardPresenter, RecyclerSectionBinding> implements GiftCardPresenter.GiftCardView, GiftCardAdapter.GiftCardClickListener {
    private GiftCardAdapter giftCardAdapter;

    /**
     * Returns the shared CartPresenter instance, used here only to record the screen view in
     * onAction.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void hideContent() {
        // Used when no card list is known yet, so neither the list nor the message panel shows
        // until data arrives.
        getBinding().recyclerList.setVisibility(View.GONE);
        getBinding().contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void pop() {
        FragmentManager fragmentManager = getFragmentManager();
        // FragmentManager throws IllegalStateException if popBackStack is called after state is
        // saved, so in that window the pop is skipped and the fragment stays.
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void showProgress(boolean visible) {
        getBinding().footerSection.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAction() {
        // The presenter calls this on every resume, so the screen is reported each time it comes
        // back to the foreground.
        getAnalytics().trackGiftCardsScreen(this);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(StringIds.giftCardsTitle);
    }

    @Override
    public GiftCardPresenter createPresenter(Bundle savedInstanceState) {
        // Uses the shared ordering service and session singletons.
        return new GiftCardPresenter(this, OrderingService.getInstance(), SessionManager.getInstance());
    }

    @Override
    public RecyclerSectionBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return RecyclerSectionBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public void applyInsets(Insets insets, int imeBottomInset, int cornerInset) {
        // Both containers get the same bottom padding because either one may be the visible one.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().contentLayout);
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().recyclerList);
    }

    @Override
    public void onGiftCardClicked(SavedGiftCard savedGiftCard) {
        // The presenter deletes the card through the ordering service and then pushes the
        // remaining cards back through showGiftCards.
        getPresenter().onGiftCardSelected(savedGiftCard);
    }

    @Override
    public void showGiftCards(List cards) {
        // The adapter compares the new list with its previous one, so a single deletion animates
        // instead of redrawing everything.
        giftCardAdapter.setCards(cards);
        getBinding().recyclerList.setVisibility(View.VISIBLE);
        getBinding().contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener retryListener) {
        SnackbarHelper.show(getActivity(), e, retryListener);
    }

    @Override
    public void showNoGiftCards() {
        // In this state the first button starts a pickup order. The second button was wired in
        // onViewCreated to start a delivery and is shown again here in case showEmptyState hid it.
        getBinding().recyclerList.setVisibility(View.GONE);
        getBinding().contentLayout.setVisibility(View.VISIBLE);
        getBinding().headerSection.titleText.setText(StringIds.giftCardsEmptyTitle);
        getBinding().headerSection.subtitleText.setText(StringIds.giftCardsEmptyMessage);
        getBinding().headerSection.badge.setVisibility(View.VISIBLE);
        getBinding().headerSection.firstStar.setText(StringIds.startPickupOrder);
        getBinding().headerSection.firstStar.setOnClickListener(view -> onPickupClick(view));
        getBinding().headerSection.secondStar.setVisibility(View.VISIBLE);
    }

    @Override
    public void startDeliveryOrder() {
        StartOrderActivity.startOrder(getActivity(), OrderType.DELIVERY, StartOrderPresenter.EntryPoint.MENU);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here rather than in onViewCreated, so the same adapter and its card list outlive
        // a re-created view.
        giftCardAdapter = new GiftCardAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getBinding().recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().recyclerList.setAdapter(giftCardAdapter);
        // The second button's label and click action never change, so they are set once per view
        // and the state methods only toggle its visibility.
        getBinding().headerSection.secondStar.setText(StringIds.startDeliveryOrder);
        getBinding().headerSection.secondStar.setOnClickListener(view1 -> onDeliveryClick(view1));
    }

    @Override
    public void showEmptyState() {
        getBinding().recyclerList.setVisibility(View.GONE);
        getBinding().contentLayout.setVisibility(View.VISIBLE);
        // Reached when loading fails before any list is known. The first button is rewired to
        // retry and the delivery button is hidden.
        getBinding().headerSection.titleText.setText(StringIds.giftCardsErrorTitle);
        getBinding().headerSection.subtitleText.setText(StringIds.giftCardsErrorMessage);
        getBinding().headerSection.badge.setVisibility(View.VISIBLE);
        getBinding().headerSection.firstStar.setText(StringIds.retry);
        getBinding().headerSection.firstStar.setOnClickListener(view -> onRetryClick(view));
        getBinding().headerSection.secondStar.setVisibility(View.GONE);
    }

    @Override
    public void startPickupOrder() {
        StartOrderActivity.startOrder(getActivity(), OrderType.PICKUP, StartOrderPresenter.EntryPoint.MENU);
    }

    private void onDeliveryClick(View view) {
        getPresenter().onDeliveryClick();
    }

    private void onRetryClick(View view) {
        getPresenter().onRetryClick();
    }

    private void onPickupClick(View view) {
        getPresenter().onPickupClick();
    }
}
