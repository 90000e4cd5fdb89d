/*
 * Runs the settings screen: a ListView backed by SettingsAdapter with rows supplied by
 * SettingsPresenter, a toolbar action and a bottom button. The fragment implements the presenter's
 * view interface. It forwards clicks, switch changes, password-dialog input and biometric
 * callbacks to the presenter and shows whatever the presenter sends back. The adapter is created
 * only when the presenter calls setAuthHelper from its onCreate. onViewCreated, setItems and
 * refreshList all need it to exist by then. After each layout, a pre-draw pass decides whether the
 * bottom button (the title view) stays below the list or moves into a list footer.
 */
package app.settings;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.fragment.app.DialogFragment;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabActivity;
import com.welrovan.jimmyjohns.ui.activities.MainTab.MainTabPresenter;
import com.welrovan.jimmyjohns.utils.DialogUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import base.BaseFragment;
import app.binding.ListPageBinding;
import app.biometric.AuthCallback;
import app.biometric.BiometricAuthenticator;
import app.checkout.dialogs.EmailReceiptDialog;
import app.resources.AppContext;
import app.resources.ArrayIds;
import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.network.OrderingService;
import app.session.ApiConfig;
import app.session.SessionManager;

import cart.CartPresenter;

import java.util.List;

import javax.crypto.Cipher;

public class SettingsFragment extends BaseFragment<SettingsPresenter, ListPageBinding>
        implements SettingsPresenter.SettingsView,
        AdapterView.OnItemClickListener, EmailReceiptDialog.Listener, AuthCallback {

    private SettingsAdapter adapter;
    /**
     * Ignores taps while the loading indicator is visible, so the confirm dialog cannot open while
     * a request is running.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getBinding().includedHeader.loadingView.getVisibility() == View.VISIBLE) {
                return;
            }
            showConfirmDialog();
        }
    };
    /**
     * Created in createPresenter with this fragment as its listener. The same instance goes to the
     * presenter, and onAuthStateChanged uses it to start encryption.
     */
    BiometricAuthenticator authHelper;
    /**
     * Inflated on the first showFooter call and reused on every later pass.
     */
    View footerView;

    /**
     * The confirm button calls onLockDisabled, which leads to setBiometricEnabled(false) in the
     * presenter: a logout that does not open the help URL. The presenter chooses the message text
     * depending on whether an order exists.
     */
    private void showConfirmDialog() {
        DialogUtils.showDialogFromResources(
                getContext(),
                StringIds2.logoutDialogTitle,
                getPresenter().getBiometricTitleRes(),
                StringIds2.logoutDialogCancel,
                StringIds2.logoutDialogConfirm,
                null,
                this::onLockDisabled);
    }

    /**
     * Returns true when the list height plus the title's height and margins is at least the
     * container height. Example: a list of 1500 and a title of 120 with margins of 16 and 16 gives
     * 1652. That is at least a container of 1600, so the result is true and the footer is shown.
     */
    private boolean isContentShorterThanScreen() {
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) getBinding().title
                .getLayoutParams();
        int titleHeight =
                getBinding().title.getHeight() + titleParams.topMargin + titleParams.bottomMargin;
        return getBinding().listView.getHeight() + titleHeight >= getBinding().container.getHeight();
    }

    /**
     * Returns the environment name from ApiConfig, which openHelpUrl parses as the URI to open.
     */
    private String getHelpUrl() {
        return ApiConfig.getInstance().getEnvironmentName();
    }

    /**
     * Found by tag, so a dialog the FragmentManager restored after recreation is found too. The
     * tag must match the one used in showPasswordDialog. Returns null while the view is not valid.
     */
    private EmailReceiptDialog findPasswordDialog() {
        if (isValid()) {
            return (EmailReceiptDialog) getFragmentManager()
                    .findFragmentByTag("BIOMETRIC_PASSWORD_CONFIRMATION_DIALOG_TAG");
        } else {
            return null;
        }
    }

    // Once laid out, moves the bottom button into a list footer when it no longer fits below the list.
    private void applyInsetsOnPreDraw(Insets windowInsets, int imeBottomInset) {
        getBinding().container.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener stays registered through every frame until the fragment is
                        // valid and has a binding. It is then removed, so the footer decision runs
                        // once per applyInsetsOnPreDraw call.
                        if (isReadyForLayout()) {
                            getBinding().container
                                    .getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                            if (isContentShorterThanScreen()) {
                                showFooter(windowInsets, imeBottomInset);
                            } else {
                                hideFooter();
                            }
                        }
                        // Returning false cancels this frame's draw, so the title or footer change
                        // is laid out before the screen draws.
                        return false;
                    }
                });
    }

    private void onLockDisabled(View view) {
        getPresenter().setBiometricEnabled(false);
    }

    private void onBiometricToggled(CompoundButton buttonView, boolean isChecked) {
        getPresenter().applyBiometricToggle(isChecked);
    }

    private void onEnableClicked(View view) {
        getPresenter().enableBiometricLogin();
    }

    private void onFooterItemClicked(View view) {
        getPresenter().requestWallet();
    }

    private void onBottomButtonClicked(View view) {
        getPresenter().requestWallet();
    }

    /**
     * INVISIBLE hides the title but keeps its space. The insets move to the list's bottom padding.
     * The footer count check stops a second copy of the footer being added on later passes.
     */
    private void showFooter(Insets windowInsets, int imeBottomInset) {
        getBinding().title.setVisibility(View.INVISIBLE);
        getBinding().title.setOnClickListener(null);
        if (windowInsets != null) {
            WindowInsetsUtils
                    .applyInsetsBottomPaddingDefault(windowInsets, imeBottomInset,
                            getBinding().listView);
        }
        if (footerView == null) {
            footerView =
                    ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(ColorIds.settingsFooter, null, false);
            footerView.findViewById(ResourceIds.footerButton).setOnClickListener((v) -> onFooterItemClicked(v));
        }
        if (getBinding().listView.getFooterViewsCount() <= 0) {
            getBinding().listView.addFooterView(footerView, null, true);
        }
    }

    /**
     * Undoes showFooter. The list padding is reset to 0 because applyInsets now applies the insets
     * as a margin on the title.
     */
    private void hideFooter() {
        getBinding().title.setVisibility(View.VISIBLE);
        getBinding().title.setOnClickListener((v) -> onBottomButtonClicked(v));
        getBinding().listView.setPadding(0, 0, 0, 0);
        if (footerView != null) {
            getBinding().listView.removeFooterView(footerView);
        }
    }

    private boolean isReadyForLayout() {
        return isValid() && getBinding() != null;
    }

    @Override
    protected String getTitle() {
        return AppContext.getApplication().getString(StringIds2.settingsTitle);
    }

    /**
     * Called from the presenter's onResume and refreshStatus. It reports the account screen view
     * to the analytics instance.
     */
    @Override
    public void onAction() {
        DialogFragment fragment = findPasswordDialog();
        // While the password dialog is on screen, the screen view is not reported.
        if (fragment != null && fragment.getDialog().isShowing()) {
            return;
        }
        getAnalytics().trackAccountScreen(this);
    }

    @Override
    public void onEncryptCanceled() {

    }

    @Override
    public void applyInsets(Insets windowInsets, int imeBottomInset, int cornerInset) {
        // Adds the bottom-button margin dimension to the inset margin on the title. The footer
        // check then runs again, because new insets change how much height is free.
        WindowInsetsUtils
                .applyInsetsBottomMargin(windowInsets,
                        imeBottomInset,
                        (int) getResources().getDimension(DimenIds.bottomButtonMargin),
                        getBinding().title);
        applyInsetsOnPreDraw(windowInsets, imeBottomInset);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public SettingsPresenter createPresenter(Bundle savedInstanceState) {
        // This fragment receives the authentication callbacks. The presenter gets the same helper
        // and hands it back through setAuthHelper.
        authHelper = BiometricAuthenticator.getInstanceWithListener(getContext(), this);
        return new SettingsPresenter(this,
                OrderingService.getInstance(),
                SessionManager.getInstance(),
                authHelper);
    }

    @Override
    public ListPageBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return ListPageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDecryptCanceled() {
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Disabling the ListView also disables the switch, because getView copies the parent's
        // enabled state. notifyDataSetChanged rebinds the rows so that change takes effect.
        getBinding().includedHeader.loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        getBinding().listView.setEnabled(!isLoading);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(JimmyJohnsException error, SnackbarHelper.OnActionClickListener listener) {
        SnackbarHelper.show(getActivity(), error, listener);
    }

    @Override
    public void setAuthHelper(BiometricAuthenticator authHelper) {
        // The only place the adapter is created. Switch changes go to onBiometricToggled and from
        // there to applyBiometricToggle in the presenter.
        adapter = new SettingsAdapter(getActivity(), authHelper, (view, isChecked) -> {
            onBiometricToggled(view, isChecked);
        });
    }

    @Override
    public void showSetupPrompt() {
        // Confirming calls onEnableClicked, which leads to enableBiometricLogin in the presenter.
        // That logs out and then opens the help URL.
        DialogUtils.showWarningDialog(getContext(), (view) -> onEnableClicked(view));
    }

    @Override
    public void openHome() {
        MainTabActivity.startOnTab(getContext(), MainTabPresenter.TabType.HOME);
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openHelpUrl() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getHelpUrl()));
            // Throws ActivityNotFoundException when no installed app can view the URI. A snackbar
            // message is shown in that case.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SnackbarHelper
                    .showMessage(getActivity(), getResources().getString(StringIds2.openLinkError));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called to build the toolbar action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ArrayIds.settingsMenu, menu);
        FrameLayout frameLayout =
                (FrameLayout) menu.findItem(ResourceIds.menuAction).getActionView();
        TextView textView = frameLayout.findViewById(ResourceIds.menuActionText);
        textView.setText(getActivity().getString(StringIds2.logoutMenuAction));
        // The whole action frame takes the click, and actionClickListener ignores it while
        // loading.
        frameLayout.setOnClickListener(actionClickListener);
        textView.setTextColor(ContextCompat.getColor(getContext(), StringIds.menuActionTextColor));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingsAdapter.Item item = (SettingsAdapter.Item) parent.getItemAtPosition(position);
        // Nothing opens for missing or disabled rows, or for rows with no target class, such as
        // the biometric switch row, whose changes arrive through its own listener.
        if (item == null || !item.isEnabled() || item.getTargetClass() == null) {
            return;
        }
        try {
            // newInstance needs an accessible no-argument constructor. If instantiation fails, the
            // two caught exceptions are only printed and no screen is pushed.
            androidx.fragment.app.Fragment baseFragment = (androidx.fragment.app.Fragment) item.getTargetClass().newInstance();
            baseFragment.setArguments(item.getArguments());
            pushFragment(baseFragment);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The adapter already exists at this point, because the presenter's onCreate calls
        // setAuthHelper.
        getBinding().listView.setAdapter(adapter);
        getBinding().listView.setOnItemClickListener(this);
        EmailReceiptDialog dialog = findPasswordDialog();
        // Points a dialog restored after recreation back at this fragment instance, so submitted
        // text still reaches the presenter.
        if (dialog != null) {
            dialog.setListener(this);
        }
        // Initial pass uses 0 for the IME bottom inset.
        applyInsetsOnPreDraw(getWindowInsets(), 0);
    }

    @Override
    public void onEncryptError() {
        // Cipher setup failed, so the user sees the setup error message in a snackbar.
        showError(new JimmyJohnsException(getString(StringIds2.biometricSetupError)), null);
    }

    @Override
    public void onEmailSubmitted(String email) {
        // The text entered in the dialog goes to the presenter as the password to store with the
        // cipher.
        getPresenter().onPasswordSubmitted(email);
    }

    @Override
    public void onDecryptError() {
    }

    @Override
    public void setItems(List<SettingsAdapter.Item> items) {
        // Replaces all rows. Each ArrayAdapter call notifies the ListView to redraw.
        adapter.clear();
        adapter.addAll(items);
    }

    @Override
    public void showPasswordDialog() {
        EmailReceiptDialog dialog = findPasswordDialog();
        // Creates and shows a dialog only if none is present, so a repeat request or a recreated
        // screen does not stack a second dialog.
        if (dialog == null) {
            dialog = new EmailReceiptDialog();
            dialog.setListener(this);
            dialog.show(getFragmentManager(), "BIOMETRIC_PASSWORD_CONFIRMATION_DIALOG_TAG");
        }
    }

    @Override
    public void onAuthenticated(Cipher cipher) {
        // The cipher from a successful authentication goes to the presenter, which saves the
        // credentials with it.
        getPresenter().onCipherAuthenticated(cipher);
    }

    @Override
    public void onDismissed() {
        // Dismissal leads back to onAction through refreshStatus.
        getPresenter().refreshStatus();
    }

    @Override
    public void onAuthStateChanged() {
        // The presenter calls this once a password is held. The result comes back through
        // onAuthenticated, onEncryptError or onEncryptCanceled.
        authHelper.authenticateForEncrypt(this);
    }
}
