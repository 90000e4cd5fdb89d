package rewards;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import app.network.OrderingService;
import app.session.SessionManager;

/** Test set-up: a new account on the backend stand-in, its rewards loaded, signed in to the session. */
public final class Member {

    public static Customer signIn() {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        String email = "member" + System.nanoTime() + "@example.com";
        ContactInfo contact = new ContactInfo.Builder().firstName("Pat").lastName("Lee").email(email).phoneNumber("5555550100").build();
        Customer customer = service.createUser(contact, "secret-pass-1", null).blockingFirst();
        customer = service.getRewardsInfoForCustomer(service.loadCustomerDetails(customer).blockingFirst()).blockingFirst();
        SessionManager.getInstance().setCustomer(customer);
        return customer;
    }

    /** Runs the main looper until the stand-in's answers have arrived and done holds (5 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
