/*
 * Keeps the RecentOrder given at construction and hands it unchanged to the view's showOrder each
 * time deliverOrder is called; it does no loading or conversion of its own.
 */
package com.welrovan.jimmyjohns.ui.activities.RecentOrderDetails;

import app.lifecycle.BasePresenter;

import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;

public class RecentOrderDetailsPresenter extends BasePresenter {

    private final RecentOrder order;
    private final RecentOrderDetailsView view;

    public RecentOrderDetailsPresenter(RecentOrderDetailsView view, RecentOrder order) {
        this.view = view;
        this.order = order;
    }

    void deliverOrder() {
        view.showOrder(order);
    }

    public interface RecentOrderDetailsView {
        void showOrder(RecentOrder order);
    }
}
