/*
 * Checks that this package's rewards overview activity shows a MessageDialogFragment in its
 * container with the welcome title. Clicking the dialog's close button must remove the fragment,
 * leaving the container empty.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsOverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.jimmyjohns.R;
import dialogs.MessageDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class RewardsOverviewActivityTest {

    @Test
    public void showsTheWelcomeDialogThatCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardsOverviewActivity.class);
        RewardsOverviewActivity activity = Robolectric.buildActivity(RewardsOverviewActivity.class, intent).setup().get();
        // Draining the main looper lets the dialog fragment's commit run, so findFragmentById
        // finds it in the container.
        ShadowLooper.idleMainLooper();

        MessageDialogFragment dialog = (MessageDialogFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        assertEquals(activity.getString(R.string.reward_welcome_title),
                ((TextView) dialog.requireView().findViewById(R.id.title)).getText().toString());

        dialog.requireView().findViewById(R.id.closeButton).performClick();
        // The removal also goes through the main looper, so it is drained again before checking
        // that the container is empty.
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
