/*
 * Shows saved gift cards in a RecyclerView, with a name, a formatted balance and a remove icon on
 * each row. Tapping the icon hands that row's card to the listener. setCards replaces the whole
 * list and chooses between a single-removal animation and a full refresh, using indexOfCard to
 * compare old and new ids before the swap.
 */
package app.giftcards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import app.resources.AppContext;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public final class GiftCardAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter, holds SavedGiftCard objects and is replaced only through setCards.
     */
    private final List cards = new ArrayList();
    private GiftCardClickListener listener;

    public interface GiftCardClickListener {
        void onGiftCardClicked(SavedGiftCard savedGiftCard);
    }

    /**
     * The remove icon is made visible for every row when the holder is built, so it does not
     * depend on the layout's default.
     */
    public class GiftCardViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView balanceView;
        private final ImageView iconView;

        public GiftCardViewHolder(View view) {
            super(view);
            nameView = view.findViewById(ResourceIds.giftCardName);
            balanceView = view.findViewById(ResourceIds.giftCardBalance);
            iconView = view.findViewById(ResourceIds.giftCardRemove);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public GiftCardAdapter(GiftCardClickListener giftCardClickListener) {
        this.listener = giftCardClickListener;
    }

    // Index of the first current card with an id that is missing from the given list, or -1.
    private int indexOfCard(List list) {
        // The label lets a match in the inner loop move straight on to the next current card.
        // Cards with a null id are skipped and never reported. Example: current ids [a, b, c] and
        // new ids [a, c] give 1.
        nextCard:
        for (int i = 0; i < cards.size(); i++) {
            SavedGiftCard cardAtI = (SavedGiftCard) cards.get(i);
            if (cardAtI.getId() != null) {
                for (Object obj : list) {
                    if (cardAtI.getId().equals(((SavedGiftCard) obj).getId())) {
                        continue nextCard;
                    }
                }
                return i;
            }
        }
        return -1;
    }

    private void onCardClicked(SavedGiftCard savedGiftCard, View view) {
        listener.onGiftCardClicked(savedGiftCard);
    }

    public void bindViewHolder(GiftCardViewHolder giftCardViewHolder, int i) {
        SavedGiftCard savedGiftCard = (SavedGiftCard) cards.get(i);
        giftCardViewHolder.nameView.setText(savedGiftCard.getDisplayName());
        giftCardViewHolder.balanceView.setText(CurrencyFormatter.formatBalance(savedGiftCard.getBalance()));
        giftCardViewHolder.iconView.setContentDescription(AppContext.getFormattedString(StringIds.removeGiftCardDescription, savedGiftCard.getDisplayName()));
        // The click handler captures the card bound at this position, so a click reports the card
        // the row showed when it was last bound.
        giftCardViewHolder.iconView.setOnClickListener(view -> onCardClicked(savedGiftCard, view));
    }

    @Override
    public GiftCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GiftCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.giftCardItem, viewGroup, false));
    }

    public void setCards(List list) {
        // The index must be found before the list is replaced. A single missing card is animated
        // out and the cards left are redrawn, since a card kept may have changed; any other change
        // falls back to a full refresh.
        int indexOfCard = indexOfCard(list);
        int previousCount = cards.size();
        cards.clear();
        cards.addAll(list);
        // Example: old [a, b, c] and new [a, c] give index 1 and a size of 2, which equals 3 - 1,
        // so row 1 is removed and rows 0 to 1 are rebound. Old [a, b] and new [a, d] also give
        // index 1, but the size is unchanged, so a full refresh follows.
        if (indexOfCard != -1 && cards.size() == previousCount - 1) {
            notifyItemRemoved(indexOfCard);
            notifyItemRangeChanged(0, cards.size());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((GiftCardViewHolder) viewHolder, i);
    }
}
