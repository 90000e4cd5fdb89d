/*
 * Shows one past order in the shared item details layout. The fields the layout has but this
 * screen does not use are hidden, the total and confirmation number fill the rest, and one row is
 * added per item. The check-in button calls the ordering service; a success records the check-in
 * and leaves the button disabled, and a failure shows a snackbar and enables it again.
 */
package app.checkin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.ItemDetailsBinding;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.ColorIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.rx.LoadingSubscriber;

import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;
import com.welrovan.jimmyjohns.utils.RecentOrderUtils;
import com.welrovan.jimmyjohns.utils.SnackbarHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * One past order: confirmation number, total and items, with a check-in button while
 * RecentOrderUtils allows a check-in; checking in tells the store the customer has arrived.
 */
public class CheckInFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the order and onCreateView reads it back.
     */
    private static final String ARG_ORDER = "ARG_RECENT_ORDER";

    /**
     * Assigned in onCreateView and used by the subscriber callbacks, which check isAdded before
     * touching it.
     */
    private ItemDetailsBinding binding;

    public static CheckInFragment newInstance(RecentOrder order) {
        CheckInFragment fragment = new CheckInFragment();
        Bundle args = new Bundle();
        // Passed as a Parcelable argument, so the order is rebuilt from the bundle when the
        // fragment is recreated.
        args.putParcelable(ARG_ORDER, order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ItemDetailsBinding.inflate(inflater, container, false);
        // requireArguments throws if the fragment was created without newInstance's arguments.
        RecentOrder order = requireArguments().getParcelable(ARG_ORDER);
        // The layout is shared with other screens; these views have no content here, so they are
        // hidden.
        binding.nameText.setVisibility(View.GONE);
        binding.priceText.setVisibility(View.GONE);
        binding.totalText.setVisibility(View.GONE);
        binding.noteText.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.GONE);
        binding.detailText.setText(AppContext.getFormattedString(StringIds2.confirmationNumberFormat, order.getConfirmationNumber()));
        // The quantity view shows the order total here, formatted by CurrencyFormatter.
        binding.quantityText.setText(AppContext.getFormattedString(StringIds2.orderTotalFormat, CurrencyFormatter.formatPrice(order.getLedger().getTotal(), true)));
        for (OrderItem item : order.getOrderItems()) {
            // Inflated against detailsContainer for layout params, then added by hand on the next
            // lines.
            View row = inflater.inflate(ColorIds.orderItemRow, binding.detailsContainer, false);
            ((TextView) row.findViewById(ResourceIds.itemName)).setText(item.getName());
            binding.detailsContainer.addView(row);
        }
        binding.starButton.setText(StringIds2.arrival_check_in);
        // Hidden when RecentOrderUtils rules the order out, so a past or already handled order
        // shows no button.
        binding.starButton.setVisibility(RecentOrderUtils.canCheckIn(order) ? View.VISIBLE : View.GONE);
        binding.starButton.setOnClickListener(v -> checkIn(order));
        return binding.getRoot();
    }

    private void checkIn(RecentOrder order) {
        // The result is observed on the main thread, so the callbacks below can touch views.
        OrderingService.getInstance().submitArrivalNotification(order)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object updated) {
                        // Recorded before the isAdded check, so the check-in is stored even if the
                        // screen is gone.
                        RecentOrderUtils.recordCheckIn((RecentOrder) updated);
                        // The callback can arrive after the view is torn down; without this check,
                        // the binding could be touched on a detached fragment.
                        if (isAdded()) {
                            binding.starButton.setText(StringIds2.arrival_checked_in);
                            binding.starButton.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(JimmyJohnsException error) {
                        SnackbarHelper.show(getActivity(), error, null);
                        if (isAdded()) {
                            // Enabled again so the user can retry after a failure.
                            binding.starButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onProgressStateChanged(boolean loading) {
                        // Only disables: a checked-in order keeps its button disabled once loading ends.
                        if (isAdded() && loading) {
                            binding.starButton.setEnabled(false);
                        }
                    }
                });
    }
}
