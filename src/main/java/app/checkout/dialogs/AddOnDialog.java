/*
 * Shows the options of one add-on group in a full-screen dialog and reports the user's choice to a
 * listener when the star button is pressed. newInstance puts the group and the current item into
 * the arguments. onCreateDialog reads them back, preferring saved state, then builds the list
 * adapter, which holds the live selection. onSaveInstanceState writes the adapter's current
 * selection, so a recreated dialog reopens on what the user last picked. The listener is not saved
 * and is cleared with the view, so callers must set it again after recreation.
 */
package app.checkout.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.AddOnOptionsAdapter;
import app.binding.StarListBinding;
import app.resources.StyleIds;

import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.utils.DialogUtils;

public class AddOnDialog extends BindingDialogFragment<StarListBinding> {

  public static AddOnDialog newInstance(AddOnGroup addOnGroup, OrderItem selectedItem) {
    AddOnDialog dialog = new AddOnDialog();
    Bundle args = new Bundle();
    args.putParcelable(ADD_ON_GROUP_KEY, addOnGroup);
    args.putParcelable(SELECTED_ADD_ON_KEY, selectedItem);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // This super call must run first: it inflates the binding that getBinding() returns below.
    super.onCreateDialog(savedInstanceState);
    OrderItem selectedItem;
    // Saved state wins over the arguments because it holds the adapter's latest selection rather
    // than the item the dialog was opened with.
    if (savedInstanceState != null) {
      addOnGroup = savedInstanceState.getParcelable(ADD_ON_GROUP_KEY);
      selectedItem = savedInstanceState.getParcelable(SELECTED_ADD_ON_KEY);
    } else {
      addOnGroup = getArguments().getParcelable(ADD_ON_GROUP_KEY);
      selectedItem = getArguments().getParcelable(SELECTED_ADD_ON_KEY);
    }

    AlertDialog dialog =
        new AlertDialog.Builder(getContext(), StyleIds.dialogTheme).create();
    View root = DialogUtils.wrapInCenteredOverlay(this::onBackgroundClick, getBinding().getRoot());
    dialog.setView(root);
    // -1 is MATCH_PARENT for both width and height, so the window fills the screen and the overlay
    // centres the content.
    dialog.getWindow().setLayout(-1, -1);
    root.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    root.setFocusable(false);

    getBinding().titleText.setText(addOnGroup.getDisplayName());
    getBinding().list.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new AddOnOptionsAdapter(addOnGroup, selectedItem);
    getBinding().list.setAdapter(adapter);
    getBinding().starButton.setOnClickListener(this::onSubmitClick);

    // The scroll is skipped when there is no selection (null) or the selection is row 0, which is
    // already at the top.
    Integer selectedIndex = adapter.findSelectedPosition();
    if (selectedIndex != null && !selectedIndex.equals(0)) {
      getBinding().list.scrollToPosition(selectedIndex);
    }

    return dialog;
  }

  @Override
  public StarListBinding inflateBinding(LayoutInflater inflater) {
    return StarListBinding.inflate(inflater);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the listener here means a submit after recreation only dismisses, unless
    // setListener is called again.
    this.listener = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(ADD_ON_GROUP_KEY, addOnGroup);
    OrderItem selectedItem;
    // The adapter is null if onCreateDialog never ran; then the original argument is kept, and
    // null is stored when there are no arguments either.
    if (adapter != null) {
      selectedItem = adapter.getSelectedItem();
    } else if (getArguments() != null) {
      selectedItem = getArguments().getParcelable(SELECTED_ADD_ON_KEY);
    } else {
      selectedItem = null;
    }
    outState.putParcelable(SELECTED_ADD_ON_KEY, selectedItem);
  }

  private void onBackgroundClick(View view) {
    dismissIfCancelable();
  }

  private void dismissIfCancelable() {
    if (isCancelable()) {
      dismiss();
    }
  }

  private void onSubmitClick(View view) {
    submitSelection();
  }

  private void submitSelection() {
    // The dialog dismisses whether or not anyone was notified.
    if (listener != null && adapter != null) {
      listener.onAddOnSelected(addOnGroup, adapter.getSelectedItem());
    }
    dismiss();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {
    void onAddOnSelected(AddOnGroup addOnGroup, OrderItem addOn);
  }

  private static final String ADD_ON_GROUP_KEY = "ADD_ON_GROUP_KEY";
  private static final String SELECTED_ADD_ON_KEY = "SELECTED_ADD_ON_KEY";

  private AddOnOptionsAdapter adapter;
  private AddOnGroup addOnGroup;
  private Listener listener;
}
