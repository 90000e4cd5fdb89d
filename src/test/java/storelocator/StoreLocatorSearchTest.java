package storelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 25.4: without location permission, a zip code typed into the store finder's search field lists the stores near it. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorSearchTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void searchByZipListsTheStoresNearIt() throws InterruptedException {
        server.BackendServer.shared();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabActivity.startOnTab(from, MainTabPresenter.TabType.FIND_A_JJ);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup stores = main.findViewById(R.id.store_locator_list);
        assertEquals(0, stores.getChildCount());

        EditText search = main.findViewById(R.id.store_locator_search);
        search.setText("61801");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> stores.getChildCount() == 3);
        assertTrue(((TextView) stores.getChildAt(0)).getText().toString().startsWith("Lincoln Square"));
    }
}
