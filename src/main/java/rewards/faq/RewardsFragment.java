/*
 * Hosts the FAQ list for a RewardsPresenter built from the shared AppConfigStore and a Contentful
 * client. The presenter switches between three states. showFaqs shows groupView and hides
 * listContainer, and showError does the reverse. showEmpty hides both while the first load runs.
 * The adapter is made in onCreate and attached in onViewCreated, and it calls scrollToItem when a
 * row is tapped.
 */
package rewards.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.OrderListBinding;
import app.network.AppConfigStore;
import app.resources.StringIds;
import app.session.ApiConfig;
import base.BaseFragment;

import cart.CartPresenter;

import com.welrovan.jimmyjohns.api.cms.ContentfulApi;
import com.welrovan.jimmyjohns.api.cms.RewardsFaq;

import java.util.List;

/**
 * Rewards frequently asked questions (Q&A) screen.
 */
public class RewardsFragment extends BaseFragment<RewardsPresenter, OrderListBinding> implements RewardsPresenter.RewardsView, RewardsFaqAdapter.ScrollListener {

    private RewardsFaqAdapter faqAdapter;

    private void onReloadClick(View view) {
        getPresenter().reload();
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public void onAction() {
        getAnalytics().trackRewardsFaqScreen(this);
    }

    @Override
    public RewardsPresenter createPresenter(Bundle savedInstanceState) {
        ApiConfig apiConfig = ApiConfig.getInstance();
        // A new Contentful client is made for each presenter, using the environment and the
        // content preview flag from ApiConfig.
        ContentfulApi contentfulApi = new ContentfulApi(apiConfig.getContentfulEnvironment(), apiConfig.isContentPreviewEnabled());

        return new RewardsPresenter(this, AppConfigStore.getInstance(), contentfulApi);
    }

    @Override
    public OrderListBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return OrderListBinding.inflate(inflater, parent, false);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void scrollToItem(int position) {
        // Called on each row tap before the row toggles, so the tapped row is brought into view.
        getBinding().recyclerView.scrollToPosition(position);
    }

    @Override
    public void showProgress(boolean show) {
        // The progress indicator sits in the toolbar, so it is visible in every state, including
        // when the list and error views are both hidden.
        getBinding().toolbarBinding.progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmpty() {
        getBinding().groupView.setVisibility(View.GONE);
        getBinding().listContainer.setVisibility(View.GONE);
    }

    @Override
    public void showFaqs(List<RewardsFaq> items) {
        faqAdapter.setItems(items);
        getBinding().groupView.setVisibility(View.VISIBLE);
        getBinding().listContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onViewCreated attaches it to the RecyclerView.
        faqAdapter = new RewardsFaqAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The footer holds the error message; the second star button is hidden so only the retry
        // button remains.
        getBinding().footerBinding.titleText.setText(StringIds.rewardsFaqErrorTitle);
        getBinding().footerBinding.subtitleText.setText(StringIds.rewardsFaqErrorMessage);
        getBinding().footerBinding.badge.setVisibility(View.VISIBLE);
        getBinding().footerBinding.secondStar.setVisibility(View.GONE);
        getBinding().footerBinding.firstStar.setText(StringIds.retry);
        // Retry re-runs the presenter's content load.
        getBinding().footerBinding.firstStar.setOnClickListener(this::onReloadClick);
        getBinding().recyclerView.setAdapter(faqAdapter);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void showError() {
        getBinding().groupView.setVisibility(View.GONE);
        getBinding().listContainer.setVisibility(View.VISIBLE);
    }
}
