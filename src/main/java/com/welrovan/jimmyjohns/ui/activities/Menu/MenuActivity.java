/*
 * Hosts the menu flow in a single fragment container. The presenter reads the launch intent and
 * decides whether to show an item customization screen, a side-menu section or the favorites
 * screen, and this activity performs the fragment transaction. Each open method uses the fragment
 * class name as its tag. If a fragment with that tag already exists, it pops the back stack
 * instead of adding another. Back presses are routed by the type of fragment in the container, so
 * each kind can refresh, submit or update itself around the default back handling.
 */
package com.welrovan.jimmyjohns.ui.activities.Menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;

import activities.BaseActivity;

import app.binding.ToolbarLayoutBinding;
import app.cart2.CartFragment;
import app.customization.menu.CustomizationMenuFragment;
import app.customize.CustomizePresenter;
import app.customize.ItemCustomizationFragment;
import app.menu.SideMenuFragment;
import app.menu.SideMenuPresenter;
import app.resources.ResourceIds;
import app.session.SessionManager;

import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

public class MenuActivity extends BaseActivity<ToolbarLayoutBinding, MenuPresenter> implements MenuPresenter.MenuView {

    /**
     * Looks up by container id, so it returns whatever fragment currently fills the container,
     * whatever its tag.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
    }


    /**
     * Wraps the superclass back handling so it can be passed as the deferred callback to
     * runSubmit.
     */
    private void callSuperBack() {
        super.handleBack();
    }

    @Override
    public void openItemScreen(String itemId, String orderItemId, Integer selectionIndex, String selectionListName, boolean hideCartOnItemScreen, boolean itemIsUpsell) {
        String tag = ItemCustomizationFragment.class.getName();
        //Don't recreate the fragment if it exists
        if(getSupportFragmentManager().findFragmentByTag(tag) != null){
            // In this case the new arguments are not applied; only the back stack is popped.
            popFragmentBackStack();
            return;
        }
        final Fragment fragment = ItemCustomizationFragment.newInstance(itemId, orderItemId, selectionIndex, selectionListName, hideCartOnItemScreen, itemIsUpsell);

        // replace swaps out whatever fragment is in the container, and the transaction is
        // committed without being added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragment_container, fragment, tag).commit();
    }

    @Override
    public void onInsetsApplied(Insets systemInsets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(systemInsets, imeBottomInset, cornerInset);
        // Pads the app bar by the top system inset.
        WindowInsetsUtils.applyInsetsTopPaddingDefault(systemInsets, getBinding().appBar);
    }

    @Override
    public void openSectionMenu(String sectionName, boolean isCateringOrder) {
        String tag = SideMenuFragment.class.getName();
        if(getSupportFragmentManager().findFragmentByTag(tag) != null){
            popFragmentBackStack();
            return;
        }

        Fragment fragment = SideMenuFragment.newInstance(sectionName, isCateringOrder);

        getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragment_container, fragment, tag).commit();
    }

    @Override
    public void openFavoritesScreen() {
        // The favorites screen is a CartFragment, so its tag is the CartFragment class name and
        // matches any CartFragment already placed under that tag.
        String tag = CartFragment.class.getName();
        if(getSupportFragmentManager().findFragmentByTag(tag) != null){
            popFragmentBackStack();
            return;
        }
        Fragment fragment = new CartFragment();

        getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragment_container, fragment, tag).commit();
    }

    @Override
    public void handleBack() {
        final Fragment fragment = getCurrentFragment();

        // Branch order matters for a fragment implementing several of these types. A customization
        // view is refreshed, then back runs. A customize view delays back until runSubmit
        // calls back. For a side menu, back runs first, then showSectionDetails is called on the
        // fragment captured before it.
        if (fragment instanceof CustomizationMenuFragment.CustomizationView) {
            ((CustomizationMenuFragment.CustomizationView) fragment).refreshView();
            super.handleBack();
        } else if (fragment instanceof CustomizePresenter.CustomizeView) {
            ((CustomizePresenter.CustomizeView) fragment).runSubmit(() -> callSuperBack());
        } else if (fragment instanceof SideMenuPresenter.SideMenuView) {
            super.handleBack();
            ((SideMenuPresenter.SideMenuView) fragment).showSectionDetails();
        } else {
            super.handleBack();
        }
    }


    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(getBinding().toolbar);
        // The toolbar becomes the action bar and is hidden at once. getToolbar still returns it to
        // callers.
        getSupportActionBar().hide();

        // Passing the saved state lets the presenter skip opening a screen after recreation, when
        // the fragment manager restores the previous fragment itself.
        getLifecycleDelegate().openInitialScreen(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The Up button goes through navigateBack and the event is consumed.
            case android.R.id.home:
                navigateBack();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public MenuPresenter createPresenter(Bundle savedInstanceState) {
        // An int extra has no null form, so -1 marks a missing value and is turned into a null
        // index. For example, an extra of 0 passes through as 0, while a missing extra becomes
        // null.
        final int selectionIndex = getIntent().getIntExtra("EXTRA_USER_SELECTION_INDEX", -1);

        // Argument order must match the MenuPresenter constructor. Missing string extras arrive as
        // null and missing boolean extras as false.
        return new MenuPresenter(this,
                getIntent().getStringExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID"),
                getIntent().getStringExtra("EXTRA_ORDER_ITEM_ID"),
                selectionIndex >= 0 ? selectionIndex : null,
                getIntent().getStringExtra("EXTRA_USER_SELECTION_LIST_NAME"),
                getIntent().getStringExtra("EXTRA_SIDE_MENU_ITEM_SECTION_NAME"),
                SessionManager.getInstance(),
                getIntent().getBooleanExtra("EXTRA_DISPLAY_FAVORITES_SECTION", false),
                getIntent().getBooleanExtra("EXTRA_CATERING", false),
                getIntent().getBooleanExtra("EXTRA_HIDE_CART_ON_MENU_ITEM_SCREEN", false),
                getIntent().getBooleanExtra("EXTRA_ITEM_IS_UPSELL", false));
    }

    @Override
    public ToolbarLayoutBinding createBinding(LayoutInflater layoutInflater) {
        return ToolbarLayoutBinding.inflate(layoutInflater);
    }

}
