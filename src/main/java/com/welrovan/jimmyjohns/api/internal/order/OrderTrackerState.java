/*
 * Order progress steps ranked by progressNumber, from UNKNOWN at 0 up to DELIVERED at 4.
 */
package com.welrovan.jimmyjohns.api.internal.order;

public enum OrderTrackerState {
	UNKNOWN(0),
	RECEIVED(1),
	OUT_FOR_DELIVERY(2),
	READY_FOR_PICKUP(3),
	DELIVERED(4);

	private int progressNumber;

	OrderTrackerState(int progressNumber) {
		this.progressNumber = progressNumber;
	}

	public int getProgressNumber() {
		return progressNumber;
	}
}
