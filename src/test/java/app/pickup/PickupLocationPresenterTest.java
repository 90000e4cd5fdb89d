package app.pickup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderPresenter.EntryPoint;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.resources.ResourceIds;
import app.session.SessionManager;
import rewards.Member;

/** A member's pickup screen, turned while the recent stores are still on their way. */
@RunWith(RobolectricTestRunner.class)
public class PickupLocationPresenterTest {

    @After
    public void signOut() {
        RxAndroidPlugins.reset();
        SessionManager.getInstance().logout();
    }

    @Test
    public void turningTheScreenBeforeTheRecentStoresArriveKeepsThePickupScreen() throws InterruptedException {
        Member.signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StartOrderActivity.startOrder(from, OrderType.PICKUP, EntryPoint.MENU);
        // The recent stores' answer is held back, so the screen is saved before any section is chosen.
        TestScheduler held = new TestScheduler();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> held);
        ActivityController<StartOrderActivity> controller = Robolectric.buildActivity(StartOrderActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        controller.recreate();

        // A new member has no recent stores: once they arrive, the screen asks for a new location.
        PickupLocationFragment pickup = (PickupLocationFragment) controller.get().getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
        Member.await(() -> {
            held.triggerActions();
            return pickup.getBinding().avatar.isSelected();
        });
        assertTrue(pickup.getBinding().avatar.isSelected());
    }
}
