// Stand-in for the post-purchase offers launcher of the vendor SDK (Rokt through mParticle; not in
// the tree): show() asks the SDK stand-in for the placement and hands the listener to the app's
// RoktPlacementObserver; the track members the app calls record and send nothing.
package app.raltetia;

import androidx.appcompat.app.AppCompatActivity;

import com.mparticle.MParticle;
import com.mparticle.rokt.RoktEmbeddedView;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.order.Order;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RoktLauncher {
    private static RoktLauncher instance;

    public static synchronized RoktLauncher getInstance() {
        if (instance == null) {
            instance = new RoktLauncher();
        }
        return instance;
    }

    public void show(AppCompatActivity activity, RoktEmbeddedView embeddedView, HashMap<String, String> attributes, RoktListener listener) {
        MParticle mParticle = MParticle.getInstance();
        if (mParticle == null) {
            return;
        }
        mParticle.Rokt().selectPlacements("RoktExperience", attributes,
                Collections.singletonMap("RoktEmbedded1", new WeakReference<>(embeddedView)));
        RoktPlacementObserver.INSTANCE.collectPlacementEvents(activity, listener);
    }

    public void trackMenuItemScreen() { }

    public void trackMenuSectionScreen() { }

    public void trackOrderConfirmationScreen() { }

    public void trackAddGiftCardScreen() { }

    public void trackHomeScreen() { }

    public void trackClearRewardsCache() { }

    public void trackMenuScreen() { }

    public void trackOrderConfirmationScreenDismiss(boolean hasCustomer) { }

    public void trackConsentUpdated(boolean enabled) { }

    public void trackCheckoutValidationSuccess(Order order) { }

    public void trackPurchase(Order order, String registrationMessage, boolean registeredForRewards) { }

    public void trackCustomizableItemView(CustomizableMenuItem item, double price, Order order) { }

    public void trackOrderItems(List items, List previousItems, Order order, boolean completed) { }

    public void trackCreateAccountAuthenticate(Customer customer) { }

    public void trackCustomerSignedIn(Customer customer) { }
}
