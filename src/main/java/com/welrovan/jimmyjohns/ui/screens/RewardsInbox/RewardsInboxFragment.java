/*
 * Shows the rewards message inbox as a list with a progress bar, an empty-state panel and an
 * options menu, and acts as the view half of RewardsInboxPresenter. The presenter is built with
 * this fragment and shared singletons. It then drives the screen through showLoading,
 * showMessages, showLoadFailure, showError and setMenuEnabled, while menu actions and the retry
 * button go back to it. One RewardsMessagesAdapter is created lazily and shared: onAttach gives it
 * the hosting context as its listener, and onViewCreated attaches it to the list. The @BindView
 * fields are usable only between view creation and unbind.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsInbox;

import a4.ServiceLocator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b4.OrderManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.welrovan.jimmyjohns.ui.views.StarButton;

import mvp.MvpFragment;

import i6.RewardsMessagesAdapter;

import j4.AccountRepository;

import java.util.List;
import java.util.Set;

import m6.DialogFactory;

import app.rx.SchedulerProvider;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

public final class RewardsInboxFragment extends MvpFragment<RewardsInboxPresenter>
        implements RewardsInboxPresenter.RewardsInboxView {
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.empty_state) View emptyState;
    @BindView(R.id.emptyStateHeaderMessage) TextView emptyStateHeaderMessage;
    @BindView(R.id.emptyStateDescription) TextView emptyStateDescription;
    @BindView(R.id.emptyStateButtonContainer) View emptyStateButtonContainer;
    @BindView(R.id.leftOrMainStarButton) StarButton leftOrMainStarButton;
    @BindView(R.id.rightStarButton) StarButton rightStarButton;

    private RewardsMessagesAdapter adapter;
    /**
     * Selects which menu resource onCreateOptionsMenu inflates. It starts false, so the disabled
     * menu shows until setMenuEnabled(true) is called.
     */
    private boolean menuEnabled = false;

    /**
     * Lazy creation lets onAttach, which runs before any view exists, and onViewCreated share one
     * adapter instance.
     */
    @NonNull
    private RewardsMessagesAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RewardsMessagesAdapter();
        }

        return adapter;
    }

    public OrderManager getComponent() {
        return OrderManager.getInstance();
    }

    @Override
    public void inject() {
        getComponent().inject(this);
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected String getScreenTitle() {
        return ResourceHelper.getString(R.string.fragment_title_rewards_inbox);
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rewards_inbox, container, false);
    }

    @Override
    public RewardsInboxPresenter createPresenter(@Nullable Bundle savedInstanceState) {
        // The presenter gets this fragment as its view, plus the singleton service locator,
        // account repository and scheduler provider.
        return new RewardsInboxPresenter(
                this,
                ServiceLocator.getInstance(),
                AccountRepository.getInstance(),
                SchedulerProvider.getInstance()
        );
    }

    @Override
    public void showLoading(boolean show) {
        // The retry button and the adapter are disabled while loading and re-enabled when the
        // progress bar hides, so all three change together.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        leftOrMainStarButton.setEnabled(!show);
        getAdapter().setEnabled(!show);
    }

    @Override
    public void showError(JimmyJohnsException error, @Nullable DialogFactory.DialogCallback callback) {
        DialogFactory.showError(getActivity(), error, callback);
    }

    @Override
    public void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, and that call
        // rebuilds the menu from the new menuEnabled value.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement RewardsMessagesAdapter.Listener; otherwise this cast
        // throws ClassCastException when the fragment is attached.
        getAdapter().setListener((RewardsMessagesAdapter.Listener) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The whole menu is rebuilt on each invalidate, so the flag's value at that moment decides
        // between the two resources.
        if (menuEnabled) {
            inflater.inflate(R.menu.rewards_inbox_menu, menu);
        } else {
            inflater.inflate(R.menu.rewards_inbox_menu_disabled, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Both inbox actions are passed to the presenter and reported as handled; any other id
        // goes to the superclass.
        switch (item.getItemId()) {
            case R.id.mark_all_messages_read:
                getPresenter().markAllMessagesRead();
                return true;

            case R.id.delete_all_messages:
                getPresenter().deleteAllMessages();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(getAdapter());
        // The empty-state layout has a right button that this screen does not use, so it is hidden
        // each time the view is created.
        rightStarButton.setVisibility(View.GONE);
    }

    @Override
    public void showLoadFailure() {
        // Reuses the empty-state panel for errors. The button container is shown and the left
        // button is relabelled Retry, and its click reaches onRetryButtonClicked.
        emptyState.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyStateHeaderMessage.setText(R.string.oops);
        emptyStateDescription.setText(R.string.failure_to_retrieve_messages);
        emptyStateButtonContainer.setVisibility(View.VISIBLE);
        leftOrMainStarButton.setText(R.string.retry);
    }

    @Override
    public void showMessages(@NonNull List<RewardsMessage> messageList, @NonNull Set<String> expandedMessagesIds) {
        // An empty list shows the no-messages panel and hides the button container, so Retry
        // cannot be pressed. With three messages, the panel is hidden and the list and expanded
        // ids go to the adapter; the button container is left as it was.
        if (messageList.isEmpty()) {
            emptyState.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyStateHeaderMessage.setText(R.string.no_messages_yet);
            emptyStateDescription.setText(R.string.jimmy_johns_special_promotions);
            emptyStateButtonContainer.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            getAdapter().setMessages(messageList, expandedMessagesIds);
        }
    }

    @OnClick(R.id.leftOrMainStarButton)
    public void onRetryButtonClicked() {
        // Hides the panel before asking the presenter to reload for the current account;
        // showMessages and showLoadFailure are the methods that make it visible again.
        emptyState.setVisibility(View.GONE);
        getPresenter().loadMessages(AccountRepository.getInstance().getCurrentAccount());
    }
}
