/*
 * Checks the rewards sign-up confirmation screen for a signed-in member. Clicking the first image
 * must start the wallet pass screen, then the main tab, and finish the activity. With no order
 * started, the main button must read the continue-without-order text. Through the dialog's right
 * button it must start a pickup order, followed by the main tab.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsSignupConfirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.Rewards.GooglePassSaveActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources.AppContext;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import rewards.Member;

/** After joining, the confirmation offers the wallet pass and, with no order yet, delivery or pickup. */
@RunWith(RobolectricTestRunner.class)
public class RewardsSignupConfirmationActivityTest {

    @After
    public void signOut() {
        app.session.SessionManager.getInstance().setCustomer(null);
        app.common.CustomerSession.clear();
    }

    /**
     * Pops the next started activity from the shadow's queue and returns its class name, so each
     * call consumes one launch and consecutive calls read launches in the order they were made.
     */
    private static String next(RewardsSignupConfirmationActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void passSaveOpensOverTheRewardsTab() {
        Member.signIn();
        RewardsSignupConfirmationActivity activity = Robolectric.buildActivity(RewardsSignupConfirmationActivity.class).setup().get();
        activity.getBinding().firstImage.performClick();
        // The pass screen is the first launch and MainTabActivity the second.
        assertEquals(GooglePassSaveActivity.class.getName(), next(activity));
        assertEquals(MainTabActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnOrderContinueAsksForTheOrderType() {
        Member.signIn();
        RewardsSignupConfirmationActivity activity = Robolectric.buildActivity(RewardsSignupConfirmationActivity.class).setup().get();
        // The label is compared with the string resolved through AppContext, the text this screen
        // shows when no order is in progress.
        assertEquals(AppContext.getStringById(StringIds2.continueWithoutOrderText), activity.getBinding().starButton.getText().toString());
        activity.getBinding().starButton.performClick();
        // Draining the main looper lets the dialog appear before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.right_button).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(OrderType.PICKUP, order.getSerializableExtra("EXTRA_ORDER_TYPE"));
        // After StartOrderActivity, the main tab is also launched.
        assertEquals(MainTabActivity.class.getName(), next(activity));
    }
}
