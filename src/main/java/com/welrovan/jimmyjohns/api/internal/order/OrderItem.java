/*
 * Holds one line item of an order, meaning a menu item with quantity, price, chosen customization
 * options and who it is for. Instances are made by the Builder, by the Parcel constructor or by
 * the empty constructor. Getters routed through StringUtils.orEmpty and the lazily created lists
 * keep the @NonNull contract even when fields were never set. The item's MenuItemType can be
 * resolved from a Menu when it is not stored. The package-level static accessors at the end return
 * the raw fields with no such substitution, so they can yield null.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItemType;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class OrderItem implements Parcelable {

	/**
	 * Catalogue key passed to Menu.getMenuItem when menuItemType is absent; separate from id.
	 */
	private String menuItemId;
	private String id;
	private String name;
	private int cartIndex;
	private int quantity;
	private double price;
	private String whoWantsIt;
	private String favoriteName;
	private List<CustomizationOption> selectedOptions;
	/**
	 * Ids of entries in selectedOptions that getVisibleOptions must leave out.
	 */
	private List<String> hiddenOptionIds;
	private MenuItemType menuItemType;
	/**
	 * Boxed so "no selection" can be kept as null; it is parcelled with writeSerializable for the
	 * same reason.
	 */
	private Integer userSelectionIndex;
	private String userSelectionListName;

	@NonNull
	public String getMenuItemId() {
		return StringUtils.orEmpty(menuItemId);
	}

	@NonNull
	public List<String> getHiddenOptionIds() {
		// The new list is stored in the field, so items a caller adds to the returned list stay
		// with this object.
		if (hiddenOptionIds == null) {
			hiddenOptionIds = new ArrayList<>();
		}
		return hiddenOptionIds;
	}

	@NonNull
	public String getId() {
		return StringUtils.orEmpty(id);
	}

	@Nullable
	public MenuItemType getMenuItemType() {
		// With no menu to consult, this returns the stored type, or null when none was set.
		return getMenuItemType(null);
	}

	@NonNull
	public String getName() {
		return StringUtils.orEmpty(name);
	}

	public int getCartIndex() {
		return cartIndex;
	}

	public int getQuantity() {
		return quantity;
	}

	public double getPrice() {
		return price;
	}

	@NonNull
	public String getWhoWantsIt() {
		return StringUtils.orEmpty(whoWantsIt);
	}

	@NonNull
	public String getFavoriteName() {
		return StringUtils.orEmpty(favoriteName);
	}

	@NonNull
	public List<CustomizationOption> getVisibleOptions() {
		// Builds a fresh list on each call in selection order, e.g. selected ids [a, b, c] with
		// hidden [b] gives [a, c]; calling it also creates and stores both lazy lists.
		List<CustomizationOption> selectedVisibleOptions = new ArrayList<>();
		for (CustomizationOption selectedOption : getSelectedOptions()) {
			if (!getHiddenOptionIds().contains(selectedOption.getId())) {
				selectedVisibleOptions.add(selectedOption);
			}
		}
		return selectedVisibleOptions;
	}

	@NonNull
	public List<CustomizationOption> getSelectedOptions() {
		if (selectedOptions == null) {
			selectedOptions = new ArrayList<>();
		}
		return selectedOptions;
	}

	@Nullable
	public Integer getUserSelectionIndex() {
		return userSelectionIndex;
	}

	@Nullable
	public String getUserSelectionListName() {
		return userSelectionListName;
	}

	@Nullable
	public MenuItemType getMenuItemType(@Nullable Menu menu) {
		// A stored type takes precedence, so the menu is only consulted for items built without
		// one.
		if (menuItemType != null) {
			return menuItemType;
		}
		if (menu == null) {
			return null;
		}
		MenuItem menuItem = menu.getMenuItem(menuItemId);
		// An id the menu does not know yields null instead of an exception.
		return menuItem == null ? null : menuItem.getMenuItemType();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the Parcel constructor field for field, since parcels
		// carry no names; swapping or adding a field on one side only shifts every later read.
		dest.writeString(this.menuItemId);
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeInt(this.cartIndex);
		dest.writeInt(this.quantity);
		dest.writeDouble(this.price);
		dest.writeString(this.whoWantsIt);
		dest.writeString(this.favoriteName);
		// A null list is written as a marker that createTypedArrayList reads back as null, so null
		// survives the round trip.
		dest.writeTypedList(this.selectedOptions);
		dest.writeStringList(this.hiddenOptionIds);
		// The enum is stored by ordinal with -1 for null, so reordering MenuItemType constants
		// changes what existing parcels decode to.
		dest.writeInt(this.menuItemType == null ? -1 : this.menuItemType.ordinal());
		dest.writeSerializable(this.userSelectionIndex);
		dest.writeString(this.userSelectionListName);
	}

	/**
	 * Mirrors every OrderItem field; anything not set stays null or zero in the built item.
	 */
	public static final class Builder {

		private String menuItemId;
		private String id;
		private String name;
		private int cartIndex;
		private int quantity;
		private double price;
		private String whoWantsIt;
		private String favoriteName;
		private List<CustomizationOption> selectedOptions;
		private List<String> hiddenOptionIds;
		private MenuItemType menuItemType;
		private Integer userSelectionIndex;
		private String userSelectionListName;

		/**
		 * Copies references only, so the new item and the source share the same option and
		 * hidden-id lists and a change through either one shows in both.
		 */
		public Builder copy(OrderItem param) {

			menuItemId = param.menuItemId;
			id = param.id;
			name = param.name;
			cartIndex = param.cartIndex;
			quantity = param.quantity;
			price = param.price;
			whoWantsIt = param.whoWantsIt;
			favoriteName = param.favoriteName;
			selectedOptions = param.selectedOptions;
			hiddenOptionIds = param.hiddenOptionIds;
			menuItemType = param.menuItemType;
			userSelectionIndex = param.userSelectionIndex;
			userSelectionListName = param.userSelectionListName;

			return this;
		}

		@CheckResult
		public OrderItem build() {
			return new OrderItem(this);
		}

		public Builder menuItemId(String val) {
			menuItemId = val;
			return this;
		}

		public Builder hiddenOptionIds(List<String> val) {
			hiddenOptionIds = val;
			return this;
		}

		public Builder id(String val) {
			id = val;
			return this;
		}

		public Builder menuItemType(MenuItemType val) {
			menuItemType = val;
			return this;
		}

		public Builder name(String val) {
			name = val;
			return this;
		}

		public Builder cartIndex(int val) {
			cartIndex = val;
			return this;
		}

		public Builder quantity(int val) {
			quantity = val;
			return this;
		}

		public Builder price(double val) {
			price = val;
			return this;
		}

		public Builder whoWantsIt(String val) {
			whoWantsIt = val;
			return this;
		}

		public Builder favoriteName(String val) {
			favoriteName = val;
			return this;
		}

		public Builder selectedOptions(List<CustomizationOption> val) {
			selectedOptions = val;
			return this;
		}

		public Builder userSelectionIndex(Integer val) {
			userSelectionIndex = val;
			return this;
		}

		public Builder userSelectionListName(String val) {
			userSelectionListName = val;
			return this;
		}
	}

	/**
	 * Reached only through Builder.build, and it takes the builder's list references as they are.
	 */
	private OrderItem(Builder builder) {
		menuItemId = builder.menuItemId;
		id = builder.id;
		name = builder.name;
		cartIndex = builder.cartIndex;
		quantity = builder.quantity;
		price = builder.price;
		whoWantsIt = builder.whoWantsIt;
		favoriteName = builder.favoriteName;
		selectedOptions = builder.selectedOptions;
		hiddenOptionIds = builder.hiddenOptionIds;
		menuItemType = builder.menuItemType;
		userSelectionIndex = builder.userSelectionIndex;
		userSelectionListName = builder.userSelectionListName;
	}

	/**
	 * Leaves every field null or zero; the getters still return empty strings and lists.
	 */
	public OrderItem() {

	}

	protected OrderItem(Parcel in) {
		this.menuItemId = in.readString();
		this.id = in.readString();
		this.name = in.readString();
		this.cartIndex = in.readInt();
		this.quantity = in.readInt();
		this.price = in.readDouble();
		this.whoWantsIt = in.readString();
		this.favoriteName = in.readString();
		this.selectedOptions = in.createTypedArrayList(CustomizationOption.CREATOR);
		this.hiddenOptionIds = in.createStringArrayList();
		int tmpMenuItemType = in.readInt();
		// -1 maps back to null, and any other value indexes MenuItemType.values(), so a value
		// outside that range throws ArrayIndexOutOfBoundsException.
		this.menuItemType = tmpMenuItemType == -1 ? null : MenuItemType.values()[tmpMenuItemType];
		this.userSelectionIndex = (Integer) in.readSerializable();
		this.userSelectionListName = in.readString();
	}

	public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
		@Override
		public OrderItem createFromParcel(Parcel source) {
			return new OrderItem(source);
		}

		@Override
		public OrderItem[] newArray(int size) {
			return new OrderItem[size];
		}
	};

	/**
	 * Accessors like this one read fields directly and skip the empty-value defaults the public
	 * getters apply.
	 */
	static String menuItemIdOf(OrderItem instance) {
		return instance.menuItemId;
	}

	static List hiddenOptionIdsOf(OrderItem instance) {
		return instance.hiddenOptionIds;
	}

	static String idOf(OrderItem instance) {
		return instance.id;
	}

	static MenuItemType menuItemTypeOf(OrderItem instance) {
		return instance.menuItemType;
	}

	static String nameOf(OrderItem instance) {
		return instance.name;
	}

	static int cartIndexOf(OrderItem instance) {
		return instance.cartIndex;
	}

	static int quantityOf(OrderItem instance) {
		return instance.quantity;
	}

	static double priceOf(OrderItem instance) {
		return instance.price;
	}

	static String whoWantsItOf(OrderItem instance) {
		return instance.whoWantsIt;
	}

	static String favoriteNameOf(OrderItem instance) {
		return instance.favoriteName;
	}

	static List selectedOptionsOf(OrderItem instance) {
		return instance.selectedOptions;
	}

	static Integer userSelectionIndexOf(OrderItem instance) {
		return instance.userSelectionIndex;
	}

	static String userSelectionListNameOf(OrderItem instance) {
		return instance.userSelectionListName;
	}
}
