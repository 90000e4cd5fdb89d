/*
 * Spinner adapter for optional strings: null is the default item, shows optionPlaceholder text and
 * cannot be picked. isEnabled also blocks any entry equal to the disabledOption string, on top of
 * NullableSpinnerAdapter's check against the default item.
 */
package app.adapters;

import android.content.Context;

import app.resources.AppContext;
import app.resources.StringIds2;

import java.util.List;

public class OptionalStringAdapter extends NullableSpinnerAdapter {
  public OptionalStringAdapter(Context context, List<String> list) {
    super(context, list);
  }

  @Override
  public String getItemText(Object item) {
    return formatString((String) item);
  }

  public String formatString(String item) {
    return item == null ? getContext().getString(StringIds2.optionPlaceholder) : item;
  }

  @Override
  public boolean isEnabled(int position) {
    return super.isEnabled(position) &&
            !AppContext.getStringById(StringIds2.disabledOption).equals(getItem(position));
  }
}
