/*
 * Shows an OrderTypeDialog for pickup in a bare AppCompatActivity and checks its message and
 * confirm button against the store's business hours. store builds a Store whose only hours range
 * is offset from the current UTC time, and show creates the dialog, records each confirmation as
 * "id type" in the shared list, shows it, idles the looper and returns its message view. A store
 * open now must say pickup is available and pass its id and type on confirm; one whose hours start
 * tomorrow must say it isn't taking pickup orders.
 */
package app.checkout.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.jimmyjohns.api.internal.TimeRange;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

import app.resources.AppContext;
import app.resources.ResourceIds;

/** The order-type check tells whether the store takes that order type now, and confirms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderTypeDialogTest {

    /**
     * Offsets are hours from now: store(-1, 1) runs from an hour ago to an hour ahead, so now lies
     * inside it; store(25, 26) lies wholly in tomorrow.
     */
    private static Store store(int fromHours, int toHours) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        List<TimeRange> hours = Collections.singletonList(new TimeRange(now.plusHours(fromHours), now.plusHours(toHours)));
        // The zero time zone goes with the UTC clock used to build the hours above.
        return new Store.Builder().id("7").name("Main St").timeZone(0).businessHours(hours).build();
    }

    private static TextView show(AppCompatActivity host, Store store, List<String> confirmed) {
        OrderTypeDialog dialog = OrderTypeDialog.newInstance(store, true, OrderType.PICKUP);
        // Only the store id and order type are recorded; the isNew and recent arguments are
        // ignored.
        dialog.setListener((s, isNew, type, recent) -> confirmed.add(s.getId() + " " + type));
        dialog.show(host.getSupportFragmentManager(), "order-type");
        // show commits its fragment transaction asynchronously; idling runs it so getDialog and
        // the message view exist.
        ShadowLooper.idleMainLooper();
        return dialog.getDialog().findViewById(ResourceIds.dialogMessage);
    }

    @Test
    public void openStoreConfirmsPickupClosedStoreSaysSo() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompat widgets inflated by the dialog require
        // an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity host = controller.setup().get();
        // AppContext is pointed at the host's application before any dialog is created.
        AppContext.setApplication(host.getApplication());
        List<String> confirmed = new ArrayList<>();

        TextView open = show(host, store(-1, 1), confirmed);
        assertTrue(open.getText().toString().contains("available"));
        open.getRootView().findViewById(ResourceIds.confirmButton).performClick();
        // Exactly one entry shows that a single confirm reported store 7 and PICKUP.
        assertEquals(Collections.singletonList("7 PICKUP"), confirmed);

        // A store counts as taking the type while it has hours for it today; none today is closed.
        TextView closed = show(host, store(25, 26), confirmed);
        // The closed case checks only the message; the confirmed list isn't checked again.
        assertTrue(closed.getText().toString().contains("not taking pickup orders"));
    }
}
