package storelocator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2.7: the store-finder tab of the main screen lists the stores near the device from the backend. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorFragmentTest {

    @Test
    public void findTabListsNearbyStores() throws InterruptedException {
        server.BackendServer.shared();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.1106);
        here.setLongitude(-88.2073);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabActivity.startOnTab(from, MainTabPresenter.TabType.FIND_A_JJ);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        android.view.ViewGroup[] stores = new android.view.ViewGroup[1];
        for (int i = 0; i < 300 && (stores[0] == null || stores[0].getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            stores[0] = main.findViewById(R.id.store_locator_list);
            Thread.sleep(20);
        }
        assertTrue(((TextView) stores[0].getChildAt(0)).getText().toString().startsWith("Lincoln Square"));
    }
}
