/*
 * Base for dialog fragments that inflate a view binding in onCreateDialog; subclasses must call
 * super.onCreateDialog before getBinding(), which returns null until then.
 */
package app.checkout.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.viewbinding.ViewBinding;

public abstract class BindingDialogFragment<T extends ViewBinding> extends AppCompatDialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The activity's layout inflater is used here because the dialog's own view does not exist yet
    // at this point.
    binding = (T)inflateBinding(requireActivity().getLayoutInflater());
    return super.onCreateDialog(savedInstanceState);
  }

  protected T getBinding() {
    return (T)binding;
  }

  public abstract T inflateBinding(LayoutInflater inflater);

  private T binding;
}
