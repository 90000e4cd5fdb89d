package app.adapters;

import android.content.Context;

import java.util.List;

/**
 * Spinner whose placeholder is a null entry in the list itself. The description simply repeats the
 * row text.
 */
public abstract class NullableSpinnerAdapter extends SpinnerTextAdapter {
  public NullableSpinnerAdapter(Context context, List list) {
    super(context, list);
  }

  @Override
  public String getDescription(Object item) {
    return getItemText(item);
  }

  @Override
  public Object getDefaultItem() {
    return null;
  }

  @Override
  public boolean hasItems() {
    if (!super.hasItems())
      return false;

    // NOTE: Only counts as having items if at least one item is non-null

    for (int i = 0; i < getCount(); i++) {
      // For example, [null] gives false, while [null, "A"] gives true.
      if (getItem(i) != null)
        return true;
    }

    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    // NOTE: The default (null) item cannot be selected

    return getItem(position) != getDefaultItem();
  }
}
