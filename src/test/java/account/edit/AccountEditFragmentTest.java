/*
 * Drives the account edit screen under Robolectric with a signed-in member. It fills the contact
 * form's first name and birthday, saves, confirms, then reads the stored values back from
 * OrderingService.
 */
package account.edit;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.ui.views.modelviews.ContactInfoFormView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import app.network.OrderingService;
import app.resources.ResourceIds;
import app.session.SessionManager;
import app.settings.AccountScreens;
import rewards.Member;

/** A member edits the profile from the account menu; a new birthday is saved once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class AccountEditFragmentTest {

    @After
    public void signOut() {
        // The session is shared by every test, so signing out keeps the next test from starting
        // signed in.
        SessionManager.getInstance().logout();
    }

    @Test
    public void savesTheNameAndTheConfirmedBirthday() throws Exception {
        Customer customer = Member.signIn();
        AccountEditFragment screen = AccountScreens.open(AccountEditFragment.class);
        ContactInfoFormView form = screen.getBinding().contactInfoForm;
        // The form is filled in asynchronously, so the test waits for fourthEdit to become visible
        // before using it.
        Member.await(() -> form.getBinding().fourthEdit.getVisibility() == View.VISIBLE);
        form.getBinding().secondEdit.setText("Sam");
        form.getBinding().fourthEdit.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, matching the 5 in the expected date.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        screen.getBinding().starButton.performClick();
        // Tapping starButton opens a new dialog; waiting for one other than the picker finds it,
        // and its fourLabelSecondText view confirms.
        Member.await(() -> ShadowDialog.getLatestDialog() != picker);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.fourLabelSecondText).performClick();
        // The save is treated as finished once the host shows a different fragment.
        Member.await(() -> AccountScreens.host.getCurrentFragment() != screen);
        OrderingService service = OrderingService.getInstance();
        // blockingFirst waits for the first value each call emits.
        assertEquals("Sam", service.getUserDetailsZipped(customer).blockingFirst().getContactInfo().getFirstName());
        // Only the month and day are sent: the account keeps a leap year in place of the year.
        assertEquals(LocalDate.of(1896, 5, 6), service.getBirthdate(customer).blockingFirst().getValue());
    }
}
