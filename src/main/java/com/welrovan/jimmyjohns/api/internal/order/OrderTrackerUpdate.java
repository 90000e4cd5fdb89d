/*
 * Carries the tracking history of one order as a list of timestamped states, along with its ids
 * and fulfilment type. Getters replace null fields with defaults, and an absent order type counts
 * as DELIVERY. From the list it derives the furthest state reached and a per-state display list.
 * The Parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import util.StringUtils;

public class OrderTrackerUpdate implements Parcelable {

	private String orderId;
	private String subscriptionId;
	private List<OrderTrackerStatus> orderTrackerStatuses;
	private OrderType orderType;

	public OrderTrackerUpdate(String orderId, String subscriptionId,
	                          List<OrderTrackerStatus> orderTrackerStatuses, OrderType orderType) {
		this.orderId = orderId;
		this.subscriptionId = subscriptionId;
		this.orderTrackerStatuses = orderTrackerStatuses;
		this.orderType = orderType;
	}

	@NonNull
	public String getOrderId() {
		return StringUtils.orEmpty(orderId);
	}

	@NonNull
	public String getSubscriptionId() {
		return StringUtils.orEmpty(subscriptionId);
	}

	@NonNull
	public List<OrderTrackerStatus> getOrderTrackerStatuses() {
		if (orderTrackerStatuses == null) {
			orderTrackerStatuses = new ArrayList<>();
		}
		return orderTrackerStatuses;
	}

	@NonNull
	public OrderType getOrderType() {
		// A missing type falls back to DELIVERY rather than null.
		return orderType != null ? orderType : OrderType.DELIVERY;
	}

	@Nullable
	public OrderTrackerStatus getMostProgressedStatus() {
		OrderTrackerStatus result = null;
		for (OrderTrackerStatus status : getOrderTrackerStatuses()) {
			OrderTrackerState resultState = result != null ? result.getState() : OrderTrackerState.UNKNOWN;
			// The comparison is strict, so among statuses with equal progress the first in list
			// order wins. UNKNOWN (0) is never chosen, and a list holding only UNKNOWN statuses
			// returns null.
			if (status.getState().getProgressNumber() > resultState.getProgressNumber()) {
				result = status;
			}
		}
		return result;
	}

	@NonNull
	public OrderTrackerState getMostProgressedState() {
		OrderTrackerStatus status = getMostProgressedStatus();
		// Turns "no progressed status" into UNKNOWN so callers always get a state.
		return status == null ? OrderTrackerState.UNKNOWN : status.getState();
	}

	@NonNull
	public List<OrderTrackerStatus> getOrderTrackerStatusesFilteredForDisplay() {
		List<OrderTrackerStatus> statuses = getOrderTrackerStatuses();
		// Sorts the stored list in place, so this reordering stays visible through
		// getOrderTrackerStatuses afterwards.
		statuses.sort(Comparator.comparing(OrderTrackerStatus::getTime));
		// List.sort is stable, so this second sort groups statuses by enum declaration order while
		// keeping each group in time order, e.g. RECEIVED 10:05, DELIVERED 10:30, RECEIVED 10:00
		// becomes RECEIVED 10:00, RECEIVED 10:05, DELIVERED 10:30.
		statuses.sort(Comparator.comparing(OrderTrackerStatus::getState));

		// keeps the first status of each state
		List<OrderTrackerState> checker = new ArrayList<>();
		List<OrderTrackerStatus> result = new ArrayList<>();
		// Because each group is time-sorted, the kept status is the earliest one for its state;
		// the example above gives RECEIVED 10:00 and DELIVERED 10:30.
		for (OrderTrackerStatus status : statuses) {
			if (!checker.contains(status.getState())) {
				checker.add(status.getState());
				result.add(status);
			}
		}
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.orderId);
		dest.writeString(this.subscriptionId);
		dest.writeTypedList(this.orderTrackerStatuses);
		// The order type goes out as its ordinal with -1 for null, matching the read in the Parcel
		// constructor.
		dest.writeInt(this.orderType == null ? -1 : this.orderType.ordinal());
	}

	protected OrderTrackerUpdate(Parcel in) {
		this.orderId = in.readString();
		this.subscriptionId = in.readString();
		this.orderTrackerStatuses = in.createTypedArrayList(OrderTrackerStatus.CREATOR);
		int tmpOrderType = in.readInt();
		this.orderType = tmpOrderType == -1 ? null : OrderType.values()[tmpOrderType];
	}

	public static final Parcelable.Creator<OrderTrackerUpdate> CREATOR = new Parcelable.Creator<OrderTrackerUpdate>() {
		@Override
		public OrderTrackerUpdate createFromParcel(Parcel source) {
			return new OrderTrackerUpdate(source);
		}

		@Override
		public OrderTrackerUpdate[] newArray(int size) {
			return new OrderTrackerUpdate[size];
		}
	};
}
