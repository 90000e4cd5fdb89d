/*
 * Spinner adapter for pickup stores, using each store's getPickupFormattedAddress as both the row
 * text and the content description. Null is the default item, so the single row that an empty list
 * yields shows storePlaceholder text in placeholder style.
 */
package app.adapters;

import android.content.Context;

import com.welrovan.jimmyjohns.api.internal.store.Store;

import app.resources.StringIds2;

import java.util.List;

public class StoreAdapter extends EmptyPlaceholderAdapter {
  public StoreAdapter(Context context, List<Store> list) {
    super(context, list);
  }

  @Override
  public String getDescription(Object item) {
    return formatStore((Store) item);
  }

  @Override
  public String getItemText(Object item) {
    return getPickupAddressText((Store) item);
  }

  public String formatStore(Store store) {
    return getPickupAddressText(store);
  }

  @Override
  public Store getDefaultItem() {
    return null;
  }

  public String getPickupAddressText(Store store) {
    if (store == null)
      return getContext().getString(StringIds2.storePlaceholder);
    else
      return store.getPickupFormattedAddress();
  }
}
