/*
 * Hosts the menu section list and turns presenter navigation calls into activity launches.
 * newInstance stores the section type, pending section name and pending item id in the arguments.
 * createPresenter reads them back to build a MenuPresenter, and showSections reads the type again
 * for the adapter. The adapter is made in onCreate and attached in onViewCreated, which then calls
 * onViewReady so the presenter can push sections and disclaimers. Row taps go from
 * MenuSectionAdapter through this fragment to the presenter, which decides whether to open a side
 * section, a customizable section, a single item or favorites.
 */
package menu;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.DisclaimerBinding2;
import app.resources.StringIds2;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.ui.activities.Menu.CustomizableMenuItemSectionActivity;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import base.BaseFragment;

import java.util.List;

import menu2.MenuPresenter.SectionType;


public class MenuFragment extends BaseFragment<MenuPresenter, DisclaimerBinding2> implements MenuPresenter.MenuView, MenuSectionAdapter.SectionListener {
    /**
     * Created once per fragment instance in onCreate, so it outlives view recreation and is
     * attached to each new list in onViewCreated.
     */
    private MenuSectionAdapter sectionAdapter;

    /**
     * The shared instance handed to the presenter, which calls its trackCategoryTapped and
     * trackItemTapped methods on taps.
     */
    private CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    /**
     * The argument keys here must match those read in createPresenter and showSections. The name
     * and item id may be null, and the presenter then opens nothing. An item id without a name
     * also opens nothing, because the lookup needs the name.
     */
    public static MenuFragment newInstance(SectionType type, String nameToNavigateTo, String itemId) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_MENU_SECTION_TYPE", type);
        args.putString("EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO", nameToNavigateTo);
        args.putString("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO", itemId);
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return this.getString(StringIds2.menuTitle);
    }

    @Override
    public MenuPresenter createPresenter(Bundle savedInstanceState) {
        // Expects arguments set by newInstance. If none were set, getArguments() returns null and
        // this line throws.
        return new MenuPresenter(this, SessionManager.getInstance(), (SectionType)this.getArguments().getSerializable("EXTRA_MENU_SECTION_TYPE"), this.getArguments().getString("EXTRA_MENU_SECTION_NAME_TO_NAVIGATE_TO"), this.getArguments().getString("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO"), EventBus.getDefault(), this.getAnalytics());
    }

    @Override
    public DisclaimerBinding2 createBinding(LayoutInflater inflater, ViewGroup container) {
        return DisclaimerBinding2.inflate(inflater, container, false);
    }

    @Override
    public void openCustomizableSection(String menuItemSectionName, boolean isCatering) {
        // The presenter uses this for sections with several displayable items. A one-item section
        // goes through openMenuItem instead.
        Intent intent = new Intent(this.getActivity(), CustomizableMenuItemSectionActivity.class);
        intent.putExtra("CUSTOMIZABLE_MENU_ITEM_SECTION_NAME", menuItemSectionName);
        intent.putExtra("EXTRA_CATERING", isCatering);
        this.startActivity(intent);
    }

    @Override
    public void openCustomizableSectionItem(String menuItemSectionName, String itemId, boolean isCatering) {
        Intent intent = new Intent(this.getActivity(), CustomizableMenuItemSectionActivity.class);
        intent.putExtra("CUSTOMIZABLE_MENU_ITEM_SECTION_NAME", menuItemSectionName);
        // The presenter sends this only for a pending target that has both a section name and an
        // item id, and only when the section has more than one item.
        intent.putExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO", itemId);
        intent.putExtra("EXTRA_CATERING", isCatering);
        this.startActivity(intent);
    }

    @Override
    public void openMenuItem(final String itemId, final Integer index, final String listName) {
        Intent menuItemIntent = new Intent(this.getActivity(), MenuActivity.class);
        menuItemIntent.putExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID", itemId);
        // The index is always 0 from the presenter, which calls this only for one-item sections
        // and passes the section name as the list name.
        menuItemIntent.putExtra("EXTRA_USER_SELECTION_INDEX", index);
        menuItemIntent.putExtra("EXTRA_USER_SELECTION_LIST_NAME", listName);
        this.startActivity(menuItemIntent);
    }

    @Override
    public void showSections(List sections, boolean showHeader) {
        // The type is read from the arguments again rather than kept in a field. The adapter uses
        // it to decide whether card images show.
        this.sectionAdapter.updateSections(sections, showHeader, (SectionType)this.getArguments().getSerializable("EXTRA_MENU_SECTION_TYPE"));
    }

    @Override
    public void onFavoritesClick() {
        this.getPresenter().onFavoritesClick();
    }

    @Override
    public void openSideMenuSection(String sideMenuItemSectionName, boolean isCatering) {
        Intent intent = new Intent(this.getActivity(), MenuActivity.class);
        intent.putExtra("EXTRA_SIDE_MENU_ITEM_SECTION_NAME", sideMenuItemSectionName);
        intent.putExtra("EXTRA_CATERING", isCatering);
        this.startActivity(intent);
    }

    @Override
    public void showError(JimmyJohnsException exception, SnackbarHelper.OnActionClickListener listener) {
        // The listener may be null, as loadMenu passes it.
        SnackbarHelper.show(this.getActivity(), exception, listener);
    }

    @Override
    public void showDisclaimers(List disclaimers) {
        this.getBinding().disclaimers.setDisclaimers(disclaimers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, so sections pushed by the presenter can be shown only
        // after onViewCreated attaches this adapter to the list.
        this.sectionAdapter = new MenuSectionAdapter(this.getContext(), this);
        this.sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getBinding().list.setAdapter(this.sectionAdapter);
        // Both the layout manager and the divider decoration use orientation value 1, so the
        // dividers follow the list's direction.
        this.getBinding().list.setLayoutManager(new LinearLayoutManager(this.getActivity(), 1, false));
        this.getBinding().list.addItemDecoration(new DividerItemDecoration(this.getBinding().list.getContext(), 1));
        this.getBinding().list.setNestedScrollingEnabled(false);
        // Must run after the adapter is attached, because the presenter calls showSections
        // synchronously and may at once open a pending section.
        this.getPresenter().onViewReady();
    }

    @Override
    public void openFavorites() {
        Intent intent = new Intent(this.getActivity(), MenuActivity.class);
        // MenuActivity receives only this flag here, with no section or item extras.
        intent.putExtra("EXTRA_DISPLAY_FAVORITES_SECTION", true);
        this.startActivity(intent);
    }

    @Override
    public void onSectionClick(MenuSection section) {
        this.getPresenter().onSectionClick(section);
    }
}
