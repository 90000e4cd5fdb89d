/*
 * Calls MenuPresenter.openInitialScreen with a recording MenuView and checks the sequence of calls
 * the view receives. Every presenter shares the same order item, index, list, session and flags;
 * only the item id, section and saved state vary. Each view callback appends one string to opened.
 */
package com.welrovan.jimmyjohns.ui.activities.Menu;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.AppContext;
import app.session.SessionManager;

/** The menu screen opens the item first, else the side-menu section, else the faves of a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MenuPresenterTest {

    private final List<String> opened = new ArrayList<>();

    private final MenuPresenter.MenuView view = new MenuPresenter.MenuView() {
        public void openItemScreen(String itemId, String orderItemId, Integer index, String list, boolean hideCart, boolean upsell) {
            // Only the item id, order item id, index and hideCart are recorded, so list and upsell
            // never reach the assertion.
            opened.add("item " + itemId + " " + orderItemId + " " + index + " " + hideCart);
        }
        public void openSectionMenu(String sectionName, boolean catering) { opened.add("section " + sectionName + " " + catering); }
        public void openFavoritesScreen() { opened.add("faves"); }
    };

    private void open(String itemId, String section, Bundle saved) {
        new MenuPresenter(view, itemId, "oi-1", 2, "Sandwiches", section, SessionManager.getInstance(),
                true, true, true, false).openInitialScreen(saved);
    }

    @Test
    public void itemBeatsSectionAndGuestsGetNoFaves() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        open("12", "Sides", null);
        open(null, "Sides", null);
        // With neither an item nor a section, and no customer signed in, nothing is recorded: no
        // faves screen opens.
        open(null, null, null);
        // A non-null saved Bundle stands for a restore, so nothing opens even though an item and a
        // section are given.
        open("12", "Sides", new Bundle());
        // Four calls yield two entries: the first opens the item despite its section, the second
        // opens the section, and the last two add nothing.
        assertEquals(Arrays.asList("item 12 oi-1 2 true", "section Sides true"), opened);
    }
}
