/*
 * Builds the bag screen's list as one RecyclerView adapter: a promo banner row at position 0, an
 * order details row at 1, then one row per order item (or a single empty-cart row), then an
 * optional upsell carousel, an optional promo code row, and a summary row last. The constructor
 * seeds the order, store, gift card and customer from the session, and the fragment's setters
 * replace them and trigger full rebinds. Every position is worked out from getItemCount on each
 * call, so the layout depends on the current order, promoVisible and upsellItems together. A
 * quantity override map lets one item show a pending count while the other item rows are locked.
 */
package app.order.bag;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BagItemBinding;
import app.binding.CartItemBinding;
import app.binding.CarouselIndicatorBinding;
import app.binding.OrderDetailBinding;
import app.binding.PromoBannerBinding;
import app.binding.SummaryBinding;
import app.binding.TextImageItemBinding;

import app.holders.OrderSummaryViewHolder;
import app.holders.PromoBannerViewHolder;
import app.holders.RecentOrderViewHolder2;
import app.holders.SimpleViewHolder;

import app.network.AppConfigStore;

import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.store.Store;
import com.welrovan.jimmyjohns.api.remoteconfig.models.PromoBannerData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to the order details holder in onCreateViewHolder; the carousel listener below goes
     * to the upsell holder in the same way.
     */
    private final OrderSummaryViewHolder.SelectionCallback detailsListener;
    private final UpsellCarouselViewHolder.CarouselListener carouselListener;

    /**
     * Raw list of upsell entries; null and empty both mean no carousel row, as hasUpsell checks.
     */
    private List upsellItems;
    private Order order;
    private Store store;
    private Customer customer;
    private GiftCard giftCard;
    private String headerText;

    /**
     * Starts true; when false, bound rows are disabled, for example while the fragment shows
     * progress.
     */
    private boolean editable;
    private boolean promoVisible;
    private final BagPresenter presenter;
    /**
     * Held while attached so the carousel can measure item visibility against it; null after
     * detach.
     */
    private RecyclerView recyclerView;
    /**
     * Pending quantities keyed by order item id; any entry switches every item row into locked
     * mode, see onBindViewHolder.
     */
    private Map<String, Integer> itemQuantities = new HashMap<>();
    private PromoBannerData promoBanner;

    final AppConfigStore formatter;

    CartAdapter(
            BagPresenter listener,
            OrderSummaryViewHolder.SelectionCallback detailsListener,
            SessionManager sessionManager, 
            AppConfigStore formatter,
            UpsellCarouselViewHolder.CarouselListener carouselListener,
            boolean promoCodeEnabled) {
        this.presenter = listener;
        this.detailsListener = detailsListener;
        // Order, store, gift card and customer are read once here from the session; later changes
        // arrive through the setters.
        this.order = sessionManager.getOrder();
        this.store = sessionManager.getStore();
        this.giftCard = sessionManager.getOrderCache().getSelectedGiftCard();
        this.formatter = formatter;
        this.editable = true;
        this.carouselListener = carouselListener;
        this.promoVisible = promoCodeEnabled;
        this.customer = sessionManager.getCustomer();
    }

    // Returns one past the index of the first current item missing from the new order, or -1.
    private int findRemovedIndex(Order order) {
        // With either order null nothing is compared and the result is -1; items are matched by
        // cart index, not by object identity.
        if (order != null && this.order != null) {
            for (int a = 0; a < this.order.getOrderItems().size(); a++) {
                OrderItem oi = this.order.getOrderItems().get(a);
                boolean found = false;
                for (OrderItem noi : order.getOrderItems()) {
                    if (oi.getCartIndex() == noi.getCartIndex()) {
                        found = true;
                        break;
                    }
                }
                if(!found){
                    return a + 1;
                }
            }
        }
        return -1;
    }

    /**
     * Drops every pending override so rows show their own quantities again, and turns editing back
     * on through setEditable, which also rebinds.
     */
    void resetQuantities() {
        itemQuantities.clear();
        setEditable(true);
    }

    @Override
    public int getItemCount() {
        // With no order the count stays 0 and no row is bound, which also keeps typeForPosition
        // from reading a null order.
        int count = 0;

        if (order != null) {
            List<OrderItem> items = order.getOrderItems();
            // An empty order still takes one row for the empty-cart placeholder; the 3 added next
            // are the banner, order details and summary rows. Example: 2 items with promo and
            // upsell shown give 2 + 3 + 1 + 1 = 7 rows.
            count += items.isEmpty() ? 1 : items.size();
            count += 3;

            if (promoVisible) {
                count++;
            }

            if (hasUpsell()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Ordinals serve as the RecyclerView view type ints, so getItemViewType and onCreateViewHolder
     * depend on this same ordering.
     */
    private enum ViewType {
        ITEM, ORDER_DETAILS, EMPTY_CART, UPSELL_CAROUSEL, PROMO_CODE, SUMMARY, PROMO_BANNER;
    }

    private int promoBannerPosition() {
        return 0;
    }

    private int orderDetailsPosition() {
        return 1;
    }

    private int summaryPosition() {
        return getItemCount() - 1;
    }

    /**
     * The promo row sits just above the summary; -1 when hidden matches no position.
     */
    private int promoCodePosition() {
        int minus = 2;

        if (promoVisible) return getItemCount() - minus;

        return -1;
    }

    private int upsellPosition() {
        int minus = 2;

        // When the promo row is shown the carousel moves one slot further up. Example with 7 rows:
        // promo at 5, carousel at 4; with the promo hidden there are 6 rows and the carousel is
        // again at 6 - 2 = 4.
        if (hasUpsell() && promoVisible) minus++;

        if (hasUpsell()) return getItemCount() - minus;

        return -1;
    }

    /**
     * Fixed and tail slots are tested first; any position left over is an item row, or the single
     * empty-cart row when the order has no items. Example: with 2 items and 7 rows, positions 2
     * and 3 fall through to ITEM.
     */
    private ViewType typeForPosition(int position) {
        if (position == promoBannerPosition()) {
            return ViewType.PROMO_BANNER;
        } else if (position == orderDetailsPosition()) {
            return ViewType.ORDER_DETAILS;
        } else if (position == summaryPosition()) {
            return ViewType.SUMMARY;
        } else if (position == promoCodePosition()) {
            return ViewType.PROMO_CODE;
        } else if (position == upsellPosition()) {
            return ViewType.UPSELL_CAROUSEL;
        } else if (order.getOrderItems().isEmpty()) {
            return ViewType.EMPTY_CART;
        }

        return ViewType.ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        return typeForPosition(position).ordinal();
    }

    /**
     * Records a pending count for one item and rebinds all rows so the lock state in
     * onBindViewHolder reaches every one of them.
     */
    void setItemQuantity(OrderItem orderItem, Integer count) {
        itemQuantities.put(orderItem.getId(), count);
        notifyDataSetChanged();
    }

    void clearUpsell() {
        upsellItems = null;
        notifyDataSetChanged();
    }

    void setCustomer(Customer customer) {
        this.customer = customer;
        notifyDataSetChanged();
    }

    /**
     * Pending overrides belong to the previous order, so a non-empty map is cleared and the whole
     * list rebinds instead of animating a removal.
     */
    void setOrder(Order order) {
        this.order = order;
        if(!itemQuantities.isEmpty()) {
            itemQuantities.clear();
            notifyDataSetChanged();
        }else{
            int removedIndex = findRemovedIndex(order);
            if(removedIndex == -1) {
                notifyDataSetChanged();
            }else{
                // The returned value is used as the adapter position of the removal, then the rows
                // from there on and the banner row at 0 are rebound.
                notifyItemRemoved(removedIndex);
                notifyItemRangeChanged(removedIndex,getItemCount());
                notifyItemChanged(0);
            }
        }
    }

    void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    void setPromoBanner(PromoBannerData data, boolean promoEnabled) {
        promoBanner = data;
        this.promoVisible = promoEnabled;
        notifyDataSetChanged();
    }

    void setGiftCard(GiftCard card) {
        giftCard = card;
        notifyDataSetChanged();
    }

    /**
     * Keeps the host RecyclerView for the carousel's visibility checks and rebinds so a bound
     * carousel picks up the new container.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (typeForPosition(position)) {
            case ITEM:
                BagItemViewHolder itemHolder = (BagItemViewHolder) holder;
                // Item rows start after the banner and order details rows, hence the offset of 2
                // from the adapter position.
                OrderItem item = order.getOrderItems().get(position - 2);
                Integer count;
                boolean enabled;
                boolean isItemEditable;
                boolean isFirstItem = position == orderDetailsPosition();
                // Three cases: with no overrides each item shows its own quantity and follows
                // editable; an item with an override shows the pending count and stays enabled
                // while editable but is not itself editable; an item without one while others have
                // overrides is fully disabled.
                if (itemQuantities.keySet().isEmpty()) {
                    count = item.getQuantity();
                    enabled = isItemEditable = editable;
                } else if (itemQuantities.containsKey(item.getId())) {
                    count = itemQuantities.get(item.getId());
                    enabled = editable;
                    isItemEditable = false;
                } else {
                    count = item.getQuantity();
                    enabled = isItemEditable = false;
                }
                itemHolder.bind(item, count, SessionManager.getInstance(), isFirstItem, enabled,
                        isItemEditable);
                break;

            // The empty-cart row has no data to bind.
            case EMPTY_CART:
                break;

            // The carousel gets the current list on each bind together with the attached
            // RecyclerView as its visibility container.
            case UPSELL_CAROUSEL:
                ((UpsellCarouselViewHolder) holder).bindItems(upsellItems, editable, recyclerView);
                break;

            // Rewards state is recomputed from the current customer on every bind.
            case ORDER_DETAILS:
                ((OrderSummaryViewHolder) holder)
                        .bindOrder(order, store, headerText, editable,
                                formatter.isRewardsEnabledFor(customer));
                break;

            case PROMO_CODE:
                ((PromoCodeViewHolder) holder).bind(order, editable);
                break;

            case PROMO_BANNER:
                ((PromoBannerViewHolder) holder).bind(promoBanner);
                break;

            case SUMMARY:
                ((RecentOrderViewHolder2) holder).bindOrder(order, giftCard, false);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType is the ordinal produced by getItemViewType, so it indexes the enum directly.
        switch (ViewType.values()[viewType]) {
            case PROMO_BANNER:
                return new PromoBannerViewHolder(
                        PromoBannerBinding.inflate(inflater, parent, false));

            case ORDER_DETAILS:
                // The details holder also gets order, store and rewards state at creation, plus
                // the details callback set just after.
                OrderSummaryViewHolder details = new OrderSummaryViewHolder(
                        OrderDetailBinding.inflate(inflater, parent, false), order, store,
                        formatter.getRewardsRepository(), formatter.isRewardsEnabledFor(customer));
                details.setListener(detailsListener);
                return details;

            case ITEM:
                return new BagItemViewHolder(BagItemBinding.inflate(inflater, parent, false),
                        presenter);

            case EMPTY_CART:
                return new SimpleViewHolder(TextImageItemBinding.inflate(inflater, parent, false));

            case UPSELL_CAROUSEL:
                // The carousel holder starts from the list present at creation; later changes
                // reach it through bindItems.
                return new UpsellCarouselViewHolder(
                        CarouselIndicatorBinding.inflate(inflater, parent, false), presenter,
                        upsellItems, carouselListener, recyclerView);

            case PROMO_CODE:
                return new PromoCodeViewHolder(CartItemBinding.inflate(inflater, parent, false),
                        presenter);

            case SUMMARY:
                return new RecentOrderViewHolder2(SummaryBinding.inflate(inflater, parent, false));
        }

        // Reached only if a view type lacks a case; each of the seven current types returns above.
        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the reference stops refreshUpsell from querying a RecyclerView this adapter no
        // longer belongs to.
        this.recyclerView = null;
        notifyDataSetChanged();
    }

    void setStore(Store store) {
        this.store = store;
        notifyDataSetChanged();
    }

    void setHeaderText(String headerText) {
        this.headerText = headerText;
        notifyDataSetChanged();
    }

    /**
     * A null and an empty list are treated alike: both drop the carousel row and shift the tail
     * positions.
     */
    private boolean hasUpsell() {
        return upsellItems != null && !upsellItems.isEmpty();
    }

    void setUpsellItems(List upsellItems) {
        this.upsellItems = upsellItems;
        notifyDataSetChanged();
    }

    /**
     * Looks up the holder at the carousel's current position, assumed to be the carousel, and asks
     * it to report visibility; nothing happens when detached or when that row has no holder laid
     * out.
     */
    void refreshUpsell() {
        if (recyclerView != null) {
            UpsellCarouselViewHolder viewHolder = (UpsellCarouselViewHolder) recyclerView
                    .findViewHolderForAdapterPosition(upsellPosition());

            if (viewHolder != null) {
                viewHolder.reportItemVisibility();
            }
        }
    }
}
