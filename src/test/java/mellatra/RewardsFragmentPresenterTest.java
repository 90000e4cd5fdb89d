/*
 * Tests RewardsFragmentPresenter against a hand-written view that records each tab call into the
 * shown buffer. Each presenter is built with this test's own SessionManager and EventBus instead
 * of the singletons, so customers and sticky events set here stay within this class. The argument
 * passed as null is kept as it stands.
 */
package mellatra;

import static org.junit.Assert.assertEquals;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo;
import com.welrovan.jimmyjohns.events.UnreadMessagesEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.AppContext;
import app.rewards2.RewardsPresenter;
import app.session.SessionManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardsFragmentPresenterTest {

    /**
     * Each tab call adds its name and arguments followed by a space, so one string comparison
     * checks both the order of the calls and their values.
     */
    private final StringBuilder shown = new StringBuilder();
    private final SessionManager session = new SessionManager();
    private final EventBus bus = new EventBus();

    @Before
    public void setUp() {
        // Runs before each test so that code reading AppContext finds the Robolectric application.
        AppContext.setApplication(RuntimeEnvironment.getApplication());
    }

    private RewardsFragmentPresenter presenter() {
        return new RewardsFragmentPresenter(new RewardsFragmentPresenter.RewardsFragmentView() {
            public boolean isValid() { return true; }
            public void refreshMenu() { }
            public void showRewardsTab(boolean override, RewardsPresenter.RewardsTab tab) { shown.append("rewards:").append(override).append(':').append(tab).append(' '); }
            public void showOffersTab(boolean override) { shown.append("offers:").append(override).append(' '); }
            public void openInbox() { }
            public void setLoading(boolean loading) { }
            public void showContent() { }
        }, session, null, bus, RewardsPresenter.RewardsTab.BADGES);
    }

    /**
     * Builds an authenticated customer whose rewards info carries the given legacyProgram flag.
     * The token and account strings are used as they stand.
     */
    private static Customer member(Boolean legacy) {
        return new Customer.Builder().authToken("t").isAuthenticated(true)
                .rewardsInfo(new RewardsInfo.Builder("acct").legacyProgram(legacy).build()).build();
    }

    @Test
    public void knownProgramOpensRewardsOrOffersTabAtOnce() {
        // With legacyProgram false, the first presenter calls showRewardsTab with the BADGES tab
        // handed to its constructor. With true, the second presenter calls showOffersTab. Both
        // pass override as true, which gives the expected string below.
        session.setCustomer(member(false));
        presenter().initialLoad();
        session.setCustomer(member(true));
        presenter().initialLoad();
        assertEquals("rewards:true:BADGES offers:true ", shown.toString());
    }

    @Test
    public void inboxBadgeCountsUnreadMessagesOnlyForASignedInCustomer() {
        // The sticky event stays on the bus, so presenters built after it can still read the
        // count. getUnreadCount gives 0 while the session has no customer and 3 once one is set.
        bus.postSticky(new UnreadMessagesEvent(3));
        assertEquals(0, presenter().getUnreadCount());
        session.setCustomer(member(false));
        assertEquals(3, presenter().getUnreadCount());
    }
}
