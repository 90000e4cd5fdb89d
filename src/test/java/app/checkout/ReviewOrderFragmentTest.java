/*
 * Robolectric tests of CheckoutActivity's review-and-pay screen. openReview starts a pickup order
 * on the server at store 1001 with one item, fills SessionManager with the store, order, contact
 * details and cash, and opens the screen; FormFieldRulesTest starts from it too. Most tests find
 * the payment view by climbing from the tip button tagged 20f to the enclosing PaymentTipView and
 * act on it. They then poll with idle() until the session's ledger or a launched activity shows
 * the change.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.payment.Cash;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.ui.activities.AddGiftCard.AddGiftCardActivity;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.activities.OrderConfirmation.OrderConfirmationActivity;
import com.welrovan.jimmyjohns.ui.views.PaymentTipView;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.network.OrderingService;
import app.resources.ResourceIds;
import app.session.SessionManager;

/** Review and pay submits the basket and opens the confirmation; a stand-in gift card is added with its balance; a tip button or the custom tip dialog tips the order; choosing cash drops the tip. */
@RunWith(RobolectricTestRunner.class)
public class ReviewOrderFragmentTest {

    @After
    public void signOutAndClearTheOrder() {
        // A placed order stays on the bus until its confirmation opens, which these tests don't start.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(com.welrovan.jimmyjohns.events.CompletedOrderEvent.class);
        SessionManager.getInstance().logout();
        SessionManager.getInstance().clearOrderAndStore();
    }

    /**
     * The same SessionManager instance that openReview fills; the asserts read from it.
     */
    private final SessionManager session = SessionManager.getInstance();

    /** Review and pay for a guest's cash pickup of one item at store 1001, contact details filled. */
    static CheckoutActivity openReview() {
        SessionManager session = SessionManager.getInstance();
        server.BackendServer.shared();
        OrderingService service = OrderingService.getInstance();
        Store store = service.getRestaurantById("1001").blockingFirst();
        // blockingFirst waits for the server's answer, so the next step has a started pickup order
        // to add to.
        Order order = service.startPickupWithReward(store, null, null, null).blockingFirst().getOrder();
        OrderItem item = new OrderItem.Builder().menuItemId("101").quantity(1).selectedOptions(Collections.emptyList()).build();
        session.setStore(store);
        // The session gets the order returned after adding the item, not the empty one, so the
        // screen shows a one-item basket.
        session.setOrder(service.addItemsToOrder(order, store, Collections.singletonList(item), null).blockingFirst());
        session.getOrderCache().setContactInfo(new ContactInfo.Builder().firstName("Pat").lastName("Lee")
                .email("pat@example.com").phoneNumber("5555550100").build());
        session.getOrderCache().setSelectedPayment(new Cash());
        // This extra picks which checkout step the activity shows; FFO_REVIEW opens review and
        // pay.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("extra_checkout_screen", CheckoutActivity.Screen.FFO_REVIEW);
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each call advances the looper clock 100 ms and runs whatever falls due, then sleeps 20 ms of
     * real time so background replies can post. A 100-round loop therefore spans about ten seconds
     * of looper time and two of real time.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    @Test
    public void placingThePaidOrderSubmitsItAndOpensTheConfirmation() throws Exception {
        CheckoutActivity activity = openReview();
        activity.findViewById(com.jimmyjohns.R.id.catering).performClick();

        Intent next = null;
        // The loop keeps going while nothing has launched or only the main tab screen has, and a
        // later non-null intent replaces an earlier one.
        for (int i = 0; i < 100 && (next == null || next.getComponent().getClassName().contains("MainTab")); i++) {
            idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) next = started;
        }
        assertNotNull("nothing opened", next);
        assertEquals(OrderConfirmationActivity.class.getName(), next.getComponent().getClassName());
        // Placing the order removes it from the session.
        assertFalse(session.hasOrder());
    }

    @Test
    public void aStandInGiftCardIsAddedWithItsBalance() throws Exception {
        CheckoutActivity activity = openReview();
        // findViewWithTag compares with equals, so the tag must be the Float 20f; an Integer 20
        // would not match.
        View view = activity.getWindow().getDecorView().findViewWithTag(20f);
        while (!(view instanceof PaymentTipView)) view = (View) view.getParent();
        // The header layout opens the add-gift-card screen. Robolectric only records that launch,
        // so the intent is used to build the screen by hand.
        view.findViewById(ResourceIds.orderHeaderLayout).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        AddGiftCardActivity screen = Robolectric.buildActivity(AddGiftCardActivity.class, add).setup().get();
        ((EditText) screen.findViewById(ResourceIds.first_input)).setText("6000100020003000401");
        ((EditText) screen.findViewById(ResourceIds.second_input)).setText("5678");
        screen.getBinding().starButton.performClick();
        // The add screen finishes once the card is accepted, and up to 100 rounds of idle() are
        // allowed for that.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // receiveResult hands the add screen's result back to checkout under the original request
        // intent, as onActivityResult would.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idle();
        assertEquals(10.5, session.getOrderCache().getSelectedGiftCard().getBalance(), 0.001);
        // The balance shows with a dollar sign and two decimals, so 10.5 reads as $10.50.
        assertEquals("Balance: $10.50", ((TextView) view.findViewById(ResourceIds.orderTitleText)).getText().toString());
    }

    @Test
    public void aTipTypedInTheCustomTipDialogTipsTheBasket() throws Exception {
        CheckoutActivity activity = openReview();
        View view = activity.getWindow().getDecorView().findViewWithTag(20f);
        while (!(view instanceof PaymentTipView)) view = (View) view.getParent();
        // The separator view is what opens the custom tip dialog.
        view.findViewById(com.jimmyjohns.R.id.separator).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.jimmyjohns.R.id.verified_edit_text)).setText("3.50");
        dialog.findViewById(com.jimmyjohns.R.id.close_button).performClick();
        // The tip stays 0 until the basket update comes back, so the loop polls the session's
        // ledger.
        for (int i = 0; i < 100 && session.getOrder().getLedger().getTip() == 0; i++) {
            idle();
        }
        assertEquals(3.5, session.getOrder().getLedger().getTip(), 0.001);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theCustomTipFieldComesBackAfterATipIsEntered() throws Exception {
        CheckoutActivity activity = openReview();
        View view = activity.getWindow().getDecorView().findViewWithTag(20f);
        while (!(view instanceof PaymentTipView)) view = (View) view.getParent();
        TextView field = view.findViewById(com.jimmyjohns.R.id.ctrTextfieldm180a270);
        field.setText("1");
        // The done action submits the typed tip, and the one-second idle lets the update finish
        // before the next tap.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.findViewById(com.jimmyjohns.R.id.totalLabelText).performClick();
        // Tapping the total label must bring back the frame that holds the custom tip field.
        assertEquals(View.VISIBLE, view.findViewById(com.jimmyjohns.R.id.ctr_frame_10d739713).getVisibility());
    }

    @Test
    public void aTipButtonSetsTheTipAndChoosingCashInThePaymentDialogDropsIt() throws Exception {
        // The member signed in here stays signed in through openReview and is logged out by the
        // After method.
        rewards.Member.signIn();
        CheckoutActivity activity = openReview();
        // The expected tip comes from the app's own calculateTip at 20, computed before any tip is
        // set.
        double expected = com.welrovan.jimmyjohns.utils.CurrencyUtils.calculateTip(session.getOrder().getLedger(), 20.0);
        View tipButton = activity.getWindow().getDecorView().findViewWithTag(20f);
        tipButton.performClick();
        for (int i = 0; i < 100 && session.getOrder().getLedger().getTip() == 0; i++) {
            idle();
        }
        assertEquals(expected, session.getOrder().getLedger().getTip(), 0.001);
        // The total must equal subtotal plus tax plus tip within a cent; for example, 10.00 + 0.80
        // + 2.00 gives 12.80.
        assertEquals(session.getOrder().getLedger().getSubtotal() + session.getOrder().getLedger().getTax() + expected,
                session.getOrder().getLedger().getTotal(), 0.01);
        View view = tipButton;
        while (!(view instanceof PaymentTipView)) view = (View) view.getParent();
        view.findViewById(app.resources.ResourceIds.orderActionLayout).performClick();
        androidx.recyclerview.widget.RecyclerView list = ShadowDialog.getLatestDialog().findViewById(com.jimmyjohns.R.id.section_list);
        // A RecyclerView has no row views until it is laid out, so it is measured and laid out by
        // hand at 1000 by 2000 before getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first row is taken to be cash, which the final assert on the selected payment type
        // confirms.
        list.getChildAt(0).performClick();
        // Polls until the tip falls back to 0 after cash is chosen.
        for (int i = 0; i < 100 && session.getOrder().getLedger().getTip() > 0; i++) {
            idle();
        }
        assertEquals(0, session.getOrder().getLedger().getTip(), 0.001);
        assertEquals(com.welrovan.jimmyjohns.api.internal.payment.PaymentType.CASH, session.getOrderCache().getSelectedPayment().getType());
    }
}
