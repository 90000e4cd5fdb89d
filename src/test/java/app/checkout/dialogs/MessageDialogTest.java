/*
 * Checks the prompt shown when a push toggle is switched on while the app's notifications are off.
 * NotificationManager's shadow reports notifications disabled, the push settings screen is opened,
 * and the first header toggle is clicked, which shows a MessageDialog under the order tracker tag.
 * Cancelling with thirdText must leave the toggle off; switching it on again shows the dialog
 * again, and fourthText must start the system app-details settings for this package. The main
 * looper is idled after each click because the dialog is shown and dismissed through posted work.
 */
package app.checkout.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.CategoryPanelBinding;
import app.resources.ResourceIds;
import pushsettings.PushSettingsFragment;
import pushsettings.PushSettingsFragmentTest;

/** With the app's notifications off, switching a push toggle on asks to enable them in the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void cancelResetsTheToggleAndConfirmOpensTheAppSettings() throws Exception {
        server.BackendServer.shared();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        PushSettingsFragment fragment = PushSettingsFragmentTest.open();
        CategoryPanelBinding binding = fragment.getBinding();
        String tag = "ENABLE_ORDER_TRACKER_PUSH_NOTIFICATION_DIALOG_TAG";

        binding.headerSection.first.findViewById(ResourceIds.toggleSwitch).performClick();
        // Without idling, the dialog's fragment transaction hasn't run yet and the tag lookup
        // would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog dialog = (MessageDialog) fragment.getParentFragmentManager().findFragmentByTag(tag);
        dialog.getBinding().thirdText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel must undo the click, so the toggle doesn't stay on while notifications are off.
        assertFalse(binding.headerSection.first.isChecked());

        binding.headerSection.first.findViewById(ResourceIds.toggleSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again because cancelling dismissed the first dialog and the second click shows
        // a new one.
        dialog = (MessageDialog) fragment.getParentFragmentManager().findFragmentByTag(tag);
        assertNotNull(dialog);
        dialog.getBinding().fourthText.performClick();
        // Robolectric records the intent the host started instead of launching it, so it can be
        // inspected here.
        Intent settings = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The "package:" data URI is what points the app-details screen at this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
