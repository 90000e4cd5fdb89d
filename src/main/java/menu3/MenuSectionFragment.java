/*
 * A fragment that shows one menu section's items as a list with its disclaimers and acts as the
 * view for MenuSectionPresenter. The section name, an optional item id to open and the catering
 * flag travel in the fragment arguments set by newInstance, and are read back when the presenter
 * is created. The presenter pushes items, disclaimers and calorie visibility back through the
 * MenuSectionView methods. Item taps go to the presenter, which asks this fragment to open
 * MenuActivity.
 */
package menu3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;
import app.binding.DisclaimersBinding;
import app.network.OrderingService;
import app.resources.ResourceIds;
import app.session.SessionManager;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuSectionFragment extends BaseFragment<MenuSectionPresenter, DisclaimersBinding>
        implements MenuSectionPresenter.MenuSectionView {

    /**
     * Created on the first showMenuItems call and reused after that. Until then it is null, so
     * updateCalorieVisibility does nothing before items arrive.
     */
    private MenuAdapter adapter;
    private MenuItem firstMenuItem;
    private MenuItem secondMenuItem;
    /**
     * createPresenter reads these values back with the same key strings, and the arguments are
     * restored with the fragment after recreation.
     */
    public static MenuSectionFragment newInstance(String menuName, String storeAgnosticMenuItemId, boolean catering) {
        Bundle args = new Bundle();
        args.putString("EXTRA_MENU_SECTION_NAME", menuName);
        args.putString("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO", storeAgnosticMenuItemId);
        args.putBoolean("EXTRA_CATERING", catering);

        MenuSectionFragment fragment = new MenuSectionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected String getSectionName() {
        return getPresenter().getSectionName();
    }

    /**
     * Returns the CartPresenter singleton, which is used here to track screen views and item taps.
     */
    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void updateCalorieVisibility(boolean showCalories) {
        if (adapter != null) {
            adapter.setShowCalories(showCalories);
        }
    }

    @Override
    public MenuSectionPresenter createPresenter(Bundle state) {
        // getArguments() must be non-null, so the fragment has to come from newInstance. A missing
        // catering key reads as false and a missing string reads as null.
        return new MenuSectionPresenter(
                this,
                getArguments().getString("EXTRA_MENU_SECTION_NAME"),
                getArguments().getString("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID_TO_NAVIGATE_TO"),
                SessionManager.getInstance(),
                EventBus.getDefault(),
                getAnalytics(),
                OrderingService.getInstance(),
                getArguments().getBoolean("EXTRA_CATERING"));
    }

    @Override
    public void onAction() {
        // The presenter calls this from onResume. A null section, from no active menu or no
        // matching name, skips tracking.
        CustomizableMenuItemSection section = getPresenter().findSection();
        if (section == null) {
            return;
        }
        // With an order in progress the section is reported as the detail screen, otherwise as the
        // section screen.
        if (getPresenter().isOrderInProgress()) {
            getAnalytics().trackMenuSectionDetailScreen(getActivity(), this, section);
        } else {
            getAnalytics().trackMenuSectionScreen(getActivity(), this, section);
        }
    }

    @Override
    public DisclaimersBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DisclaimersBinding.inflate(inflater, container, false);
    }

    @Override
    public void applyWindowInsets(Insets insets, int imeBottomInset, int cornerInset) {
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(insets, imeBottomInset, getBinding().getRoot());
    }

    @Override
    public void showMenuItems(List items, boolean showCalories) {
        if(adapter == null) {
            // The cast holds because MenuSectionPresenter implements
            // MenuAdapter.OnItemClickListener. showCalories is used only when the adapter is
            // created; later calls pass just the items.
            adapter = new MenuAdapter(getActivity(), items, (MenuAdapter.OnItemClickListener)getPresenter(), showCalories);
            getBinding().list.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }
    }

    @Override
    public void showDisclaimers(List disclaimers) {
        getBinding().disclaimers.setDisclaimers(disclaimers);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null if the inflated menu lacks these ids.
        firstMenuItem = menu.findItem(ResourceIds.firstOptionsItem);
        secondMenuItem = menu.findItem(ResourceIds.secondOptionsItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the host call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        getBinding().list.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().list.addItemDecoration(new DividerItemDecoration(getBinding().list.getContext(), DividerItemDecoration.VERTICAL));
        // With nested scrolling off, the list does not send nested scroll events to a scrolling
        // parent.
        getBinding().list.setNestedScrollingEnabled(false);
    }

    @Override
    public void navigateToMenuItem(String storeAgnosticMenuItemId, Integer userSelectionIndex, String userSelectionListName) {
        // The Integer extra resolves to the Serializable overload, so the null index passed for
        // argument-driven navigation is stored as null without throwing.
        Intent intent = new Intent(getActivity(), MenuActivity.class);
        intent.putExtra("EXTRA_STORE_AGNOSTIC_MENU_ITEM_ID", storeAgnosticMenuItemId);
        intent.putExtra("EXTRA_USER_SELECTION_INDEX", userSelectionIndex);
        intent.putExtra("EXTRA_USER_SELECTION_LIST_NAME", userSelectionListName);
        startActivity(intent);

    }

}
