/*
 * Pairs an order-tracking state with the time it was reached, and is Parcelable so it can travel
 * inside OrderTrackerUpdate. The time is parcelled as a Serializable and the state as its enum
 * ordinal.
 */
package com.welrovan.jimmyjohns.api.internal.order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.threeten.bp.LocalDateTime;

public class OrderTrackerStatus implements Parcelable {

	private LocalDateTime time;
	private OrderTrackerState state;

	public OrderTrackerStatus(@NonNull LocalDateTime time, @NonNull OrderTrackerState state) {
		this.time = time;
		this.state = state;
	}

	@NonNull
	public LocalDateTime getTime() {
		return time;
	}

	@NonNull
	public OrderTrackerState getState() {
		return state;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this.time);
		// The state is written as its ordinal, with -1 for null, so reordering OrderTrackerState
		// constants changes how stored parcels decode; the read order in the Parcel constructor
		// must stay time first, then state.
		dest.writeInt(this.state == null ? -1 : this.state.ordinal());
	}

	protected OrderTrackerStatus(Parcel in) {
		this.time = (LocalDateTime) in.readSerializable();
		int tmpState = in.readInt();
		// Only -1 becomes null, and any other number must be a valid OrderTrackerState ordinal.
		this.state = tmpState == -1 ? null : OrderTrackerState.values()[tmpState];
	}

	public static final Parcelable.Creator<OrderTrackerStatus> CREATOR = new Parcelable.Creator<OrderTrackerStatus>() {
		@Override
		public OrderTrackerStatus createFromParcel(Parcel source) {
			return new OrderTrackerStatus(source);
		}

		@Override
		public OrderTrackerStatus[] newArray(int size) {
			return new OrderTrackerStatus[size];
		}
	};
}
