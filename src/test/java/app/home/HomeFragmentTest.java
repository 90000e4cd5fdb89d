/*
 * Drives the Home tab of the main tab activity against the shared test backend. The first test
 * seeds the CMS home content, then reads the hero buttons and follows a click to the start-order
 * screen. The second logs a member in through the account form, reads the points text from the
 * Compose semantics tree, and finally stops the screen to check that its saved state can be
 * written to a Parcel. Both rely on the singleton session, which the @After method resets.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import app.auth.AuthTabsFragment;
import app.binding.SettingsFormBinding;
import app.network.AppConfigStore;
import app.network.OrderingService;
import app.session.SessionManager;
import app.settings.AccountScreens;
import login.AccountFragment;
import rewards.Member;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Home tab shows the CMS hero and starts an order; a member logged in through the form sees the points there, and the stopped screen's state parcels. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void signOut() {
        // The log-in from the second test would otherwise persist into any later test in the same
        // process.
        SessionManager.getInstance().logout();
    }

    @Test
    public void homeShowsTheCmsHeroAndItsOrderButtonStartsAnOrder() {
        // Makes sure the shared fake backend is running before any network call.
        server.BackendServer.shared();
        // What the splash's launch checks store: the home content from the CMS.
        AppConfigStore.getInstance().setHomeScreenContent(new ContentfulApi("master", false).passivelyGetHomescreenContent().blockingFirst());
        // setup drives the activity through create, start and resume; the explicit intent targets
        // MainTabActivity itself.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        // Runs the work posted to the main looper so the Home fragment is attached and bound
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // The CMS hero button has no text colour of its own: it is built from its background.
        assertEquals("Order now", home.getBinding().fourthButton.getText());

        // Robolectric records this launch rather than performing it, so the started intent is read
        // back from the activity's shadow.
        home.getBinding().secondButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order type travels as a serializable extra; this button asks for delivery.
        assertEquals(OrderType.DELIVERY, next.getSerializableExtra("EXTRA_ORDER_TYPE"));
    }

    @Test
    public void aMemberLoggedInThroughTheFormSeesThePointsOnHomeAndItsStateParcels() throws Exception {
        // Signs in and places an order so that the member has a known points balance to compare
        // against later.
        Customer member = Member.signIn();
        int points = Member.order().getRewardsInfo().getPoints();
        // Logs out on the backend and locally, so the form below starts from a signed-out session.
        OrderingService.getInstance().logout(member).blockingFirst();
        SessionManager.getInstance().logout();

        // Touch mode is set before the activity is built so that its views are created in touch
        // mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class, AccountActivity.createStartIntent(RuntimeEnvironment.getApplication(),
                AccountPresenter.StartMode.LOGIN, AccountPresenter.FinishMode.MORE)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The log-in form is an AccountFragment nested in the child fragment manager of
        // AuthTabsFragment, and both are found by tags that equal their class names.
        SettingsFormBinding form = ((AccountFragment) login.getSupportFragmentManager().findFragmentByTag(AuthTabsFragment.class.getName()).getChildFragmentManager().findFragmentByTag(AccountFragment.class.getName())).getBinding();
        form.emailField.setText(member.getContactInfo().getEmail());
        // The password is entered in phoneField; the field names are used as the binding defines
        // them.
        form.phoneField.setText("secret-pass-1");
        AccountScreens.tap(form.favoriteButton);
        // The activity finishes once log-in succeeds, so polling for isFinishing waits out the
        // asynchronous request.
        Member.await(login::isFinishing);
        Customer loggedIn = SessionManager.getInstance().getCustomer();
        assertEquals(Integer.valueOf(points), loggedIn.getRewardsInfo().getPoints()); // log-in itself carries the loyalty API's rewards info

        // Home refreshes the member, then the device's Home button stops the screen and its saved state is parcelled.
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Home replaces the session's customer object when it refreshes the member, so a new
        // reference marks the end of the refresh.
        Member.await(() -> SessionManager.getInstance().getCustomer() != loggedIn);
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> shown = new ArrayList<>();
        // The Compose view's first child is its root, and the unmerged tree keeps each node's own
        // content description.
        collect(((ViewRootForTest) home.getBinding().composeView.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), shown);
        // The collected texts go into the failure message so a mismatch shows everything that was
        // on screen.
        assertTrue(shown.toString(), shown.contains("You have " + points + " points available"));
        Bundle state = new Bundle();
        // Pause and stop come before saving, matching the order in which a stopped screen's state
        // is saved.
        main.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        // writeBundle throws if the saved state holds a value that cannot be parcelled, which is
        // what this test checks.
        parcel.writeBundle(state);
        // Returns the Parcel to the pool; its contents are not read.
        parcel.recycle();
    }

    /**
     * Walks the semantics tree depth first and appends every content description it finds, parents
     * before children.
     */
    private static void collect(SemanticsNode node, List<String> texts) {
        // getOrNull returns null for nodes that have no content description, and those nodes add
        // nothing.
        List<String> description = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        if (description != null) texts.addAll(description);
        for (SemanticsNode child : node.getChildren()) collect(child, texts);
    }
}
