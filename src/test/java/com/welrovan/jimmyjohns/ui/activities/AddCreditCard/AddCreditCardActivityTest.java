/*
 * Exercises AddCreditCardActivity's billing page. It covers the accepted-cards line for the store
 * held in SessionManager, and the star button's check that the card and billing fields are filled
 * before the screen finishes with RESULT_OK and a NewCreditCard extra. It also covers the
 * month-and-year picker that fills the expiry field. The After method clears the stored order and
 * store and all sticky EventBus events, because both are singletons that would otherwise carry
 * this test's store into the next one.
 */
package com.welrovan.jimmyjohns.ui.activities.AddCreditCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.payment.NewCreditCard;

import java.util.Calendar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.binding.AddressFormBinding;
import app.binding.BillingPageBinding;
import app.binding.SearchFormBinding;
import app.checkout.dialogs.DatePickerDialogFragment;
import app.network.OrderingService;
import app.session.SessionManager;
import app.settings.AccountScreens;

/** A complete card with its billing address goes back to checkout; an incomplete one does not; the expiry field's month-and-year picker sets the date; the screen names the chosen store's cards. */
@RunWith(RobolectricTestRunner.class)
public class AddCreditCardActivityTest {

    @After
    public void clearTheStore() {
        SessionManager.getInstance().clearOrderAndStore();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void namesTheCardsTheChosenStoreAccepts() {
        server.BackendServer.shared();
        // Store 1001 from the server is made the chosen store before the activity is built, so the
        // screen reads its accepted cards on setup.
        SessionManager.getInstance().setStore(OrderingService.getInstance().getRestaurantById("1001").blockingFirst());
        AddCreditCardActivity activity = Robolectric.buildActivity(AddCreditCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class)).setup().get();
        // The card form reuses AddressFormBinding, so its title view holds the accepted-cards
        // line.
        assertEquals("We accept Visa, Mastercard, American Express, and Discover.",
                AddressFormBinding.bind(((BillingPageBinding) activity.getBinding()).creditCard).title.getText().toString());
    }

    @Test
    public void completeCardIsReturnedAndIncompleteIsNot() {
        server.BackendServer.shared();
        AddCreditCardActivity activity = Robolectric.buildActivity(AddCreditCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class)).setup().get();
        BillingPageBinding page = (BillingPageBinding) activity.getBinding();
        // With every field empty the click neither finishes nor returns a card.
        page.starButton.performClick();
        assertFalse(activity.isFinishing());

        // In the card form firstInput is the number, secondInput the expiry as MM/yyyy and
        // thirdInput the security code.
        AddressFormBinding card = AddressFormBinding.bind(page.creditCard);
        card.firstInput.setText("4111111111111111");
        card.secondInput.setText("12/2030");
        card.thirdInput.setText("123");
        // The billing form reuses SearchFormBinding inside manualAddressInput; going by the values
        // written, address1Input takes the street, emailInput the city, countrySpinner position 1
        // the country and notesInput the postal code.
        SearchFormBinding billing = SearchFormBinding.bind(page.billingInfo.findViewById(R.id.manualAddressInput));
        billing.address1Input.setText("1 Main St");
        billing.emailInput.getEditText().setText("Springfield");
        billing.countrySpinner.setSelection(1);
        billing.notesInput.getEditText().setText("62701");
        page.starButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The card returns under RESULT_EXTRA_NEW_CREDIT_CARD with the number as typed.
        NewCreditCard result = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("RESULT_EXTRA_NEW_CREDIT_CARD");
        assertEquals("4111111111111111", result.getCardNumber());
    }

    /** In touch mode, as a tap leaves the device, Done on the picker moves on to the next field. */
    @Test
    public void expiryPickerOpensAndSetsTheDate() {
        server.BackendServer.shared();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AddCreditCardActivity activity = Robolectric.buildActivity(AddCreditCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class)).setup().get();
        AddressFormBinding card = AddressFormBinding.bind(((BillingPageBinding) activity.getBinding()).creditCard);
        card.firstInput.setText("4111111111111111");
        // Tapping the expiry field opens the picker tagged MonthYearDatePickerDialog instead of
        // typing into it.
        AccountScreens.tap(card.secondInput);

        Dialog picker = ((DatePickerDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("MonthYearDatePickerDialog")).getDialog();
        // Two years ahead keeps the chosen expiry in the future in whatever year the test runs;
        // firstPicker takes month 3 and secondPicker the four-digit year.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        ((NumberPicker) picker.findViewById(R.id.firstPicker)).setValue(3);
        ((NumberPicker) picker.findViewById(R.id.secondPicker)).setValue(year);
        // bottom_right is the picker's Done; it writes the month zero-padded as "03/" plus the
        // year, closes the dialog and moves focus on to the security code field.
        picker.findViewById(R.id.bottom_right).performClick();

        assertEquals("03/" + year, card.secondInput.getText().toString());
        assertFalse(picker.isShowing());
        assertTrue(card.thirdInput.hasFocus());
    }
}
