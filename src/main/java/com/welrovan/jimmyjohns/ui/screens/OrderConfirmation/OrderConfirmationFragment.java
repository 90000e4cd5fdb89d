/*
 * Final screen after an order is placed: it shows the confirmation text, offers account creation
 * to guests and lets the user opt in to order tracking pushes. newInstance stores the
 * CompletedOrder in the arguments, and createPresenter hands it to OrderConfirmationPresenter
 * along with the data and session managers. The presenter then drives the view through the
 * OrderConfirmationView methods, and clicks go back to it. Two activities are started for a
 * result, request code 1 for account creation and 2221 for the notification settings, and
 * onActivityResult routes each back to the presenter. The push dialog shares notificationListener,
 * which is re-attached after the view is created.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderConfirmation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.App;
import com.welrovan.jimmyjohns.api.internal.order.CompletedOrder;
import com.welrovan.jimmyjohns.data.DataManager;
import com.welrovan.jimmyjohns.data.analytics.AnalyticsScreenCollector;
import com.welrovan.jimmyjohns.data.session.SessionManager;
import com.welrovan.jimmyjohns.util.DialogHelper;
import com.welrovan.jimmyjohns.util.ErrorDialogs;
import com.welrovan.jimmyjohns.util.LinkStyler;
import com.welrovan.jimmyjohns.util.PushEligibility;
import com.welrovan.jimmyjohns.util.push.PushType;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountConstants;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabType;
import com.welrovan.jimmyjohns.ui.base.BaseFragment;
import com.welrovan.jimmyjohns.ui.views.EnablePushNotificationDialogFragment;
import com.welrovan.jimmyjohns.ui.views.JJAmplifyView;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import d.b.b.a.e.b;

public class OrderConfirmationFragment extends BaseFragment<OrderConfirmationPresenter> implements OrderConfirmationPresenter.OrderConfirmationView, JJAmplifyView.VisibilityChangedListener {

    private static final String CONFIRMATION_NUMBER_EXTRA_KEY = "confirmation_number";

    @BindView(R.id.txtOrderQuestions) protected TextView txtOrderQuestions;

    @BindView(R.id.amplifyView) protected JJAmplifyView amplifyView;
    @BindView(R.id.wavyDivider) protected View wavyDivider;
    @BindView(R.id.createNewAccount) protected View createNewAccountView;
    @BindView(R.id.btnDone) protected StarButton doneButton;
    @BindView(R.id.chkOrderTracker) protected CheckBox orderTracker;
    @BindView(R.id.progressBar) protected ProgressBar progressBar;

    /**
     * Shared by each push dialog this fragment shows or finds again; confirming opens the
     * notification settings under request code 2221, cancelling asks the presenter to refresh the
     * tracker.
     */
    private DialogHelper.DialogListener notificationListener = new DialogHelper.DialogListener() {
        @Override
        public void onConfirm() {
            Intent intent = App.getNotificationSettingsIntent();
            startActivityForResult(intent, 2221);
        }

        @Override
        public void cancel() {
            getPresenter().refreshOrderTracker();
        }
    };

    public static OrderConfirmationFragment newInstance(@NonNull CompletedOrder completedOrder) {
        Bundle args = new Bundle();
        // The whole CompletedOrder is stored under this key and read back in createPresenter, so
        // the fragment must be built through this method or getArguments is null there.
        args.putParcelable(CONFIRMATION_NUMBER_EXTRA_KEY, completedOrder);
        OrderConfirmationFragment fragment = new OrderConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btnDone)
    public void clickedDone() {
        getPresenter().onDoneClicked();
    }

    @OnClick(R.id.createNewAccount)
    public void clickedCreateAccount() {
        // The presenter is told an account is being created before the activity starts; when it
        // returns, onActivityResult with request code 1 calls onAccountResult.
        getPresenter().setCreatingAccount(true);
        Intent launchAccountActivity = new Intent(getActivity(), AccountActivity.class);
        launchAccountActivity.putExtra("EXTRA_ACCOUNT_START_MODE", AccountConstants.AccountStartMode.CREATE_ACCOUNT);
        startActivityForResult(launchAccountActivity, 1);
    }

    /**
     * Offers to enable push notifications when order tracking is requested while they are off.
     */
    @OnClick(R.id.chkOrderTracker)
    public void trackerClicked() {
        final Context context = getContext();
        // The box has already toggled when this runs; if order tracking pushes are on, or the user
        // just unchecked it, the new state goes straight to the presenter, and only checking it
        // with pushes off leads to the dialog.
        if (PushEligibility.isEnabled(context, PushType.PUSH_ORDER_TRACKER) || !orderTracker.isChecked()) {
            getPresenter().setOrderTrackerEnabled(orderTracker.isChecked());
            return;
        }
        EnablePushNotificationDialogFragment fragment = EnablePushNotificationDialogFragment.newInstance(PushEligibility.getPushState(context, PushType.PUSH_ORDER_TRACKER));
        fragment.setListener(notificationListener);
        fragment.show(getFragmentManager(), "ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        // The checked state is not sent to the presenter here; the presenter refreshes the tracker
        // instead, and enabling only happens in onActivityResult once the settings report pushes
        // on.
        getPresenter().refreshOrderTracker();
    }

     // OrderConfirmationView

    @Override
    protected String getTitle() {
        return getString(R.string.fragment_title_order_confirmation);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // While loading, the tracker and Done are disabled so neither can be clicked mid-load.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        orderTracker.setEnabled(!isLoading);
        doneButton.setEnabled(!isLoading);
    }

    @Override
    public void setCreateAccountVisible(boolean visible) {
        createNewAccountView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOrderTrackerChecked(boolean orderTrackAlertDesired) {
        orderTracker.setChecked(orderTrackAlertDesired);
    }

    @Override
    public void setOrderTrackerVisible(boolean visible) {
        if (visible) {
            orderTracker.setVisibility(View.VISIBLE);
        } else {
            orderTracker.setVisibility(View.GONE);
        }
    }

    @Override
    public void navigateToOrders() {
        MainTabActivity.start(getActivity(), MainTabType.Tab.ORDER);
    }

    @Override
    public void showSuccessMessage(String successMessage) {
        ErrorDialogs.show(getActivity(), successMessage, R.drawable.ic_checkmark);
    }

    @Override
    public void showOrderQuestions(@NonNull String firstName, @NonNull String confirmationNumber) {
        // Both spans rely on the formatted text containing firstName and a '#' followed by the
        // number; if either is absent, indexOf returns -1 and setSpan throws.
        int firstNameWhiteLength = firstName.length();
        // One more than the number's length to cover the '#' prefix, e.g. confirmation 4521 gives
        // "#4521" with length 5.
        int orderNumberLength = confirmationNumber.length() + 1;
        String orderQuestionText = String.format(getString(R.string.confirm_order_questions), firstName, confirmationNumber);
        String orderNumber = "#" + confirmationNumber;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(orderQuestionText);
        // indexOf finds the first match, so if the first name also appears earlier in the
        // template, that earlier text is the part styled.
        int startIndex = orderQuestionText.indexOf(firstName);
        int endIndex = orderQuestionText.indexOf(firstName) + firstNameWhiteLength;
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = orderQuestionText.indexOf(orderNumber);
        endIndex = orderQuestionText.indexOf(orderNumber) + orderNumberLength;
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtOrderQuestions.setText(spannableStringBuilder);
        // Depending on the TextView's buffer type, getText may not return a Spannable, so link
        // styling runs only when the shown text is one.
        if (txtOrderQuestions.getText() instanceof Spannable) {
            LinkStyler.styleLinks((Spannable) txtOrderQuestions.getText());
        }
        txtOrderQuestions.setLinkTextColor(Color.WHITE);
    }

    // JJAmplifyView.VisibilityChangedListener

    @Override
    public void onVisibilityChanged(int visibility) {
        // Keeps the divider's visibility equal to the amplify view's, continuing the initial copy
        // made in onViewCreated.
        wavyDivider.setVisibility(visibility);
    }

    // Lifecycle methods

    @Override
    protected boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        amplifyView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the account activity from clickedCreateAccount; 2221 is the settings
        // screen from notificationListener, where tracking is enabled only if order tracking
        // pushes are now on, whatever the result code.
        if (requestCode == 1) {
            getPresenter().onAccountResult();
        } else if (requestCode == 2221
                && PushEligibility.isEnabled(getContext(), PushType.PUSH_ORDER_TRACKER)) {
            getPresenter().setOrderTrackerEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        b.a(getActivity()).a(amplifyView);
        // The divider starts with the amplify view's visibility and from then on follows it
        // through the listener.
        wavyDivider.setVisibility(amplifyView.getVisibility());
        amplifyView.setOnVisibilityChangedListener(this);
        // Account creation is offered only to a guest, and only when the amplify view is not
        // showing.
        setCreateAccountVisible(!(amplifyView.getVisibility() == View.VISIBLE) && !SessionManager.getInstance().isLoggedIn());
        // When this call returns null, the tracker checkbox is hidden.
        if (FirebaseInstanceId.getInstance().g() == null) {
            orderTracker.setVisibility(View.GONE);
        }
        // A dialog already present under the tag, for example one kept across recreation, gets
        // this fragment's listener again so its buttons reach the current presenter.
        EnablePushNotificationDialogFragment orderTrackerDialogFragment = (EnablePushNotificationDialogFragment)
                getFragmentManager().findFragmentByTag("ENABLE_PUSH_NOTIFICATION_DIALOG_TAG");
        if (orderTrackerDialogFragment != null) {
            orderTrackerDialogFragment.setListener(notificationListener);
        }
    }

    @Nullable
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_confirmation, container, false);
    }

    @Override
    public OrderConfirmationPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        return new OrderConfirmationPresenter(
            this,
            DataManager.getInstance(),
            SessionManager.getInstance(),
            (CompletedOrder) getArguments().getParcelable(CONFIRMATION_NUMBER_EXTRA_KEY));
    }

    // AnalyticsScreenCollector

    @Nullable
    @Override
    public AnalyticsScreenCollector getAnalyticsListener() {
        // The fragment acts as its own analytics collector, with getScreenName supplying the name.
        return this;
    }

    @Nullable
    @Override
    public String getScreenName() {
        return "Order Confirmation";
    }
}
