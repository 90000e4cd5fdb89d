/*
 * Shows one rewards message with its header image, title and body, and offers a delete action in
 * the options menu. newInstance stores the message in the arguments under "REWARDS_MESSAGE", and
 * both getToolbarTitle and createPresenter read it back from there, so the fragment must be
 * created through newInstance. The presenter receives the message and drives the screen through
 * the view callbacks: progress, error dialogs, showMessage, loadMessage and pop. The view fields
 * are filled when the layout is bound and must not be used before binding or after unbind.
 */
package com.welrovan.jimmyjohns.ui.screens.RewardsMessageDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsMessage;
import com.squareup.picasso.Picasso;

import helpers.ActivityUtils;
import helpers.DialogFactory;

import imaging.ImageLoadCallback;

import managers.OrderManager;

import mvp.MvpFragment;

import repositories.AccountRepository;

import app.rx.SchedulerProvider;

import services.ServiceLocator;

import util.StringUtils;

public final class RewardsMessageDetailsFragment extends MvpFragment<RewardsMessageDetailsPresenter>
        implements RewardsMessageDetailsPresenter.RewardsMessageDetailsView {
    /**
     * Bound by id from fragment_rewards_message_details when the layout is bound, and set back to
     * null on unbind.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.header_image)
    ImageView headerImage;

    @BindView(R.id.title_label)
    TextView titleLabel;

    @BindView(R.id.body_label)
    TextView bodyLabel;

    @Nullable
    @Override
    public View inflateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_rewards_message_details, container, false);
    }

    /**
     * Create a new instance of this fragment.
     *
     * @return A new instance of this fragment.
     */
    @NonNull
    public static RewardsMessageDetailsFragment newInstance(@NonNull final RewardsMessage message) {
        final RewardsMessageDetailsFragment fragment = new RewardsMessageDetailsFragment();
        final Bundle args = new Bundle();

        // The key has to match the reads in getToolbarTitle and createPresenter, or both will get
        // a null message.
        args.putParcelable("REWARDS_MESSAGE", message);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The toolbar title is set to the title of the rewards message.
     */
    @Override
    protected String getToolbarTitle() {
        final Bundle args = getArguments();

        // This needs the arguments bundle that newInstance sets, but the message inside it may
        // still be null.
        final RewardsMessage message = args.getParcelable("REWARDS_MESSAGE");

        if (message != null) {
            return message.getTitle();
        } else {
            // With no message the toolbar shows an empty title rather than null.
            return "";
        }
    }

    @Override
    protected boolean showsBackArrow() {
        return true;
    }

    public OrderManager getNavigator() {
        return OrderManager.getInstance();
    }

    @Override
    public RewardsMessageDetailsPresenter createPresenter(@Nullable final Bundle savedInstanceState) {
        final Bundle args = getArguments();

        // A null message is not rejected here and is passed to the presenter as it is.
        final RewardsMessage message = args.getParcelable("REWARDS_MESSAGE");

        return new RewardsMessageDetailsPresenter(
                this,
                message,
                ServiceLocator.getInstance(),
                AccountRepository.getInstance(),
                SchedulerProvider.getInstance()
        );
    }

    @Override
    public void setProgressVisible(final boolean visible) {
        // GONE removes the bar from layout, so it takes no space while it is hidden.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(
            final JimmyJohnsException exception,
            @Nullable final DialogFactory.DialogCallback positiveClickCallback
    ) {
        DialogFactory.showErrorDialog(getActivity(), exception, positiveClickCallback);
    }

    @Override
    public void pop() {
        // The back stack is popped only while ActivityUtils.isActive reports the activity as
        // active, so a late presenter call does not act on an activity that is going away.
        if (ActivityUtils.isActive(getActivity())) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void loadMessage() {
        // Hands the presenter's current message to the shared OrderManager navigator, together
        // with this fragment as the caller.
        getNavigator().openMessage(this, getPresenter().getMessage());
    }

    @Override
    public void showMessage(@NonNull final RewardsMessage message) {
        final String imageUrl = message.getImageUrl();

        // When there is no image URL, nothing is loaded and the header is hidden straight away.
        if (!StringUtils.isEmpty(imageUrl)) {
            Picasso.get()
                    .load(imageUrl)
                    .into(headerImage, new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            // Picasso reports back later, possibly after the fragment has been
                            // detached, so the header is only changed while isAdded() is true.
                            if (isAdded()) {
                                headerImage.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (isAdded()) {
                                headerImage.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            headerImage.setVisibility(View.GONE);
        }

        // Title and body are set at once, while the image loads on its own, so the text does not
        // wait for it or depend on whether it loads.
        titleLabel.setText(message.getTitle());
        bodyLabel.setText(message.getBody());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the delete item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.rewards_message_details_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Delete is handed to the presenter, and returning true marks the click as handled so it
        // goes no further.
        if (item.getItemId() == R.id.delete_message) {
            getPresenter().deleteMessage();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
