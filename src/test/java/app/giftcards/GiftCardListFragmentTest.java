/*
 * Signs a member in and opens the gift card list in the account host. It waits for the
 * asynchronous load to show the content, then checks the label on the empty state's button and
 * follows its click to the start-order screen.
 */
package app.giftcards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.StringIds;
import app.session.SessionManager;
import app.settings.AccountScreens;
import rewards.Member;

/** A member without saved gift cards sees the empty state, whose buttons start an order. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardListFragmentTest {

    /**
     * The session is a process-wide singleton, so logging out here keeps a signed-in member from
     * reaching the next test.
     */
    @After
    public void signOut() {
        SessionManager.getInstance().logout();
    }

    @Test
    public void noSavedGiftCardsOffersToStartAnOrder() throws Exception {
        Member.signIn();
        GiftCardListFragment screen = AccountScreens.open(GiftCardListFragment.class);
        // The screen fills in asynchronously, so the test polls until the content layout turns
        // visible before reading any view.
        Member.await(() -> screen.getBinding().contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(StringIds.startPickupOrder), screen.getBinding().headerSection.firstStar.getText());
        screen.getBinding().headerSection.firstStar.performClick();
        // Robolectric records the launch on the host activity's shadow instead of starting it, so
        // the next started intent names the target screen.
        assertEquals(StartOrderActivity.class.getName(),
                shadowOf(AccountScreens.host).getNextStartedActivity().getComponent().getClassName());
    }
}
