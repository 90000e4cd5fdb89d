/*
 * Shows the session customer's rewards messages as a list, or a header panel when the list is
 * empty or loading failed, and offers an options menu for clearing and refreshing. The presenter
 * built in createPresenter does the loading and calls back through the view methods. showMessages
 * and showEmptyState switch between the header and the recycler list, setLoading gates the retry
 * button and item clicks, and setHasMessages picks which menu resource is inflated. The adapter is
 * created lazily and shared by onAttach, onViewCreated and setLoading, so it already exists when
 * onAttach runs, before the view does.
 */
package app.rewards4;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

import app.adapters.RewardsMessageAdapter;

import app.binding.RecyclerListBinding2;

import base.BaseFragment;

import java.util.List;
import java.util.Set;

import app.resources.AppContext;
import resources.R;

import app.network.OrderingService;

import cart.CartPresenter;

import app.session.SessionManager;

public final class RewardsMessagesFragment extends BaseFragment<RewardsMessagesPresenter, RecyclerListBinding2> implements RewardsMessagesPresenter.RewardsMessagesView {

    /**
     * Created on first use by getMessagesAdapter, because onAttach needs it before any view
     * exists.
     */
    private RewardsMessageAdapter messagesAdapter;

    /**
     * Read by onCreateOptionsMenu; it stays false until the presenter reports a finished load with
     * at least one message.
     */
    private boolean hasMessages = false;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return AppContext.getStringById(R.string.top_rewards_coupon_messages);
    }

    private RewardsMessageAdapter getMessagesAdapter() {
        if (messagesAdapter == null) {
            messagesAdapter = new RewardsMessageAdapter();
        }
        return messagesAdapter;
    }

    @Override
    public void showMessages(List messages, Set lastReadMessageIds) {

        // An empty list reuses the header panel as a no-messages notice and hides the rating row,
        // so no retry button appears. A non-empty list hides the header and passes the read ids to
        // the adapter.
        if (messages.isEmpty()) {
            getBinding().headerSection.getRoot().setVisibility(View.VISIBLE);
            getBinding().recyclerList.setVisibility(View.GONE);

            getBinding().headerSection.titleText.setText(R.string.lm_no_message_title);
            getBinding().headerSection.subtitleText.setText(R.string.st_no_messages_message);
            getBinding().headerSection.ratingLayout.setVisibility(View.GONE);
            return;
        }

        getBinding().headerSection.getRoot().setVisibility(View.GONE);
        getBinding().recyclerList.setVisibility(View.VISIBLE);

        getMessagesAdapter().setMessages(messages, lastReadMessageIds);
    }

    @Override
    public void onAction() {
        getAnalytics().trackRewardsMessagesScreen(this);
    }

    public CartPresenter getAnalytics() {
        return CartPresenter.getInstance();
    }

    @Override
    public RewardsMessagesPresenter createPresenter(Bundle savedInstanceState) {
        return new RewardsMessagesPresenter(this, OrderingService.getInstance(), SessionManager.getInstance(),
            EventBus.getDefault());
    }

    @Override
    public void applyWindowInsets(Insets systemBarInsets, int imeBottomInset, int cornerInset) {
        // Both the header and the list get bottom padding because either one may be the visible
        // content.
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(systemBarInsets, imeBottomInset, getBinding().headerSection.getRoot());
        WindowInsetsUtils.applyInsetsBottomPaddingDefault(systemBarInsets, imeBottomInset, getBinding().recyclerList);
    }

    @Override
    public RecyclerListBinding2 createBinding(LayoutInflater inflater, ViewGroup container) {
        return RecyclerListBinding2.inflate(inflater, container, false);
    }

    @Override
    public void showEmptyState() {

        // A load failure reuses the header panel: the rating row is shown and its first star view
        // is relabelled as the reload button, which onViewCreated wired to onRetryClicked.
        getBinding().headerSection.getRoot().setVisibility(View.VISIBLE);
        getBinding().recyclerList.setVisibility(View.GONE);

        getBinding().headerSection.titleText.setText(R.string.ty_loading_error_title);

        getBinding().headerSection.subtitleText.setText(R.string.gn_loading_error);

        getBinding().headerSection.ratingLayout.setVisibility(View.VISIBLE);

        getBinding().headerSection.firstStar.setText(R.string.cc_reload_button);
    }

    @Override
    public void setHasMessages(boolean hasMessages) {
        this.hasMessages = hasMessages;

        // Invalidating makes the framework rebuild the menu through onCreateOptionsMenu, so the
        // inflated resource matches the new flag.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // While loading, the retry button and message clicks are disabled, so no second request or
        // read action starts mid-load.
        getBinding().footerSection.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        getBinding().headerSection.firstStar.setEnabled(!isLoading);

        getMessagesAdapter().setClickEnabled(!isLoading);
    }

    @Override
    public void showError(JimmyJohnsException e, SnackbarHelper.OnActionClickListener onActionClicked) {
        SnackbarHelper.show(getActivity(), e, onActionClicked);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity must implement MessageReadListener; any other host throws
        // ClassCastException here.
        getMessagesAdapter().setListener((RewardsMessageAdapter.MessageReadListener) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The flag chooses the full menu or the empty variant. For example, after a finished load
        // of 3 messages it is true and rewards_messages is inflated.
        if (hasMessages) {
            inflater.inflate(R.menu.rewards_messages, menu);
        } else {
            inflater.inflate(R.menu.rewards_messages_empty, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuId = item.getItemId();

        // clear_messages marks the held list read through the presenter. refresh sends the held
        // list through the service filter rather than loading it afresh.
        if (menuId == R.id.clear_messages) {
            getPresenter().clearMessages();
            return true;
        } else if (menuId == R.id.refresh) {
            getPresenter().fetchMessages();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().recyclerList.setAdapter(getMessagesAdapter());

        // Only the first star view is used, as the reload button; the second is hidden.
        getBinding().headerSection.secondStar.setVisibility(View.GONE);
        getBinding().headerSection.firstStar.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View button) {
        reloadMessages();
    }

    private void reloadMessages() {
        // Hiding the header first removes the error panel while the new request runs; the result
        // then shows either the list or the header again.
        getBinding().headerSection.getRoot().setVisibility(View.GONE);
        getPresenter().loadMessages(SessionManager.getInstance().getCustomer());
    }

}
