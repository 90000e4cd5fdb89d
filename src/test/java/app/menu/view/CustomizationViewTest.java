/*
 * Builds one customisation with a single bread option and shows it twice: with no option chosen
 * and with the option chosen. It checks the label text and the visibility of the image, then taps
 * both views to confirm that each passes its customisation and its chosen option, or null, to the
 * listener.
 */
package app.menu.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayFormat;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;

/** A customisation row prompts until an option is chosen, marks the selected row and reports taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomizationViewTest {

    @Test
    public void promptsUntilChosenAndReportsTheChosenOption() {
        CustomizationOption wheat = new CustomizationOption("o1", "Wheat", "Wheat", 0, "", "INCLUDED",
                new ArrayList<>(), false, true, false);
        Customization bread = new Customization("c1", "Bread", Collections.singletonList(wheat),
                CustomizationDisplayFormat.DROPDOWN, CustomizationDisplayGroup.INCLUDED, true);
        List<String> taps = new ArrayList<>();
        // The AppCompat theme gives the views the theme they need to inflate.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);

        // This listener appends the option itself, so a null option is recorded as the text
        // "null".
        CustomizationView empty = new CustomizationView(context, bread, null, false, false, (c, o) -> taps.add(c.getId() + " " + o));
        // With nothing chosen, the label prompts with "Choose " followed by the customisation's
        // name.
        assertEquals("Choose Bread", ((TextView) empty.findViewById(ResourceIds.qrCodeLabel)).getText().toString());
        assertEquals(View.GONE, empty.findViewById(ResourceIds.qrCodeImage).getVisibility());

        CustomizationView chosen = new CustomizationView(context, bread, wheat, false, true, (c, o) -> taps.add(c.getId() + " " + o.getId()));
        assertEquals("Wheat", ((TextView) chosen.findViewById(ResourceIds.qrCodeLabel)).getText().toString());
        assertEquals(View.VISIBLE, chosen.findViewById(ResourceIds.qrCodeImage).getVisibility());
        chosen.findViewById(ResourceIds.qrCodeColumn).performClick();
        // Tapping the chosen view first and the empty one second fixes the order of the recorded
        // taps.
        empty.findViewById(ResourceIds.qrCodeColumn).performClick();
        assertEquals(java.util.Arrays.asList("c1 o1", "c1 null"), taps);
    }
}
