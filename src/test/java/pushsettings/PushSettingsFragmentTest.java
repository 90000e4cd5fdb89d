/*
 * Drives the push-settings screen inside OptionsActivity with a newly created rewards member
 * signed in. open builds the activity, drains the main looper and returns the fragment in the
 * container. Each switch is read, clicked and waited on until the footer progress bar hides. The
 * test then checks that the stored value and the switch both show the flipped state.
 */
package pushsettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsTextAndEmailPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.CategoryPanelBinding;
import app.network.OrderingService;
import app.options.OptionsActivity;
import app.resources.ResourceIds;
import app.session.SessionManager;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import permissions.PermissionType;

/** The rewards member's text and e-mail opt-ins load from the loyalty stand-in and a toggle saves there; push switches store their flag. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsFragmentTest {

    public static PushSettingsFragment open() throws InterruptedException {
        OptionsActivity activity = Robolectric.buildActivity(OptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OptionsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PushSettingsFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
    }

    /**
     * Sleeps 50 ms and drains the main looper up to 100 times, about five seconds in all. It
     * returns quietly even if done never holds, so the assertion that follows reports the failure.
     */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void contactOptInsLoadAndAToggleIsSaved() throws Exception {
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        // System.nanoTime makes the e-mail unique, so each run creates a new account instead of
        // clashing with one made earlier on the shared backend.
        Customer member = service.getLoyaltyMembershipAndLink(service.createUser(new ContactInfo.Builder().firstName("Pat").lastName("Lee")
                .email("push" + System.nanoTime() + "@example.com").phoneNumber("5555550100").build(), "secret-pass-1", null).blockingFirst(), null).blockingFirst();
        SessionManager.getInstance().setCustomer(member);
        CategoryPanelBinding binding = open().getBinding();
        // Waiting on both conditions means the opt-ins are on screen and no request is still
        // running before the first switch is read.
        await(() -> binding.frameTwo.getVisibility() == View.VISIBLE && binding.footerSection.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, binding.frameOne.getVisibility());
        // The starting value is read from the view, so the test holds whichever way the backend
        // returns the opt-in.
        boolean email = binding.primaryCategory.isChecked();

        binding.primaryCategory.findViewById(ResourceIds.toggleSwitch).performClick();
        await(() -> binding.footerSection.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, binding.footerSection.progressBar.getVisibility());
        // Reading the preferences back through the service shows the toggle reached the backend,
        // not only the switch.
        RewardsTextAndEmailPreferences saved = service.getRewardsPreferences(member).blockingFirst();
        assertEquals(!email, saved.isEmailNotificationsEnabled());
        assertEquals(!email, binding.primaryCategory.isChecked());

        // The rewards push switch stores its flag for the account, then re-registers the device.
        boolean push = binding.headerSection.second.isChecked();
        binding.headerSection.second.findViewById(ResourceIds.toggleSwitch).performClick();
        await(() -> binding.footerSection.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(!push, NotificationChannels.isEnabled(SessionManager.getInstance().getCustomer(), PermissionType.PUSH_REWARDS));
        assertEquals(!push, binding.headerSection.second.isChecked());
    }
}
