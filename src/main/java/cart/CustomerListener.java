package cart;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;

/**
 * CartPresenter sends z, z2 and z3 each to a different pair of trackers.
 */
public interface CustomerListener {
    void onCustomerUpdated(Customer customer, boolean z, boolean z2, boolean z3);
}
