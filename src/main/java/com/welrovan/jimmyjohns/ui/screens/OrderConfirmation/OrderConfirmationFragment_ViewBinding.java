/*
 * Wires the order confirmation fragment's seven view fields and its three click handlers to the
 * inflated layout, then undoes all of it on unbind. The constructor looks up each view by id,
 * casting where the field type is narrower than View. For the account, Done and tracker views it
 * also installs a click listener that calls the matching fragment method. Those three views are
 * kept in their own fields because unbind clears the fragment's references first and still needs
 * the views to remove the listeners.
 */
package com.welrovan.jimmyjohns.ui.screens.OrderConfirmation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.ui.views.JJAmplifyView;
import com.welrovan.jimmyjohns.ui.views.StarButton;

public class OrderConfirmationFragment_ViewBinding implements Unbinder {
    private OrderConfirmationFragment target;
    private View createAccountClickTarget;
    private View doneClickTarget;
    private View trackerClickTarget;

    @UiThread
    public OrderConfirmationFragment_ViewBinding(OrderConfirmationFragment target, View source) {
        this.target = target;

        target.txtOrderQuestions = Utils.findRequiredViewAsType(source, R.id.txtOrderQuestions, "field 'txtOrderQuestions'", TextView.class);
        target.amplifyView = Utils.findRequiredViewAsType(source, R.id.amplifyView, "field 'amplifyView'", JJAmplifyView.class);
        target.wavyDivider = Utils.findRequiredView(source, R.id.wavyDivider, "field 'wavyDivider'");
        View view;
        // A required lookup throws if the id is missing from the layout; the description string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.createNewAccount, "field 'createNewAccountView' and method 'clickedCreateAccount'");
        target.createNewAccountView = view;
        createAccountClickTarget = view;
        // A debouncing listener ignores a click that arrives too soon after the last one, so a
        // double tap does not start the account activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedCreateAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDone, "field 'doneButton' and method 'clickedDone'");
        // castView throws if the view under btnDone is not a StarButton.
        target.doneButton = Utils.castView(view, R.id.btnDone, "field 'doneButton'", StarButton.class);
        doneClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedDone();
            }
        });
        view = Utils.findRequiredView(source, R.id.chkOrderTracker, "field 'orderTracker' and method 'trackerClicked'");
        target.orderTracker = Utils.castView(view, R.id.chkOrderTracker, "field 'orderTracker'", CheckBox.class);
        trackerClickTarget = view;
        // A CheckBox toggles itself before its click listener fires, so trackerClicked reads the
        // new checked state.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trackerClicked();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmationFragment target = this.target;
        // Unbinding twice is an error: target is nulled on the first call, so the second one
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtOrderQuestions = null;
        target.amplifyView = null;
        target.wavyDivider = null;
        target.createNewAccountView = null;
        target.doneButton = null;
        target.orderTracker = null;
        target.progressBar = null;

        // Removing the listeners stops their anonymous classes, which hold the fragment, from
        // keeping it reachable through the old views.
        createAccountClickTarget.setOnClickListener(null);
        createAccountClickTarget = null;
        doneClickTarget.setOnClickListener(null);
        doneClickTarget = null;
        trackerClickTarget.setOnClickListener(null);
        trackerClickTarget = null;
    }
}
