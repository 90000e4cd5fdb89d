/*
 * Shows each reward event order as a card in a list. A card has a headline based on the kinds of
 * events in the order, an optional date, optional icons, and one text row per event. getView
 * inflates a new card only when no recycled view is passed in, and stores a holder in the view's
 * tag. It then rebinds the card through bindOrder every time. bindOrder resets the images and
 * child rows, so a recycled card keeps nothing from the item it showed before.
 */
package app.rewards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardEvent;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrder;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrderType;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventType;

import app.binding.LinearCardBinding;
import app.resources.ColorIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;

import java.util.ArrayList;

import com.welrovan.jimmyjohns.utils.DateFormats;

final class RewardOrderAdapter extends ArrayAdapter {

    RewardOrderAdapter(Context context) {
        super(context, 0, new ArrayList());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View toReturn = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            LinearCardBinding binding = LinearCardBinding.inflate(inflater, parent, false);
            toReturn = binding.getRoot();
            toReturn.setTag(new RewardOrderViewHolder(binding));
        }
        // Items must be RewardEventOrder instances; any other item type fails this cast.
        RewardOrderViewHolder.bind((RewardOrderViewHolder) toReturn.getTag(), (RewardEventOrder) getItem(position));
        return toReturn;
    }

    protected class RewardOrderViewHolder {

        private LinearCardBinding binding;

        private RewardOrderViewHolder(LinearCardBinding binding) {
            this.binding = binding;
        }

        static void bind(RewardOrderViewHolder holder, RewardEventOrder item) {
            holder.bindOrder(item);
        }

        private View createEventRow(String value) {
            // contentLayout is passed only to supply layout params. The row is not attached here;
            // bindOrder adds it.
            View row = LayoutInflater.from(getContext()).inflate(ColorIds.rowLayout, binding.contentLayout, false);
            TextView title = row.findViewById(ResourceIds.rowTitle);
            title.setText(value);
            return row;
        }

        private void bindOrder(RewardEventOrder item) {
            boolean earned = false;
            boolean redeemed = false;

            // An order that has both additions and subtractions counts as earned, because earned
            // is tested first below. Event types other than these four set neither flag.
            for (RewardEvent event : item.getRewardEvents()) {
                switch (event.getType()) {
                    case ADDITION:
                    case VOIDED_ADDITION:
                        earned = true;
                        break;
                    case SUBTRACTION:
                    case VOIDED_SUBTRACTION:
                        redeemed = true;
                        break;
                }
            }

            // All three images start hidden because the card may be recycled. Each branch below
            // turns on only what it needs.
            binding.icon.setVisibility(View.GONE);
            binding.firstImage.setVisibility(View.GONE);
            binding.secondImage.setVisibility(View.GONE);
            if (earned) {
                // The count covers every event, not just additions. For example, one addition plus
                // one subtraction gives the plural earned text.
                if (item.getRewardEvents().size() > 1) {
                    binding.secondText.setText(StringIds2.rewardsEarned);
                } else {
                    binding.secondText.setText(StringIds2.rewardEarned);
                }
            } else if (redeemed) {
                binding.icon.setVisibility(View.VISIBLE);
                if (item.getRewardEvents().size() > 1) {
                    binding.secondText.setText(StringIds2.rewardsRedeemed);
                } else {
                    binding.secondText.setText(StringIds2.rewardRedeemed);
                }
            } else {
                binding.secondText.setText(StringIds2.rewardActivity);
            }

            // The order type overrides the event-based choice. EXPIRED swaps the icon for
            // firstImage and replaces the text. VOIDED keeps the text but shows secondImage in
            // place of the icon. VISIT replaces the text and shows no image.
            if (item.getType() == RewardEventOrderType.EXPIRED) {
                binding.icon.setVisibility(View.GONE);
                binding.firstImage.setVisibility(View.VISIBLE);
                binding.secondText.setText(StringIds2.rewardExpired);
            } else if (item.getType() == RewardEventOrderType.VOIDED) {
                binding.icon.setVisibility(View.GONE);
                binding.secondImage.setVisibility(View.VISIBLE);
            } else if (item.getType() == RewardEventOrderType.VISIT) {
                binding.icon.setVisibility(View.GONE);
                binding.secondImage.setVisibility(View.GONE);
                binding.secondText.setText(StringIds2.rewardVisit);
            }

            bindDate(item);

            // Remove any existing rows
            binding.contentLayout.removeAllViews();
            // The rows were cleared above because a recycled card still holds the previous order's
            // rows. An order with no events hides the row area.
            if (item.getRewardEvents().size() > 0) {
                binding.contentLayout.setVisibility(View.VISIBLE);
            } else {
                binding.contentLayout.setVisibility(View.GONE);
            }

            // Add a row for each reward event
            for (RewardEvent event : item.getRewardEvents()) {
                String extra = "";
                // Suffixes appear only when the order has more than one event. Two events of types
                // ADDITION and SUBTRACTION give rows "Title (Earned)" and "Title (Redeemed)". A
                // single event shows its bare title. Voided events get the same suffix as their
                // base type.
                if (item.getRewardEvents().size() > 1) {
                    if (event.getType()
                            == RewardEventType.ADDITION || event.getType() == RewardEventType.VOIDED_ADDITION) {
                        extra = " (Earned)";
                    } else if (event.getType()
                            == RewardEventType.SUBTRACTION || event.getType() == RewardEventType.VOIDED_SUBTRACTION) {
                        extra = " (Redeemed)";
                    }
                }

                View eventRow = createEventRow(event.getTitle() + extra);
                binding.contentLayout.addView(eventRow);
            }
        }

        /**
         * Expired orders show no date. All other orders show their date formatted as month, day
         * and year.
         */
        private void bindDate(RewardEventOrder item) {
            if (item.getType() == RewardEventOrderType.EXPIRED) {
                binding.firstText.setVisibility(View.GONE);
            } else {
                binding.firstText.setVisibility(View.VISIBLE);
                binding.firstText.setText(DateFormats.formatMonthDayYear(item.getDate()));
            }
        }
    }
}
