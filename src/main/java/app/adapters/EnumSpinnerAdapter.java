/*
 * Spinner adapter over every UsState value, showing each as the code that getCode returns for the
 * adapter's context and using the same code as its content description. UNKNOWN is the default
 * item, so its row is drawn in placeholder style, and a null item shows as an empty string.
 */
package app.adapters;

import android.content.Context;

import com.welrovan.jimmyjohns.utils.UsState;

import java.util.Arrays;

public class EnumSpinnerAdapter extends EmptyPlaceholderAdapter {
  public EnumSpinnerAdapter(Context context) {
    super(context, Arrays.asList(UsState.values()));
  }

  @Override
  public String getDescription(Object item) {
    return formatEnum((UsState) item);
  }

  @Override
  public String getItemText(Object item) {
    return getEnumText((UsState) item);
  }

  public String formatEnum(UsState item) {
    return getEnumText(item);
  }

  @Override
  public UsState getDefaultItem() {
    return UsState.UNKNOWN;
  }

  public String getEnumText(UsState item) {
    return item == null ? "" : item.getCode(getContext());
  }
}
