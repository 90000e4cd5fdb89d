package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.StartOrder.StartOrderActivity;

import app.network.AppConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1.7: the Home tab shows the CMS hero and starts an order. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeShowsTheCmsHeroAndItsOrderButtonStartsAnOrder() {
        server.BackendServer.shared();
        // What the splash's launch checks store: the home content from the CMS.
        AppConfigStore.getInstance().setHomeScreenContent(new ContentfulApi("master", false).passivelyGetHomescreenContent().blockingFirst());
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // The CMS hero button has no text colour of its own: it is built from its background.
        assertEquals("Order now", home.getBinding().fourthButton.getText());

        home.getBinding().secondButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OrderType.DELIVERY, next.getSerializableExtra("EXTRA_ORDER_TYPE"));
    }
}
