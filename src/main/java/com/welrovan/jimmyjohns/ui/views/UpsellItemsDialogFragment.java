/*
 * Shows an Upsell's menu items in a full-screen dialog, lets the user pick one, and on Add posts
 * that item to the current order through the order API. The Upsell lives in the arguments bundle,
 * written by newInstance and refreshed by updateUpsell, so a recreated dialog shows the latest
 * one. The chosen item id is held in selectedItemId. The adapter reports picks back through
 * onItemIdSelected, and the id survives recreation through onSaveInstanceState and restoreState.
 * Request progress drives setLoading, which locks the dialog while an add is in flight. On success
 * it hands off to the OrderManager presenter and dismisses.
 */
package com.welrovan.jimmyjohns.ui.views;

import services.ServiceLocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import presentation.OrderManager;
import presentation.UpsellItemsView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.upselling.Upsell;
import com.welrovan.jimmyjohns.ui.views.adapters.UpsellItemsAdapter;

import app.rx.MainThreadScheduler;

import account.AccountRepository;

import java.util.ArrayList;
import java.util.List;

import dialogs.DialogFactory;
import dialogs.DialogHelper;

import observers.ResponseObserver;

public class UpsellItemsDialogFragment extends AppCompatDialogFragment implements UpsellItemsAdapter.SelectionListener, UpsellItemsView {
  /**
   * Invoked from onDismiss. It is cleared in onDestroyView, so a caller must set it again after
   * the view is recreated.
   */
  public interface DismissListener {
    /**
     * Callback to be invoked when the dialog is dismissed.
     */
    void onDismissed();
  }

  /**
   * UPSELL_KEY is used in the arguments bundle. SELECTED_UPSELL_ITEM_ID_KEY is used only in saved
   * instance state.
   */
  private final static String UPSELL_KEY = "UPSELL_KEY";
  private final static String SELECTED_UPSELL_ITEM_ID_KEY = "SELECTED_UPSELL_ITEM_ID_KEY";

  @BindView(R.id.upsellTitle) TextView upsellTitleView;
  @BindView(R.id.upsellItemRecyclerView) RecyclerView upsellItemRecyclerView;

  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.addButton) StarButton addButton;

  /**
   * A null value means nothing is selected. onAddButtonClicked then just dismisses.
   */
  private @Nullable String selectedItemId;
  private @Nullable UpsellItemsAdapter adapter;
  private @Nullable DismissListener dismissListener;

  /**
   * The Upsell goes into the arguments rather than a field, so it is restored with the fragment.
   * onCreateDialog depends on those arguments being present.
   */
  public static UpsellItemsDialogFragment newInstance(@NonNull Upsell upsell) {
    final UpsellItemsDialogFragment upsellItemsDialogFragment = new UpsellItemsDialogFragment();
    final Bundle bundle = new Bundle();

    bundle.putParcelable(UPSELL_KEY, upsell);
    upsellItemsDialogFragment.setArguments(bundle);

    return upsellItemsDialogFragment;
  }

  /**
   * setLoading turns cancelability off during a request, so the cancel button does nothing until
   * the request ends.
   */
  private void dismissIfCancelable() {
    if (isCancelable())
      dismiss();
  }

  /**
   * Does nothing when the fragment has no arguments.
   */
  private void saveUpsellToArguments(@NonNull Upsell upsell) {
    final Bundle arguments = getArguments();

    if (arguments != null)
      arguments.putParcelable(UPSELL_KEY, upsell);
  }

  /**
   * Clears the selection if the upsell item is not available.
   */
  private void clearSelectionIfAbsent(@NonNull Upsell upsell) {
    // Example: with selection "b" and items [a, b], the selection is kept; with items [a, c], it
    // becomes null. A null selection never matches, so it stays null.
    boolean upsellItemFound = false;

    for (MenuItem menuItem : upsell.getItems())
      if (menuItem.getId().equals(selectedItemId))
        upsellItemFound = true;

    if (!upsellItemFound)
      selectedItemId = null;
  }

  private void restoreState(@Nullable Bundle savedInstanceState) {
    if (savedInstanceState != null)
      selectedItemId = savedInstanceState.getString(SELECTED_UPSELL_ITEM_ID_KEY);
  }

  /**
   * The dialog's own container is preferred because the dialog covers the activity. It returns
   * null when neither is available.
   */
  @Nullable private ViewGroup getSnackBarContainer() {
    Activity activity = getActivity();
    Dialog dialog = getDialog();

    if (dialog != null)
      return dialog.findViewById(R.id.snackBarContainer);
    else if (activity != null)
      return activity.findViewById(R.id.snackBarContainer);

    return null;
  }

  private void onCancelClicked(View view) {
    dismissIfCancelable();
  }

  public void addToCart(@NonNull MenuItem item) {
    getPresenter().onUpsellItemAdded(item);
  }

  @Override
  public void attachView() {
    getPresenter().attach(this);
  }

  public void setDismissListener(@NonNull DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  /**
   * Order matters here. The selection is pruned before the adapter update, so the adapter never
   * gets an id missing from the new upsell. Before onCreateDialog the adapter is null, and the
   * saved arguments carry the update instead.
   */
  public void updateUpsell(@NonNull Upsell upsell) {
    saveUpsellToArguments(upsell);
    clearSelectionIfAbsent(upsell);

    if (adapter != null)
      adapter.update(upsell, selectedItemId);
  }

  /**
   * Handles the item selected event from {@link UpsellItemsAdapter.SelectionListener}.
   *
   * @param itemId The id of the selected item or null if none was selected.
   */
  @Override
  public void onItemIdSelected(@Nullable String itemId) {
    selectedItemId = itemId;
  }

  /**
   * While loading, this blocks every way to change or leave the dialog: the add button, the
   * adapter's selection, back and outside taps, and the cancel button.
   */
  public void setLoading(boolean isLoading) {
    progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    addButton.setEnabled(!isLoading);
    setCancelable(!isLoading);

    if (adapter != null)
      adapter.setEnabled(!isLoading);
  }

  @OnClick(R.id.addButton)
  void onAddButtonClicked() {
    final AccountRepository account = AccountRepository.getInstance();

    // Posts only when an item is chosen and the account has both a store and an order. Otherwise
    // it just dismisses.
    if (selectedItemId != null && account.hasStore() && account.hasOrder()) {
      // The quantity is fixed at 1. The menu fields are filled only when the current menu knows
      // the id.
      final OrderItem.Builder itemBuilder = new OrderItem.Builder().id(selectedItemId).quantity(1);
      MenuItem menuItem = account.getMenu().getItem(selectedItemId);

      if (menuItem != null)
        itemBuilder.menuItemId(menuItem.getId()).name(menuItem.getName()).price(menuItem.getPrice());

      addToCart(menuItem);

      final List<OrderItem> items = new ArrayList<>();
      items.add(itemBuilder.build());

      // Results are observed on the main thread, because every callback below touches views or the
      // fragment.
      ServiceLocator.getOrderApi().addItemsToOrder(account.getOrder().getId(), items, account.getOrderContext())
          .observeOn(MainThreadScheduler.get())
          .subscribe(new ResponseObserver<Order>() {
            @Override public void onNext(Order order) {
              // The stored order and the presenter are updated even if the fragment is no longer
              // added, so cart state stays current after the dialog is gone.
              account.setOrder(order);

              getPresenter().onItemsAdded(getActivity(), items, true);

              if (isAdded()) {
                // The state-loss variant is used because the response can arrive after the host
                // has saved its state.
                dismissAllowingStateLoss();
              }
            }

            @Override public void onError(JimmyJohnsException exception) {
              if (isAdded()) {
                // The error is shown in the snackbar container from getSnackBarContainer,
                // preferably the dialog's own.
                DialogFactory.showError(getActivity(), exception, null, getSnackBarContainer());
              }
            }

            @Override public void onProgressStateChanged(boolean loading) {
              if (isAdded()) {
                // Guarded because setLoading touches bound views, which are unusable once the
                // fragment is detached.
                setLoading(loading);
              }
            }
          });

    } else {
      dismiss();
    }
  }

  /**
   * restoreState runs first so the adapter is built with the restored selection. ButterKnife.bind
   * must come before any use of the bound views below.
   */
  @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    AlertDialog alertDialog;
    restoreState(savedInstanceState);

    alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomViewDialogStyle).create();
    final View dialogView = DialogHelper.withCancelListener(this::onCancelClicked,
        requireActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_upsell_items, null));
    alertDialog.setView(dialogView);
    // Stretches the dialog window to fill the screen in both directions.
    alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Only the root itself is kept out of accessibility focus; its children are still reachable.
    dialogView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    dialogView.setFocusable(false);

    ButterKnife.bind(this, dialogView);

    // This reads the latest upsell, which may have been replaced by updateUpsell since
    // newInstance.
    Upsell upsell = getArguments().getParcelable(UPSELL_KEY);

    upsellTitleView.setText(getString(R.string.upsell_title_format, upsell.getTitle()));

    adapter = new UpsellItemsAdapter(upsell, selectedItemId, this);
    upsellItemRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    upsellItemRecyclerView.setAdapter(adapter);

    return alertDialog;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // The listener is dropped with the view, so a later dismissal does not call back into a stale
    // caller.
    dismissListener = null;
  }

  @Override public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);

    if (dismissListener != null) {
      // This runs for every kind of dismissal: cancel, a successful add, or a dismiss with no
      // selection.
      dismissListener.onDismissed();
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Re-attaches this view to the presenter on every resume.
    attachView();
  }

  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(SELECTED_UPSELL_ITEM_ID_KEY, selectedItemId);
  }

  /**
   * Returns the shared OrderManager singleton on each call, not a per-dialog presenter.
   */
  public OrderManager getPresenter() {
    return OrderManager.getInstance();
  }
}
