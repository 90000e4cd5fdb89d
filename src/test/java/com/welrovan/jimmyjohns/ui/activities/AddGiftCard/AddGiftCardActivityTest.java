/*
 * Opens AddGiftCardActivity with an empty list of saved cards and checks that the list is hidden.
 * It also checks that pressing the star button with no card number entered neither finishes the
 * screen nor sets a result.
 */
package com.welrovan.jimmyjohns.ui.activities.AddGiftCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import app.resources.AppContext;

import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** With no saved cards the list hides; an incomplete card number is not submitted. */
@RunWith(RobolectricTestRunner.class)
public class AddGiftCardActivityTest {

    @Test
    public void incompleteCardIsNotSubmitted() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        AddGiftCardActivity activity = Robolectric.buildActivity(AddGiftCardActivity.class,
                AddGiftCardActivity.createIntent(RuntimeEnvironment.getApplication(), "basket-1", "scheme-1",
                        new ArrayList<SavedGiftCard>())).setup().get();
        // An empty saved-card list leaves the recycler view GONE.
        assertEquals(android.view.View.GONE, activity.getBinding().recyclerView.getVisibility());

        // No card number has been entered before the click.
        activity.getBinding().starButton.performClick();

        assertFalse(activity.isFinishing());
        // RESULT_CANCELED is an activity's result until setResult is called, so this shows the
        // click set no result.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}
