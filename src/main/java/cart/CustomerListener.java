package cart;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;

/**
 * CartPresenter sends essentialServicesGranted, analyticsGranted and behavioralAdvertisingGranted each to a different pair of trackers.
 */
public interface CustomerListener {
    void onConsentUpdated(Customer customer, boolean essentialServicesGranted, boolean analyticsGranted, boolean behavioralAdvertisingGranted);
}
