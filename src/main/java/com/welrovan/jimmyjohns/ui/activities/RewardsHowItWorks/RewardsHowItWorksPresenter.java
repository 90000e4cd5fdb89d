/*
 * Loads the rewards "how it works" content from ContentfulApi, keeps it in AppConfigStore, and
 * chooses one of three view states: the list, the fallback, or hidden content. onStart shows
 * whatever is cached, or hides the content when nothing is cached, and then always starts a fresh
 * load. onNext stores the result and shows either the list or the fallback, depending on whether
 * the store's how-it-works list is non-empty. An error shows the fallback only when nothing is
 * cached. retry reloads, and close finishes the view.
 */
package com.welrovan.jimmyjohns.ui.activities.RewardsHowItWorks;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.lifecycle.BasePresenter;
import app.network.AppConfigStore;
import app.rx.LoadingSubscriber;


import cart.Callback;

import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.cms.RewardsScreenContent;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;

import java.util.List;

public class RewardsHowItWorksPresenter extends BasePresenter {

    interface RewardsHowItWorksView extends Callback {

        void setLoading(boolean isLoading);

        void hideContent();

        void finish();

        boolean isValid();

        void showFallback();

        void showRewards(List howItWorks);
    }

    private final RewardsHowItWorksView view;
    private final ContentfulApi api;
    final AppConfigStore store;

    public RewardsHowItWorksPresenter(
            RewardsHowItWorksView view,
            ContentfulApi api,
            AppConfigStore store
    ) {
        this.view = view;
        this.api = api;
        this.store = store;
    }

    private void loadRewards() {
        api.getRewardsScreenContent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<RewardsScreenContent>() {
                    @Override
                    public void onNext(RewardsScreenContent content) {
                        // The store is updated before the isValid check, so a result that arrives
                        // after the view is gone is still cached for the next onStart.
                        store.setRewardsScreenContent(content);
                        if (!view.isValid()) {
                            return;
                        }
                        // The decision reads back from the store rather than from content, so it
                        // reflects whatever getHowItWorks yields once the new content is set.
                        if (hasContent()) {
                            view.showRewards(store.getHowItWorks());
                        }
                        else {
                            view.showFallback();
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException e) {
                        // Cached content stays visible; the fallback only replaces an empty screen
                        if (view.isValid() && !hasContent()) {
                            view.showFallback();
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean isLoading) {
                        if (view.isValid()) {
                            view.setLoading(isLoading);
                        }
                    }
                });
    }

    private boolean hasContent() {
        // Needs getHowItWorks to return a non-null list; an empty list counts as no content, both
        // for what onStart shows and for whether errors bring up the fallback.
        return !store.getHowItWorks().isEmpty();
    }

    void close() {
        view.finish();
    }

    void retry() {
        // Nothing is reset before reloading; the visible state changes only when onNext, onError
        // or the progress callback fires.
        loadRewards();
    }

    @Override
    public void onResume() {
        view.onAction();
    }

    @Override
    public void onStart() {
        // Show cached content right away, then refresh it
        if (hasContent()) {
            view.showRewards(store.getHowItWorks());
        }
        else {
            view.hideContent();
        }
        // Because this runs on every onStart, coming back to the screen refreshes the content even
        // when a cached copy is already on display.
        loadRewards();
    }
}
