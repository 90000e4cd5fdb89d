/*
 * Drives the real main tab activity under Robolectric: it opens the More tab, picks a theme in the
 * dialog its theme row shows, then taps the allergen row while no installed app can open the PDF.
 * ThemeUtils is read back for the stored night mode, and the row's label is compared with
 * ThemeUtils' own label for that mode. Dialogs are found through ShadowDialog's latest-dialog
 * record, so the order in which they appear matters.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.binding.MoreBinding;
import app.resources.StringIds2;
import app.more.MoreFragment;

/** The More tab's theme row opens the theme choice, and a choice is stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void themeChoiceIsStoredAndLabelledAndAMissingPdfViewerIsExplained() throws Exception {
        server.BackendServer.shared();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.nav_more).performClick();
        // Idling the main looper lets the fragment change started by the tab click finish before
        // the fragment is looked up in the container.
        shadowOf(Looper.getMainLooper()).idle();
        MoreBinding more = ((MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).getBinding();

        more.themeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The looper is idled before checking, so any dismissal posted by the click has run.
        dialog.findViewById(R.id.radio_oak).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, ThemeUtils.getDefaultNightMode());
        assertEquals(ThemeUtils.getThemeLabel(main, AppCompatDelegate.MODE_NIGHT_NO), more.themeValue.getText().toString());

        // The allergen guide is a PDF from the CMS stand-in; with no app to open it a dialog says so.
        shadowOf(main.getApplication()).checkActivities(true);
        more.allergenButton.performClick();
        // The next dialog may appear only after background work, so the loop waits up to 100
        // rounds of 50 ms, running the looper each time, until a dialog other than the theme
        // dialog is the latest.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == dialog; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog pdf = ShadowDialog.getLatestDialog();
        assertTrue(pdf.isShowing());
        // The dialog is recognised by its title text appearing in the window's rendered text.
        assertTrue(shadowOf(pdf.getWindow().getDecorView()).innerText().contains(main.getString(StringIds2.simpleDialogTitle)));
    }
}
