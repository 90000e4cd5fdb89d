/*
 * Builds a SettingsAdapter with a plain row and a toggle row and checks the toggle's behaviour.
 * Only the toggle row has a switch, and it starts unchecked from the stored biometric state.
 * Binding a row does not call the listener, while a click on the switch container reports checked
 * true. Rebinding with a disabled parent disables the switch and shows the stored state again
 * without calling the listener a second time.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.biometric.BiometricAuthenticator;
import app.resources.AppContext;
import app.resources.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdapterTest {

    @Test
    public void biometricRowShowsStoredStateAndReportsOnlyUserToggles() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        // Rows are inflated with the AppCompat theme because SwitchCompat needs that theme's
        // attributes.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        List<Boolean> toggles = new ArrayList<>();
        SettingsAdapter adapter = new SettingsAdapter(app, BiometricAuthenticator.getInstance(app),
                (button, checked) -> toggles.add(checked));
        adapter.add(new SettingsAdapter.Item.ItemBuilder().withTitle("Log in").withEnabled(true).build());
        adapter.add(new SettingsAdapter.Item.ItemBuilder().withTitle("Biometric").withEnabled(true)
                .withViewType(SettingsAdapter.toggleViewType).build());
        ListView parent = new ListView(app);

        View plain = adapter.getView(0, null, parent);
        assertEquals(null, plain.findViewById(ResourceIds.itemSwitch));
        View row = adapter.getView(1, null, parent);
        SwitchCompat toggle = row.findViewById(ResourceIds.itemSwitch);
        assertFalse(toggle.isChecked());
        assertTrue(toggles.isEmpty());

        // The click goes to the container row rather than to the switch itself, and still reaches
        // the listener.
        row.findViewById(ResourceIds.itemSwitchContainer).performClick();
        assertEquals(List.of(true), toggles);

        parent.setEnabled(false);
        // The same row is rebound, so toggle still refers to its switch; it shows unchecked again,
        // following the stored state rather than the earlier click.
        adapter.getView(1, row, parent);
        assertFalse(toggle.isEnabled());
        assertFalse(toggle.isChecked());
        assertEquals(1, toggles.size());
    }
}
