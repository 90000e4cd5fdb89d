/*
 * Shows the menu screen: a presenter is built from the fragment arguments, and its callbacks swap
 * a sections child fragment into the container, toggle the progress bar and optionally show
 * regular and catering tabs. newInstance packs an optional section name, an optional item and a
 * catering flag into the arguments, and createPresenter reads them back under the same keys. The
 * presenter then drives the screen through the show*, setProgressVisible and showTabs callbacks.
 * Tab selections flow back to the presenter through the listener added in showTabs. The progress
 * bar and tab layout fields are filled by the binding class before any of these callbacks can
 * touch them.
 */
package com.welrovan.jimmyjohns.ui.screens.MenuTab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import navigation.OrderManager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.ui.screens.MenuSections.MenuSectionsFragment;

import mvp.MvpFragment;

import repository.AccountRepository;

import utils.DialogFactory;

import listeners.SimpleTabSelectedListener;

public class MenuTabFragment extends MvpFragment<MenuTabPresenter> implements MenuTabPresenter.MenuTabView
{
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;

    /**
     * The three keys written here must match the keys read in createPresenter. Null section or
     * item values are stored as nulls and come back as nulls. For example, newInstance(null, null,
     * true) yields a CATERING presenter with no section or item to jump to.
     */
    public static MenuTabFragment newInstance(@Nullable String menuSectionToNavigateTo, @Nullable MenuItem menuItemToNavigateTo, boolean displayCateringTab)
    {
        Bundle args = new Bundle();
        MenuTabFragment fragment = new MenuTabFragment();
        args.putBoolean("EXTRA_DISPLAY_CATERING_TAB", displayCateringTab);
        args.putString("EXTRA_NAME_OF_MENU_SECTION_TO_NAVIGATE_TO", menuSectionToNavigateTo);
        args.putParcelable("EXTRA_MENU_ITEM_TO_NAVIGATE_TO", menuItemToNavigateTo);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fetches the singleton on every call rather than keeping a field; openAppMenu uses it to open
     * settings.
     */
    public OrderManager getRouter(){ return OrderManager.getInstance(); }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_menu_tab, container, false);
    }

    @Override
    protected String getFragmentTitle()
    {
        return getString(R.string.fragment_title_menu);
    }

    @Override
    public MenuTabPresenter createPresenter(@Nullable Bundle savedInstanceState)
    {
        // These defaults apply when the fragment was created without arguments: REGULAR type and
        // nothing to navigate to.
        String menuSectionToNavigateTo = null;
        MenuItem menuItemToNavigateTo = null;
        MenuTabPresenter.MenuTabType type = MenuTabPresenter.MenuTabType.REGULAR;

        if (getArguments() != null)
        {
            menuSectionToNavigateTo = getArguments().getString("EXTRA_NAME_OF_MENU_SECTION_TO_NAVIGATE_TO");
            menuItemToNavigateTo = getArguments().getParcelable("EXTRA_MENU_ITEM_TO_NAVIGATE_TO");
            // A missing flag reads as false, so only an explicit true switches the type to
            // CATERING.
            if (getArguments().getBoolean("EXTRA_DISPLAY_CATERING_TAB", false))
            {
                type = MenuTabPresenter.MenuTabType.CATERING;
            }
        }

        // The presenter gets this fragment as its view plus the shared account repository
        // singleton.
        return new MenuTabPresenter(this, AccountRepository.getInstance(), type, menuSectionToNavigateTo, menuItemToNavigateTo);
    }

    @Override
    public void showSectionWithItem(@NonNull MenuTabPresenter.MenuTabType type, @NonNull String menuItemSection, @NonNull MenuItem menuItem)
    {
        // replace drops whichever sections fragment is currently in the container. Using the child
        // fragment manager ties the new fragment to this fragment's lifecycle.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, MenuSectionsFragment.newInstance(type, menuItemSection, menuItem))
                .commit();
    }

    @Override
    public void showSection(@NonNull MenuTabPresenter.MenuTabType type, @NonNull String menuItemSection)
    {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, MenuSectionsFragment.newInstance(type, menuItemSection, null))
                .commit();
    }

    @Override
    public void showDefaultSection(@NonNull MenuTabPresenter.MenuTabType type)
    {
        // Passing null for both the section and the item leaves the choice of the starting section
        // to MenuSectionsFragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, MenuSectionsFragment.newInstance(type, null, null))
                .commit();
    }

    @Override
    public void showError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback callback)
    {
        // The error dialog is hosted by the current activity; the callback may be null.
        DialogFactory.showError(getActivity(), error, callback);
    }

    @Override
    public void setProgressVisible(boolean visible)
    {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTabs(boolean cateringAvailable, @NonNull MenuTabPresenter.MenuTabType initialTabType)
    {
        // Clearing first means a repeated call rebuilds exactly two tabs instead of appending
        // more.
        tabLayout.removeAllTabs();
        if (cateringAvailable)
        {
            final TabLayout.Tab regularTab = tabLayout.newTab().setText(getResources().getString(R.string.regular_menu_tab_title));
            // Positions are fixed: regular at 0 and catering at 1, matching the switch below. With
            // initialTabType CATERING, selectRegularTab is false and selectCateringTab is true, so
            // tab 1 starts selected.
            boolean selectRegularTab = initialTabType == MenuTabPresenter.MenuTabType.REGULAR;
            tabLayout.addTab(regularTab, 0, selectRegularTab);

            final TabLayout.Tab cateringTab = tabLayout.newTab().setText(getResources().getString(R.string.menu_catering_tab_title));
            boolean selectCateringTab = initialTabType == MenuTabPresenter.MenuTabType.CATERING && !selectRegularTab;
            tabLayout.addTab(cateringTab, 1, selectCateringTab);

            tabLayout.addOnTabSelectedListener(new SimpleTabSelectedListener()
            {
                @Override
                public void onTabSelected(TabLayout.Tab tab)
                {
                    // The position is mapped back to a presenter call; any other position is
                    // ignored.
                    switch (tab.getPosition())
                    {
                        case 0:
                            getPresenter().onRegularTabSelected();
                            break;
                        case 1:
                            getPresenter().onCateringTabSelected();
                            break;
                    }
                }
            });
            tabLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // Without catering, the bar is hidden and no listener is attached, so the presenter
            // never receives tab events.
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void openAppMenu()
    {
        getRouter().openSettings(getActivity(), this);
    }
}
