package pushsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

/** Job 9.1: the rewards member's text and e-mail opt-ins load from the loyalty stand-in and a toggle saves there. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsFragmentTest {

    static PushSettingsFragment open() throws InterruptedException {
        OptionsActivity activity = Robolectric.buildActivity(OptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OptionsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PushSettingsFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void contactOptInsLoadAndAToggleIsSaved() throws Exception {
        Customer member = OrderingService.getInstance().getLoyaltyMembershipAndLink(rewards.Member.signIn(), null).blockingFirst();
        SessionManager.getInstance().setCustomer(member);
        CategoryPanelBinding binding = open().getBinding();
        await(() -> binding.frameTwo.getVisibility() == View.VISIBLE && binding.footerSection.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, binding.frameOne.getVisibility());
        boolean email = binding.primaryCategory.isChecked();

        binding.primaryCategory.findViewById(ResourceIds.toggleSwitch).performClick();
        await(() -> binding.footerSection.progressBar.getVisibility() != View.VISIBLE);
        RewardsTextAndEmailPreferences saved = OrderingService.getInstance().getRewardsPreferences(member).blockingFirst();
        assertEquals(!email, saved.isEmailNotificationsEnabled());
        assertEquals(!email, binding.primaryCategory.isChecked());
    }
}
