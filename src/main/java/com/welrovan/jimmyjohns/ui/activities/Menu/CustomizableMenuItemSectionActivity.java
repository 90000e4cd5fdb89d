/*
 * Serves as the view for CustomizableMenuItemSectionPresenter, which is built from the session, a
 * ScreenContext and the section name taken from the intent. On a fresh start onCreate calls the
 * presenter's onViewCreated. showSection, part of the view interface, puts a MenuSectionFragment
 * into the container. Account and cart toolbar actions go to the presenter, which may call
 * openAccount or openCart. refreshMenu lets the presenter rebuild the cart badge.
 */
package com.welrovan.jimmyjohns.ui.activities.Menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection;
import com.welrovan.jimmyjohns.core.rewards.RewardsSignUpHost;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountActivity;
import com.welrovan.jimmyjohns.ui.activities.Account.AccountPresenter;
import com.welrovan.jimmyjohns.ui.activities.Checkout.CheckoutActivity;
import com.welrovan.jimmyjohns.ui.base.BaseActivity;
import com.welrovan.jimmyjohns.ui.views.BadgeView;
import com.welrovan.jimmyjohns.utils.ScreenContext;

import app.resources.AppContext;
import app.session.SessionManager;

import menu3.MenuSectionFragment;

/**
 * Hosts a single customizable menu item section in a fragment, with Account and Cart toolbar
 * items. The section comes from the CUSTOMIZABLE_MENU_ITEM_SECTION_NAME extra.
 */
public class CustomizableMenuItemSectionActivity extends BaseActivity<CustomizableMenuItemSectionPresenter>
    implements CustomizableMenuItemSectionPresenter.CustomizableMenuItemSectionView
{
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Member variables
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // The cart menu item
    private MenuItem cartMenuItem;

    // The toolbar view
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // CustomizableMenuItemSectionView overrides
    ////////////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // showSection
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void showSection(@NonNull CustomizableMenuItemSection section)
    {
        // Create the fragment with the item to open and the catering flag the callers send
        MenuSectionFragment customizableMenuItemSectionFragment = MenuSectionFragment.newInstance(section.getName(),
                getIntent().getStringExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO"),
                getIntent().getBooleanExtra("EXTRA_CATERING", false));

        // replace rather than add leaves a single section fragment in fragmentContainer even if
        // showSection runs again; commit is asynchronous, so the fragment is not attached yet when
        // this method returns.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, customizableMenuItemSectionFragment)
                .commit();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // BaseActivity
    ////////////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // getToolbar and getScreenName
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public Toolbar getToolbar()
    {
        // Stays null until ButterKnife.bind runs in onCreate.
        return toolbar;
    }

    @Nullable
    @Override
    public String getScreenName()
    {
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Override methods
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customizable_menu_item_section);

        // Binding must come before setSupportActionBar, which needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because the toolbar was just installed; these calls
        // show the up arrow, whose tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Called last, once views are bound, since the presenter may call back into showSection.
        // A recreated screen keeps its restored section.
        if (savedInstanceState == null) {
            getPresenter().onViewCreated();
        }
    }

    /**
     * Runs when the menu is first built and again after each invalidateOptionsMenu; cartMenuItem
     * is reassigned every time and must be set before onPrepareOptionsMenu uses it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Add the Account menu item
        MenuItem accountItem = menu.add(Menu.NONE, R.id.menuAccount, 196608, AppContext.getStringById(R.string.account));
        accountItem.setIcon(R.drawable.ic_bar_account);
        // IF_ROOM lets the item move to the overflow menu when the toolbar lacks space.
        accountItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Add the Cart menu item
        cartMenuItem = menu.add(Menu.NONE, R.id.menuCart, 196608, AppContext.getStringById(R.string.cart));
        // The cart gets no icon here; onPrepareOptionsMenu gives it its look through the badge
        // action view.
        cartMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Both values are read from the presenter on every prepare, so the badge shows the state
        // as of the last menu refresh.
        boolean isOrderActive = getPresenter().isOrderActive();
        int itemCount = getPresenter().getCartItemCount();

        // Setup the cart as the item count and order status
        cartMenuItem.setActionView(BadgeView.createIconBadge(this, isOrderActive, itemCount));

        // If not active, remove the onClick handler
        if (!isOrderActive)
        {
            // Taps on a custom action view are not passed to onOptionsItemSelected, so with no
            // listener an inactive cart does nothing when tapped.
            cartMenuItem.getActionView().setOnClickListener(null);
        }
        // Otherwise, set it to open cart
        else
        {
            // The lambda sends the tap through onOptionsItemSelected with cartMenuItem, so it
            // reaches the R.id.menuCart case and then onCartClicked.
            cartMenuItem.getActionView().setOnClickListener(v -> onOptionsItemSelected(cartMenuItem));
        }

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home is the up arrow enabled in onCreate and acts like Back; each handled id returns
        // true to mark the tap as consumed.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.menuAccount:
                getPresenter().onAccountClicked();
                return true;

            case R.id.menuCart:
                getPresenter().onCartClicked();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void refreshMenu()
    {
        // The menu is rebuilt through onCreateOptionsMenu and onPrepareOptionsMenu, which creates
        // a fresh cart badge from current presenter values.
        invalidateOptionsMenu();
    }

    @Override
    @Nullable
    public RewardsSignUpHost getActivityView()
    {
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // BasePresenterView
    ////////////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // createPresenter
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public CustomizableMenuItemSectionPresenter createPresenter(@Nullable Bundle savedInstanceState)
    {
        // getStringExtra gives null when CUSTOMIZABLE_MENU_ITEM_SECTION_NAME is absent, and that
        // null goes straight to the presenter.
        return new CustomizableMenuItemSectionPresenter(
                this,
                SessionManager.getInstance(),
                new ScreenContext(this),
                getIntent().getStringExtra("CUSTOMIZABLE_MENU_ITEM_SECTION_NAME"));
    }

    @Override
    public void openCart()
    {
        CheckoutActivity.start(this, CheckoutActivity.Screen.CART);
    }

    @Override
    public void openAccount(@NonNull AccountPresenter.StartMode accountStartMode)
    {
        Intent intent = new Intent(this, AccountActivity.class);
        // AccountActivity must read these two extras under the same key names.
        intent.putExtra("EXTRA_ACCOUNT_START_MODE", accountStartMode);
        // The finish mode is always HOME_OR_MENU, whatever the start mode.
        intent.putExtra("EXTRA_ACCOUNT_LOGIN_CREATE_FINISH_MODE", AccountPresenter.FinishMode.HOME_OR_MENU);
        startActivity(intent);
    }
}
