/*
 * Shows the account screen: a list of account rows from AccountAdapter, a log-out menu action, a
 * delete-account button and a biometric-login toggle. User actions go to MyAccountPresenter, and
 * the presenter drives the screen back through the View methods. createPresenter builds the
 * BiometricManager kept in accountHelper and gives the same instance to the presenter;
 * setupAccountAdapter and registerBiometricListener then use a manager. The biometric password
 * dialog is tracked in the fragment manager by tag, so a dialog that survives recreation is found
 * again and reconnected. After the first layout pass the delete button either stays in place or
 * moves into the list as a footer, depending on whether the list fills the screen.
 */
package com.welrovan.jimmyjohns.ui.screens.MyAccount;

import a4.ServiceLocator;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import b4.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabDestination;
import com.welrovan.jimmyjohns.ui.views.BiometricPasswordConfirmationDialogFragment;

import mvp.MvpFragment;

import j4.AccountRepository;
import j4.AppConfig;

import java.util.List;

import javax.crypto.Cipher;

import m6.DialogFactory;
import m6.DialogHelper;

import n6.BiometricCallback;
import n6.BiometricManager;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public class MyAccountFragment extends MvpFragment<MyAccountPresenter> implements MyAccountPresenter.View, AdapterView.OnItemClickListener, BiometricPasswordConfirmationDialogFragment.ConfirmationListener, BiometricCallback
{

    @BindView(R.id.accountListView)
    protected ListView accountListView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.deleteAccountButton)
    protected View deleteAccountButton;
    @BindView(R.id.myAccountFragmentRootView)
    protected ViewGroup rootView;

    private AccountAdapter accountAdapter;

    /**
     * Taps on the log-out action are ignored while the progress bar is visible, so no log-out
     * dialog opens while loading.
     */
    private View.OnClickListener logoutClickListener = view ->
    {
        if(progressBar.getVisibility() != View.VISIBLE)
        {
            showLogoutDialog();
        }
    };

    /**
     * Assigned only in createPresenter, and registerBiometricListener dereferences it, so that
     * method must not run before the presenter is created.
     */
    @NonNull
    BiometricManager accountHelper;

    private void showLogoutDialog()
    {
        // Title and button labels come from resources, while the message text comes from the
        // presenter; confirming calls onLogoutConfirmed.
        DialogHelper.showConfirmationDialog(getContext(), R.string.logout, getPresenter().getLogoutMessage(), R.string.cancel, R.string.yes, null,  view -> onLogoutConfirmed(view));
    }

    private void onLogoutConfirmed(View view)
    {
        getPresenter().logout(false);
    }

    @Override
    public void showBiometricPasswordConfirmation()
    {
        // Reusing a dialog already registered under the tag keeps a second password prompt from
        // stacking on an open or restored one.
        BiometricPasswordConfirmationDialogFragment dialogFragment = findBiometricDialog();
        if(dialogFragment == null)
        {
            dialogFragment = new BiometricPasswordConfirmationDialogFragment();
            // The listener is set before show, so confirm and dismiss reach onPasswordConfirmed
            // and onDismissed.
            dialogFragment.setListener(this);
            dialogFragment.show(getFragmentManager(), "BIOMETRIC_PASSWORD_CONFIRMATION_DIALOG_TAG");
        }
    }

    @Override
    public void onSignInRequired()
    {
        // Sign-in is not started while the password dialog is on screen, so the two prompts never
        // overlap; a tagged dialog that isn't showing does not block it.
        BiometricPasswordConfirmationDialogFragment dialogFragment = findBiometricDialog();
        if(dialogFragment != null)
        {
            Dialog dialog = dialogFragment.getDialog();
            if(dialog.isShowing())
            {
                return;
            }
        }

        OrderManager biometricHelper = getBiometricHelper();
        biometricHelper.showSignIn(getActivity(), this);
    }

    @Override
    public void showLogoutConfirmation()
    {
        // Second confirmation step; accepting it is reported to the presenter through
        // onConfirmationAccepted.
        DialogHelper.showConfirmation(getContext(),  view -> onSecondaryLogoutConfirmed(view));
    }

    private void onSecondaryLogoutConfirmed(View view)
    {
        getPresenter().onConfirmationAccepted();
    }

    /**
     * Receives the biometric switch changes from the listener given to the adapter in
     * setupAccountAdapter.
     */
    private void onBiometricToggled(CompoundButton compoundButton, boolean isChecked)
    {
        getPresenter().onBiometricLoginToggled(isChecked);
    }

    @Override
    public void onEmptyStateShown()
    {
        //not implemented
    }

    @Override
    public void onEmptyStateHidden()
    {
        //not implemented
    }

    /**
     * Reached both from the fixed button through the view binding and from the footer copy of the
     * button through onFooterDeleteClicked, so both routes end in the same presenter call.
     */
    @OnClick(R.id.deleteAccountButton)
    public void onDeleteAccountButtonClicked()
    {
        getPresenter().onDeleteAccountClicked();
    }

    private void onFooterDeleteClicked(View view)
    {
        onDeleteAccountButtonClicked();
    }

    /**
     * Checks whether the list plus a footer-sized delete button would reach the root's height. The
     * footer size is the button height plus its top and bottom margins. For example, a 48px button
     * with 16px margins gives 80; a 600px list then makes 680, which reaches a 640px root and
     * returns true. This needs real heights, so it only gives a meaningful answer after layout.
     */
    private boolean isListFillingScreen()
    {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) deleteAccountButton.getLayoutParams();
        int footerHeight = deleteAccountButton.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
        int listHeight = accountListView.getHeight() + footerHeight;
        return listHeight >= rootView.getHeight();
    }

    /**
     * Inflates a footer with its own delete button and adds it as a selectable row with null data,
     * so the button scrolls with the list. The fixed button becomes INVISIBLE rather than GONE, so
     * it keeps its space in the layout.
     */
    private void addFooterDeleteButton()
    {
        LayoutInflater layoutInflatorService = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footer = layoutInflatorService.inflate(R.layout.view_footer_my_account, null, false);
        footer.findViewById(R.id.footerDeleteAccountButton).setOnClickListener(view -> onFooterDeleteClicked(view));
        accountListView.addFooterView(footer, null, true);
        deleteAccountButton.setVisibility(View.INVISIBLE);
    }

    @NonNull
    private String getHelpUrl()
    {
        return AppConfig.getInstance().getHelpUrl();
    }

    private void showDeleteAccountButton()
    {
        deleteAccountButton.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the pre-draw callback wait while isValid is false or the bound views are null.
     */
    private boolean isViewReady()
    {
        return isValid() && accountListView != null && deleteAccountButton != null;
    }

    /**
     * Defers the footer decision until just before drawing, when root, list and button have
     * measured heights. The listener removes itself on the first ready pass, so the choice is made
     * once per view creation. Until then it stays registered and checks again on the next pass.
     */
    private void waitForLayoutPass()
    {
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                if(isViewReady())
                {
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if(isListFillingScreen())
                    {
                        addFooterDeleteButton();
                    }
                    else
                    {
                        showDeleteAccountButton();
                    }
                }
                // Returning false cancels the current draw pass, so the frame is redrawn with the
                // button or footer change applied.
                return false;
            }
        });
    }

    @Nullable
    private BiometricPasswordConfirmationDialogFragment findBiometricDialog()
    {
        // Returns null without touching the fragment manager when the fragment isn't valid.
        if(!isValid())
        {
            return null;
        }
        return (BiometricPasswordConfirmationDialogFragment) getFragmentManager().findFragmentByTag("BIOMETRIC_PASSWORD_CONFIRMATION_DIALOG_TAG");
    }

    @Override
    public void openOrderScreen()
    {
        MainTabActivity.startWithTab(getContext(), MainTabDestination.Tab.ORDER);
    }

    @Override
    public void openBrowserPage()
    {
        // If no installed app handles ACTION_VIEW for the help URL, startActivity throws
        // ActivityNotFoundException and a browser-failure message is shown instead.
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getHelpUrl()));
            startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
            DialogFactory.showMessage(getActivity(), getResources().getString(R.string.open_browser_fail));
        }
    }

    @Override
    public void showBiometricEnableError()
    {
        // Wraps the resource message in the app's exception type so it goes through the usual
        // error dialog, with no callback.
        showError( new JimmyJohnsException(getString(R.string.couldnt_enable_biometric_login)), null);
    }

    @Override
    protected boolean shouldShowBackButton()
    {
        return true;
    }

    @Override
    protected String getTitleText()
    {
        return ResourceHelper.getContext().getString(R.string.fragment_title_your_account);
    }

    public OrderManager getBiometricHelper()
    {
        return OrderManager.getInstance();
    }

    @Override
    public void registerBiometricListener()
    {
        // Registers this fragment as the BiometricCallback; onCipherReady then hands the
        // authenticated cipher to the presenter.
        accountHelper.register(this);
    }

    @Override
    public void onCipherReady(Cipher cipher)
    {
        getPresenter().onCipherAuthenticated(cipher);
    }

    @Override
    public void setupAccountAdapter(@NonNull BiometricManager biometricManager)
    {
        // Builds a new adapter on the given manager; the lambda routes the biometric switch to the
        // presenter. onViewCreated installs whatever this field holds at that point on the list.
        accountAdapter = new AccountAdapter(getActivity(), biometricManager, (buttonView, isChecked) -> onBiometricToggled(buttonView, isChecked));
    }

    @Override
    public void refreshAccountList()
    {
        // Assumes setupAccountAdapter has run, since accountAdapter is null until then.
        accountAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataRefreshed()
    {
        //not implemented
    }

    @Override
    public void showLoading(boolean loading)
    {
        // Loading shows the spinner and disables the list. The adapter, if one exists yet, is
        // notified so rows are redrawn under the new state.
        int visibility = loading ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
        accountListView.setEnabled(!loading);
        if(accountAdapter != null)
        {
            accountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(JimmyJohnsException e, @Nullable DialogFactory.DialogCallback callback)
    {
        DialogFactory.showError(getActivity(), e, callback);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the log-out action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        inflater.inflate(R.menu.account_menu, menu);

        // The log-out item uses a custom action view, so its label, colour and click handler are
        // set on that view directly, and clicks go to logoutClickListener.
        FrameLayout logOutItemView = (FrameLayout) menu.findItem(R.id.menuItemLogOut).getActionView();
        TextView menuTitleTextview = logOutItemView.findViewById(R.id.menu_item_textview);
        menuTitleTextview.setText(getActivity().getString(R.string.log_out));
        logOutItemView.setOnClickListener(logoutClickListener);

        menuTitleTextview.setTextColor(ContextCompat.getColor(getContext(), R.color.label_call_to_action_variant));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_my_account, container, false);
    }

    @Override
    public MyAccountPresenter createPresenter(@Nullable Bundle savedInstanceState)
    {
        // This fragment is the manager's callback; keeping the instance in accountHelper and also
        // passing it to the presenter means both share it.
        accountHelper = BiometricManager.create(getContext(), this);
        return new MyAccountPresenter(this, ServiceLocator.getInstance(), AccountRepository.getInstance(), accountHelper);
    }

    @Override
    public void showAccountItems(List<AccountAdapter.AccountItem> accountItems)
    {
        // Clearing first makes each call replace the rows rather than append duplicates.
        accountAdapter.clear();
        accountAdapter.addAll(accountItems);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener(this);
        // A password dialog restored under its tag gets this new fragment instance as listener, so
        // its callbacks still arrive.
        BiometricPasswordConfirmationDialogFragment confirmationDialogFragment = findBiometricDialog();
        if(confirmationDialogFragment != null)
        {
            confirmationDialogFragment.setListener(this);
        }
        // Placement of the delete button is decided after this view's first layout.
        waitForLayoutPass();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The footer row was added with null data, so tapping it yields null here and is skipped,
        // while its own button handles the click. Rows that aren't clickable or have no fragment
        // class are ignored as well.
        AccountAdapter.AccountItem accountItem = (AccountAdapter.AccountItem) parent.getItemAtPosition(position);
        if(accountItem != null && accountItem.isClickable())
        {
            Class<?> fragmentClass = accountItem.getFragmentClass();
            if(fragmentClass != null)
            {
                try
                {
                    // Reflection needs an accessible no-argument constructor; on failure the
                    // exception is printed and no navigation happens.
                    MvpFragment mvpFragment = (MvpFragment) fragmentClass.newInstance();
                    mvpFragment.setArguments(accountItem.getFragmentArguments());
                    navigateTo(mvpFragment);
                }
                catch(java.lang.InstantiationException | IllegalAccessException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Password dialog results are forwarded unchanged to the presenter.
     */
    @Override
    public void onPasswordConfirmed(@NonNull String password)
    {
        getPresenter().onPasswordConfirmed(password);
    }

    @Override
    public void onDismissed()
    {
        getPresenter().onPasswordConfirmationDismissed();
    }
}
