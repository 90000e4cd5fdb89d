/*
 * Spinner adapter for delivery addresses: the row text is the address's toString, and the content
 * description wraps that text in the deliveryAddressDescription string. With an empty list, the
 * single inherited row holds null. That row shows deliveryAddressPlaceholder text, and
 * SpinnerTextAdapter styles it as the default item because getDefaultItem returns null.
 */
package app.adapters;

import android.content.Context;

import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;

import java.util.List;

import app.resources.StringIds2;

public class DeliveryAddressAdapter extends EmptyPlaceholderAdapter {
  public DeliveryAddressAdapter(Context context, List<DeliveryAddress> list) {
    super(context, list);
  }

  @Override
  public String getDescription(Object item) {
    return formatAddress((DeliveryAddress) item);
  }

  @Override
  public String getItemText(Object item) {
    return getAddressText((DeliveryAddress) item);
  }

  public String formatAddress(DeliveryAddress address) {
    if (address == null)
      return "";
    else
      return getContext().getString(StringIds2.deliveryAddressDescription, address.toString());
  }

  @Override
  public DeliveryAddress getDefaultItem() {
    return null;
  }

  public String getAddressText(DeliveryAddress address) {
    if (address == null)
      return getContext().getString(StringIds2.deliveryAddressPlaceholder);
    else
      return address.toString();
  }
}
