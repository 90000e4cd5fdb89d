/*
 * Shows the signed-in customer's delivery addresses in a RecyclerView, switching between the list,
 * a message panel with one action button, and a footer progress bar as the presenter instructs.
 * createPresenter wires the presenter to the OrderingService and SessionManager singletons. The
 * presenter drives the screen by calling the view methods here. Taps on the panel button and the
 * adapter's select and remove callbacks go back to presenter methods. The adapter is built in
 * onCreate and attached to the list in onViewCreated, so it must exist before the view is created.
 */
package app.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.AddressAdapter;
import app.binding.RecyclerListBinding;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.StringIds2;
import app.resources.ResourceIds;
import app.session.SessionManager;
import base.BaseFragment;
import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter;
import com.welrovan.jimmyjohns.ui.views.StarButton;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.List;

public final class DeliveryAddressFragment extends BaseFragment<DeliveryAddressPresenter, RecyclerListBinding> implements DeliveryAddressPresenter.DeliveryAddressView, AddressAdapter.AddressListener {
   /**
    * Created once per fragment instance in onCreate, so the same adapter is re-attached if the
    * view is recreated.
    */
   private AddressAdapter adapter;

   private void onRetryClick(View clickedView) {
      this.getPresenter().onRetryRequested();
   }

   private void onMenuClick(View clickedView) {
      this.getPresenter().onMenuRequested();
   }

   @Override
   protected String getScreenTitle() {
      return AppContext.getStringById(StringIds2.deliveryAddressesTitle);
   }

   @Override
   public void onAction() {
      // The presenter calls this on every resume, so the screen view is reported each time.
      this.getAnalytics().trackDeliveryAddressesScreen(this);
   }

   /**
    * The shared CartPresenter singleton, used on this screen only to report the screen view.
    */
   public CartPresenter getAnalytics() {
      return CartPresenter.getInstance();
   }

   @Override
   public void openMenu() {
      // Starts the order flow fixed to delivery, entering at the menu.
      StartOrderActivity.startOrder(this.getContext(), OrderType.DELIVERY, StartOrderPresenter.EntryPoint.MENU);
   }

   @Override
   public DeliveryAddressPresenter createPresenter(Bundle savedState) {
      return new DeliveryAddressPresenter(this, OrderingService.getInstance(), SessionManager.getInstance());
   }

   /**
    * Both containers get the bottom padding because only one of them is visible at a time,
    * depending on which state the presenter last showed.
    */
   @Override
   public void applyInsets(Insets insets, int imeBottomInset, int cornerInset) {
      WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, this.getBinding().listContainer);
      WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, this.getBinding().recyclerView);
   }

   @Override
   public RecyclerListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
      // Passing false leaves attaching the root view to the fragment framework instead of the
      // inflater.
      return RecyclerListBinding.inflate(inflater, container, false);
   }

   /**
    * Reuses the header's rating layout and its first star button as a single action button, here a
    * retry. showAddPrompt rewrites the same button's text and listener, so whichever state was
    * shown last decides what a tap does.
    */
   @Override
   public void showLoadError() {
      this.getBinding().recyclerView.setVisibility(View.GONE);
      this.getBinding().listContainer.setVisibility(View.VISIBLE);
      this.getBinding().headerBinding.titleText.setText(StringIds2.addressesErrorTitle);
      this.getBinding().headerBinding.subtitleText.setText(StringIds2.addressesErrorMessage);
      this.getBinding().headerBinding.ratingLayout.setVisibility(View.VISIBLE);
      StarButton button = this.getBinding().headerBinding.firstStar;
      button.setText(StringIds2.tryAgain);
      button.setOnClickListener((clickedView) -> {
         this.onRetryClick(clickedView);
      });
   }

   /**
    * The list is handed to the adapter before the list is made visible and the message panel is
    * hidden.
    */
   @Override
   public void showAddresses(List addresses) {
      this.adapter.setAddresses(addresses);
      this.getBinding().recyclerView.setVisibility(View.VISIBLE);
      this.getBinding().listContainer.setVisibility(View.GONE);
   }

   @Override
   public void showProgress(boolean inProgress) {
      this.getBinding().footerBinding.progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
   }

   @Override
   public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener actionListener) {
      // A null actionListener, which the presenter passes for save and set-default failures, shows
      // the snackbar without a retry action.
      SnackbarHelper.show(this.getActivity(), exception, actionListener);
   }

   /**
    * Used when no list has been loaded or restored yet, so neither the list nor an empty-state
    * message shows before the first load finishes.
    */
   @Override
   public void hideContent() {
      this.getBinding().recyclerView.setVisibility(View.GONE);
      this.getBinding().listContainer.setVisibility(View.GONE);
   }

   /**
    * Selecting an address row sends it to the presenter to be saved for the customer.
    */
   @Override
   public void onSelect(DeliveryAddress address) {
      this.getPresenter().saveNewAddress(address);
   }

   @Override
   public void showAddPrompt() {
      this.getBinding().recyclerView.setVisibility(View.GONE);
      this.getBinding().listContainer.setVisibility(View.VISIBLE);
      this.getBinding().headerBinding.titleText.setText(StringIds2.noAddressesTitle);
      this.getBinding().headerBinding.subtitleText.setText(StringIds2.noAddressesMessage);
      this.getBinding().headerBinding.ratingLayout.setVisibility(View.VISIBLE);
      StarButton button = this.getBinding().headerBinding.firstStar;
      button.setText(StringIds2.startDeliveryOrder);
      button.setOnClickListener((clickedView) -> {
         this.onMenuClick(clickedView);
      });
   }

   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      // The fragment passes itself as the adapter's AddressListener, so row taps arrive in
      // onSelect and onRemove.
      this.adapter = new AddressAdapter(this);
   }

   @Override
   public void onViewCreated(View view, Bundle savedState) {
      super.onViewCreated(view, savedState);
      this.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      this.getBinding().recyclerView.setAdapter(this.adapter);
      // The header's badge view is not used on this screen.
      this.getBinding().headerBinding.badge.setVisibility(View.GONE);
   }

   /**
    * The remove callback is routed to addAddress, which asks the service to make this address the
    * default.
    */
   @Override
   public void onRemove(DeliveryAddress address) {
      this.getPresenter().addAddress(address);
   }

   /**
    * popBackStack throws IllegalStateException once the manager has saved its state, so the pop is
    * skipped then. The presenter calls this from onStart when no customer is signed in.
    */
   @Override
   public void pop() {
      FragmentManager fragmentManager = this.getFragmentManager();
      if (!fragmentManager.isStateSaved()) {
         fragmentManager.popBackStack();
      }

   }

   @Override
   protected boolean hasToolbar() {
      return true;
   }
}
