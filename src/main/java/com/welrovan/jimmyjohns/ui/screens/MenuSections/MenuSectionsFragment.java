/*
 * Shows the list of menu sections for one section type and turns user choices into navigation. Its
 * arguments carry the section type plus an optional section id and menu item to jump to;
 * `createPresenter` reads them and builds a `CartActions` presenter from them, the account
 * repository and the scheduler provider. Row taps go from the adapter to the presenter, which
 * answers through the `SectionsView` callbacks here, such as `showSections` to fill the adapter,
 * `showDisclaimers`, `showError`, or one of the `open*` methods. Those methods either hand off to
 * the shared `OrderManager` or start `MenuActivity` or `CustomizableMenuItemSectionActivity` with
 * extras.
 */
package com.welrovan.jimmyjohns.ui.screens.MenuSections;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.OrderManager;

import butterknife.BindView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItemSection;
import com.welrovan.jimmyjohns.ui.activities.Menu.CustomizableMenuItemSectionActivity;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;
import com.welrovan.jimmyjohns.ui.screens.MenuTab.MenuTabPresenter;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;

import mvp.MvpFragment;

import repository.AccountRepository;

import java.util.List;

import helpers.DialogFactory;

import app.rx.SchedulerProvider;

public class MenuSectionsFragment extends MvpFragment<CartActions> implements CartActions.SectionsView, MenuSectionsAdapter.MenuSectionListener {

    @BindView(R.id.disclaimers_view)
    DisclaimersStackView disclaimersView;

    @BindView(R.id.menuSections)
    RecyclerView menuSectionRecyclerView;

    /**
     * Returns the shared `OrderManager` instance on each call rather than keeping it in a field.
     */
    private OrderManager getNavigator() {
        return OrderManager.getInstance();
    }

    private MenuSectionsAdapter adapter;

    /**
     * The three argument keys must match those read in `createPresenter` and `showSections`. The
     * id and item may be null and are stored as null.
     */
    public static MenuSectionsFragment newInstance(@NonNull MenuTabPresenter.MenuSectionType menuSectionType, @Nullable String sectionIdToNavigateTo, @Nullable MenuItem menuItemToNavigateTo) {
        Bundle arguments = new Bundle();

        arguments.putSerializable("EXTRA_MENU_SECTION_TYPE", menuSectionType);
        arguments.putString("EXTRA_MENU_SECTION_ID_TO_NAVIGATE_TO", sectionIdToNavigateTo);
        arguments.putParcelable("EXTRA_MENU_ITEM_TO_NAVIGATE_TO", menuItemToNavigateTo);

        MenuSectionsFragment fragment = new MenuSectionsFragment();

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void openSection(@NonNull MenuSection menuSection) {
        // Navigation is delegated; this fragment only supplies the hosting activity.
        getNavigator().openMenuSection(getActivity(), menuSection);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.fragment_title_menu);
    }

    @Override
    public void openSideMenuItemSection(@NonNull SideMenuItemSection sideMenuItemSection) {
        // `MenuActivity` is opened with a different extra on each path here (side section,
        // favorites flag, or menu item).
        Intent intent = new Intent(getActivity(), MenuActivity.class);
        intent.putExtra("EXTRA_SIDE_MENU_ITEM_SECTION", sideMenuItemSection);
        startActivity(intent);
    }

    @Override
    public CartActions createPresenter(@Nullable Bundle savedInstanceState) {
        // Unchecked casts read back what `newInstance` stored, so a fragment made without those
        // arguments fails here.
        return new CartActions(this, AccountRepository.getInstance(), (MenuTabPresenter.MenuSectionType)getArguments().getSerializable("EXTRA_MENU_SECTION_TYPE"),
            getArguments().getString("EXTRA_MENU_SECTION_ID_TO_NAVIGATE_TO"),
            (MenuItem)getArguments().getParcelable("EXTRA_MENU_ITEM_TO_NAVIGATE_TO"), SchedulerProvider.getInstance());
    }

    @Override
    public void openCustomizableItem(@NonNull CustomizableMenuItem menuItem, @NonNull String id) {
        getNavigator().openCustomizableMenuItem(getActivity(), menuItem, id);
    }

    @Override
    public void openFavoritesSection() {
        Intent intent = new Intent(getActivity(), MenuActivity.class);
        intent.putExtra("EXTRA_DISPLAY_FAVORITES_SECTION", true);
        startActivity(intent);
    }

    @Override
    public void onFavoritesClicked() {
        // Taps are not handled directly; the presenter decides and then calls
        // `openFavoritesSection` or another view method.
        getPresenter().onFavoritesSelected();
    }

    @Override
    public void onSectionClicked(@NonNull MenuSection menuSection) {
        getPresenter().onSectionSelected(menuSection);
    }

    @Override
    public void showError(JimmyJohnsException jimmyJohnsException, @Nullable DialogFactory.DialogCallback dialogCallback) {
        DialogFactory.showErrorDialog(getActivity(), jimmyJohnsException, dialogCallback);
    }

    @Override
    public void showDisclaimers(@NonNull List<Disclaimer> disclaimers) {
        disclaimersView.setDisclaimers(disclaimers);
    }

    @Override
    public void openMenuItem(@NonNull MenuItem menuItem) {
        Intent intent = new Intent(getActivity(), MenuActivity.class);
        intent.putExtra("EXTRA_CUSTOMIZABLE_MENU_ITEM", menuItem);
        startActivity(intent);
    }

    @Override
    public void openCustomizableSection(@NonNull CustomizableMenuItemSection menuSection) {
        Intent intent = new Intent(getActivity(), CustomizableMenuItemSectionActivity.class);
        // Only the section's name is passed, not the section object.
        intent.putExtra("CUSTOMIZABLE_MENU_ITEM_SECTION_NAME", menuSection.getName());
        startActivity(intent);
    }

    @Override
    public void openCustomizableSectionItem(@NonNull CustomizableMenuItemSection menuSection, @NonNull MenuItem menuItem) {
        Intent intent = new Intent(getActivity(), CustomizableMenuItemSectionActivity.class);

        intent.putExtra("CUSTOMIZABLE_MENU_ITEM_SECTION_NAME", menuSection.getName());
        intent.putExtra("EXTRA_CUSTOMIZABLE_MENU_ITEM_TO_NAVIGATE_TO", menuItem);

        startActivity(intent);
    }

    @Override
    public void showSections(@NonNull List<MenuSection> menuSections, boolean hasFavorites) {
        // The section type comes from the fragment arguments each time, not from the presenter.
        adapter.updateSections(menuSections, hasFavorites, (MenuTabPresenter.MenuSectionType)getArguments().getSerializable("EXTRA_MENU_SECTION_TYPE"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in `onCreate`, before any view exists, so the same adapter and its data are reused
        // when the view is recreated.
        adapter = new MenuSectionsAdapter(getContext(), this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attached once the bound RecyclerView exists; `loadSections` runs after this, so
        // `showSections` always finds an adapter in place.
        menuSectionRecyclerView.setAdapter(adapter);
        menuSectionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        menuSectionRecyclerView.addItemDecoration(new DividerItemDecoration(menuSectionRecyclerView.getContext(), DividerItemDecoration.VERTICAL));

        // Nested scrolling is turned off, so this list does not drive the scrolling of a
        // nested-scrolling parent.
        menuSectionRecyclerView.setNestedScrollingEnabled(false);

        getPresenter().loadSections();
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false; the fragment framework adds the returned view to the container.
        return inflater.inflate(R.layout.fragment_menu_sections, container, false);
    }
}
