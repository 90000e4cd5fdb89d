/*
 * Binds MyAccountFragment's four view fields to views in the given layout and wires the
 * delete-account button to onDeleteAccountButtonClicked; unbind reverses all of it.
 */
package com.welrovan.jimmyjohns.ui.screens.MyAccount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jimmyjohns.R;

public class MyAccountFragment_ViewBinding implements Unbinder
{
    private MyAccountFragment target;

    private View deleteAccountView;

    @UiThread
    public MyAccountFragment_ViewBinding(MyAccountFragment target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.myAccountFragmentRootView, "field 'rootView'", ViewGroup.class);
        target.accountListView = Utils.findRequiredViewAsType(source, R.id.accountListView, "field 'accountListView'", ListView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.deleteAccountButton, "field 'deleteAccountButton' and method 'onDeleteAccountButtonClicked'");
        target.deleteAccountButton = view;
        deleteAccountView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onDeleteAccountButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyAccountFragment target = this.target;
        if(target == null)
        {
            // A second unbind throws instead of silently succeeding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootView = null;
        target.accountListView = null;
        target.progressBar = null;
        target.deleteAccountButton = null;

        // The button is kept in deleteAccountView because the target's field was already nulled
        // above. Removing its listener drops the button's reference to the fragment.
        deleteAccountView.setOnClickListener(null);
        deleteAccountView = null;
    }
}
