/*
 * Fills one order-item row of a RecyclerView. bind picks the item for the adapter position, sets
 * its name, quantity and price, then renderCustomizations rebuilds the summary list below it. The
 * summary holds a "who wants it" line and one dash-prefixed line per visible option, with invalid
 * options drawn in a different colour. The summary is hidden when there is neither a name nor any
 * options.
 */
package app.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CartSummaryBinding;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import java.util.List;

public class OrderItemViewHolder extends RecyclerView.ViewHolder {
    private final CartSummaryBinding binding;
    /**
     * Set by bind and read by renderCustomizations, so bind must run first.
     */
    private OrderItem orderItem;

    public OrderItemViewHolder(CartSummaryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private void renderCustomizations() {
        // Holders are recycled, so rows from an earlier item are removed before new ones are
        // added.
        binding.summaryLayout.removeAllViews();
        String whoWantsIt = orderItem.getWhoWantsIt();
        List<CustomizationOption> options = orderItem.getVisibleOptions();
        // getWhoWantsIt must not return null, because isEmpty is called on it.
        if (whoWantsIt.isEmpty() && options.isEmpty()) {
            binding.summaryLayout.setVisibility(View.GONE);
        } else {
            binding.summaryLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = (LayoutInflater) binding.getRoot().getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With no inflater, the summary stays visible but empty.
            if (inflater != null) {
                if (!whoWantsIt.isEmpty()) {
                    TextView view = (TextView) inflater.inflate(LayoutIds.orderItemOption, null);
                    view.setText(itemView.getContext().getString(StringIds2.whoWantsItFormat, orderItem.getWhoWantsIt()));
                    binding.summaryLayout.addView(view);
                }
                if (!options.isEmpty()) {
                    for (CustomizationOption option : options) {
                        // The normal option colour is used unless the option reports itself as
                        // invalid.
                        int color = binding.getRoot().getContext().getResources().getColor(ColorIds.optionText);
                        if (!option.isValid()) {
                            color = binding.getRoot().getContext().getResources().getColor(ColorIds.invalidOptionText);
                        }
                        // Each option line is prefixed with an em dash and a space, for example "—
                        // Extra cheese".
                        binding.summaryLayout.addView(
                                createOptionView("\u2014 " + option.getName(), color, inflater));
                    }
                }
            }
        }
    }

    private TextView createOptionView(String text, int textColor, LayoutInflater inflater) {
        TextView view = (TextView) inflater.inflate(LayoutIds.orderItemOption, null);
        view.setText(text);
        view.setTextColor(textColor);
        return view;
    }

    public void bind(Order model, int position) {
        // A null order leaves the holder showing whatever it held before.
        if (model == null) {
            return;
        }
        List<OrderItem> items = model.getOrderItems();
        binding.footerLayout.setVisibility(View.VISIBLE);

        // Adapter positions are offset by one, so position 1 shows item index 0. The position must
        // be at least 1.
        orderItem = items.get(position - 1);
        // The itemTwo block is shown only on the first item's row.
        binding.itemTwo.getRoot().setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        binding.ctrlTvdelicatesseetitle.setText(orderItem.getName());
        binding.itemCounterText.setText("x " + orderItem.getQuantity());
        binding.ctrlTvdelicatessecompleteregular71.setText(CurrencyFormatter.formatPrice(orderItem.getPrice(), true));

        renderCustomizations();
    }
}
