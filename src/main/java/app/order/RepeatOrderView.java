/*
 * Screen-side callbacks through which RepeatOrderPresenter shows loading, errors, store and timing
 * notices, and the started order.
 */
package app.order;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

public interface RepeatOrderView {
    void setLoading(boolean loading);

    void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener onActionClickListener);

    void onStartSuccess();

    void reset();

    void showDeliveryDelay(RecentOrder order);

    void showStoreOffline(Store store);

    void showUnavailable(RecentOrder order);

    void showOrder(Order order);

    void showOrderEditor(RecentOrder order);

    /**
     * The presenter checks this before touching the view in its async callbacks, but not for the
     * routing notices.
     */
    boolean isValid();
}
