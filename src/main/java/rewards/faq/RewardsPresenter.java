/*
 * Loads rewards FAQ content and picks which state the view shows, using AppConfigStore as a cache
 * of the last content. onStart shows cached FAQs, or the empty state when none are cached, and
 * then always fetches. A successful fetch is stored before the view is checked, so later starts
 * can reuse it. Failures switch to the error state only when nothing is cached, so FAQs already on
 * screen stay after a failed refresh.
 */
package rewards.faq;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.cms.RewardsFaq;
import com.welrovan.jimmyjohns.api.cms.RewardsScreenContent;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;

import app.lifecycle.BasePresenter;
import app.network.AppConfigStore;
import app.rx.LoadingSubscriber;

import cart.Callback;

import java.util.List;

public class RewardsPresenter extends BasePresenter {

    final RewardsView view;
    final AppConfigStore repository;
    private final ContentfulApi api;

    public RewardsPresenter(RewardsView view, AppConfigStore repository, ContentfulApi api) {
        this.view = view;
        this.repository = repository;
        this.api = api;
    }

    /**
     * Called by the fragment's retry button.
     */
    void reload() {
        loadContent();
    }

    private void loadContent() {
        api.getRewardsScreenContent().observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            public void onSuccess(@NonNull RewardsScreenContent rewardsScreenContent) {
                // Stored even when the view is gone, so the next onStart can show it at once.
                repository.setRewardsScreenContent(rewardsScreenContent);
                if (!view.isValid()) {
                    return;
                }
                // Content with an empty FAQ list counts as an error and shows the retry panel.
                if (hasFaqs()) {
                    view.showFaqs(repository.getFaqs());
                } else {
                    view.showError();
                }
            }

            @Override
            public void onError(@NonNull JimmyJohnsException exception) {
                if (!view.isValid()) {
                    return;
                }
                if (!hasFaqs()) {
                    view.showError();
                }
            }

            @Override
            public void onNext(Object o) {
                onSuccess((RewardsScreenContent) o);
            }

            @Override
            public void onProgressStateChanged(boolean isInProgress) {
                if (view.isValid()) {
                    view.showProgress(isInProgress);
                }
            }
        });
    }

    private boolean hasFaqs() {
        return !repository.getFaqs().isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onAction();
    }

    /**
     * Runs on each start, so returning to the screen shows cached FAQs at once and still
     * refetches.
     */
    @Override
    public void onStart() {
        if (hasFaqs()) {
            view.showFaqs(repository.getFaqs());
        } else {
            view.showEmpty();
        }
        loadContent();
    }

    interface RewardsView extends Callback {
        boolean isValid();

        void showProgress(boolean show);

        void showEmpty();

        void showError();

        void showFaqs(List<RewardsFaq> items);
    }
}
