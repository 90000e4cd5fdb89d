/*
 * Checks the checkbox for one option: its label joins the upper-cased name with the calories, and
 * a tap reaches the listener with the customisation, the option and two flags.
 */
package app.menu.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayFormat;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationDisplayGroup;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The plain Application replaces the app's own Application class, so building these views does not
 * depend on the app's startup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptionCheckBoxTest {

    /**
     * Every option uses the same price and flags and differs only in name and calories; the ID is
     * "o-" plus the name.
     */
    private static CustomizationOption option(String name, String calories) {
        return new CustomizationOption("o-" + name, name, name, 0.5, calories, "INCLUDED",
                new ArrayList<>(), false, true, false);
    }

    @Test
    public void labelAddsCaloriesAndTapsReachTheListener() {
        CustomizationOption bacon = option("Bacon", "70 cal");
        Customization extras = new Customization("c1", "Extras", Collections.singletonList(bacon),
                CustomizationDisplayFormat.CHECKBOX, CustomizationDisplayGroup.INCLUDED, false);
        List<String> calls = new ArrayList<>();
        OptionCheckBox box = new OptionCheckBox(RuntimeEnvironment.getApplication(), extras, bacon,
                (c, o, selected, approved) -> calls.add(c.getId() + " " + o.getId() + " " + selected + " " + approved), false);
        // The name is upper-cased and joined to the calories with an em dash.
        assertEquals("BACON \u2014 70 cal", box.getText().toString());
        // Calories made only of a space leave just the name; this box is given no listener.
        assertEquals("LETTUCE", new OptionCheckBox(RuntimeEnvironment.getApplication(), extras,
                option("Lettuce", " "), null, true).getText().toString());

        // The box reports from a posted runnable, which runs once it is attached to a window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(box);
        // The click only posts the report; idling the main looper runs it before the recorded
        // calls are read.
        box.performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one call arrives, and both flags are true.
        assertEquals(Collections.singletonList("c1 o-Bacon true true"), calls);
    }
}
