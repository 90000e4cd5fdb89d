/*
 * Lists one menu section's items, fed by a presenter that is created from this fragment's
 * arguments. newInstance stores the section name and an optional item to jump to, and
 * createPresenter reads both back. The presenter then pushes items, disclaimers and navigation
 * into this view, while row taps come back through onItemSelected. The title and the analytics
 * event also read state from the presenter.
 */
package com.welrovan.jimmyjohns.ui.screens.CustomizableMenuItemSection;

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

import butterknife.BindView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.disclaimers.Disclaimer;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItemSection;
import com.welrovan.jimmyjohns.ui.activities.Menu.MenuActivity;
import com.welrovan.jimmyjohns.ui.views.DisclaimersStackView;

import cart.CartPresenter;

import mvp.MvpFragment;

import app.session.SessionManager;

import java.util.List;

import app.rx.SchedulerProvider;

/**
 * Lists the items of one menu section. Selecting an item reports the tap, then opens the menu
 * screen for it.
 */
public class CustomizableMenuItemSectionFragment extends MvpFragment<CustomizableMenuItemSectionPresenter>
		implements CustomizableMenuItemSectionPresenter.SectionView, CustomizableMenuItemSectionAdapter.ItemClickListener {

	/*
	Factory method
	 */
	public static CustomizableMenuItemSectionFragment newInstance(CustomizableMenuItemSection section, @Nullable CustomizableMenuItem menuItemToNavigateTo) {
		// These keys must match those read in createPresenter. Only the section's name is stored,
		// so the presenter works from the name, not from the section object.
		Bundle args = new Bundle();
		args.putString("EXTRA_SECTION", section.getName());
		// May be null; getParcelable then returns null and the presenter gets no item to navigate
		// to.
		args.putParcelable("EXTRA_MENU_ITEM_TO_NAVIGATE_TO", menuItemToNavigateTo);

		CustomizableMenuItemSectionFragment fragment = new CustomizableMenuItemSectionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/*
	Views
	 */
	@BindView(R.id.menuSections)
	RecyclerView menuSectionRecyclerView;

	/**
	 * Filled with the presenter's disclaimers through showDisclaimers.
	 */
	@BindView(R.id.disclaimers_view)DisclaimersStackView disclaimersView;

	/*
	Members
	 */
	private CustomizableMenuItemSectionAdapter adapter;

	@Override
	public void onAction() {

		// Nothing is tracked until the presenter holds a section.
		CustomizableMenuItemSection section = getPresenter().getSection();
		if (section == null) {
			return;
		}

		// The analytics event depends on the presenter's isCustomizable flag: the detail event
		// when it is true, the plain section event otherwise.
		if(getPresenter().isCustomizable()) {
			getAnalytics().trackMenuSectionDetailScreen(getActivity(), this, section);
		} else {
			getAnalytics().trackMenuSectionScreen(getActivity(), this, section);
		}
	}

	@Override
	protected boolean showsBackButton() {
		return true;
	}

	@Override
	protected String getTitle() {
		// The title comes from the presenter, so it depends on the section name it was given.
		return getPresenter().getSectionName();
	}

	public CartPresenter getAnalytics() {
		return CartPresenter.getInstance();
	}

	@Override
	public CustomizableMenuItemSectionPresenter createPresenter(@Nullable Bundle savedInstanceState) {
		// getArguments() is non-null only for instances made through newInstance, which also sets
		// both keys read here.
		return new CustomizableMenuItemSectionPresenter(this, getArguments().getString("EXTRA_SECTION"), (CustomizableMenuItem) getArguments().getParcelable("EXTRA_MENU_ITEM_TO_NAVIGATE_TO"),
				SessionManager.getInstance(), SchedulerProvider.getInstance());
	}

	@Override
	public void showMenuItems(@NonNull List<CustomizableMenuItem> items) {
		// The first call creates and attaches the adapter; later calls only swap its list rather
		// than attaching a new adapter.
		if (adapter == null) {
			adapter = new CustomizableMenuItemSectionAdapter(getActivity(), items, this);
			menuSectionRecyclerView.setAdapter(adapter);
		} else {
			adapter.setItems(items);
		}
	}

	@Override
	public void onItemSelected(@NonNull CustomizableMenuItem item) {
		// The tap is reported before the menu screen opens.
		getAnalytics().trackItemTapped(item);
		openMenu(item);
	}

	@Override
	public void showDisclaimers(@NonNull List<Disclaimer> disclaimers) {
		disclaimersView.setDisclaimers(disclaimers);
	}

	/*
	Lifecycle
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		menuSectionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Draws a divider between rows, using the list's own context for the divider drawable.
		menuSectionRecyclerView.addItemDecoration(new DividerItemDecoration(menuSectionRecyclerView.getContext(), DividerItemDecoration.VERTICAL));
		// With nested scrolling off, the list does not coordinate its scrolling with scrolling
		// parents.
		menuSectionRecyclerView.setNestedScrollingEnabled(false);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_customizable_menu_item_section, container, false);
		return view;
	}

	@Override
	public void openMenu( @NonNull CustomizableMenuItem menuItem) {
		final Intent intent = new Intent(getActivity(), MenuActivity.class);
		// MenuActivity receives the chosen item as a Parcelable extra under this key.
		intent.putExtra("EXTRA_CUSTOMIZABLE_MENU_ITEM", menuItem);
		startActivity(intent);
	}
}
