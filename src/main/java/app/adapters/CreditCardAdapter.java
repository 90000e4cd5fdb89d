/*
 * Shows saved credit cards in a RecyclerView, each row with the card name, its expiry, a
 * default-selection icon and a remove button. setCards copies a new list into the adapter's own
 * list and then picks between a single-row removal animation and a full refresh. onBindViewHolder
 * hands each row to bindCard, which fills the holder's views from the card at that position. Taps
 * are not acted on here: the icon and the remove button report the tapped card through
 * CreditCardListener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.payment.Expiration;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;

import java.util.ArrayList;
import java.util.List;

import app.resources.AppContext;
import app.resources.ColorIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;

public final class CreditCardAdapter extends RecyclerView.Adapter {
  /**
   * The adapter owns this list; setCards clears and refills it instead of keeping the caller's
   * list.
   */
  private final List<SavedCreditCard> cards = new ArrayList<>();
  private final CreditCardListener listener;

  public CreditCardAdapter(CreditCardListener listener) {
    this.listener = listener;
  }

  // Index of the first stored card (with an id) that is missing from the given list, or -1
  private int indexOfCard(List<SavedCreditCard> cards) {
    // Loops over the stored list (this.cards), while the parameter cards is the incoming list.
    // Stored cards with a null id are skipped and are never reported. For example, old [A, X (no
    // id), B] against new [A] returns 2 for B, and setCards then does a full refresh because the
    // size dropped by two.
    for (int i = 0; i < this.cards.size(); i++) {
      SavedCreditCard localCard = this.cards.get(i);

      if (localCard.getId() == null)
        continue;

      boolean removed = true;

      for (SavedCreditCard providedCard : cards) {
        if (localCard.getId().equals(providedCard.getId())) {
          removed = false;
          break;
        }
      }

      if (removed)
        return i;
    }

    return -1;
  }

  private void onSelectDefault(SavedCreditCard card, View view) {
    listener.onDefaultSelected(card);
  }

  private void onRemove(SavedCreditCard card, View view) {
    listener.onCardRemove(card);
  }

  public void bindCard(CreditCardViewHolder holder, int position) {
    SavedCreditCard card = cards.get(position);
    CreditCardViewHolder.getTitleView(holder).setText(card.getDisplayName());

    Expiration expiration = card.getExpiration();
    // If the month and year strings are "04" and "27", this gives "Expires 04/27", formatted with
    // the default locale.
    String expirationText = String.format("Expires %s/%s", new Object[]{expiration.getMonthAsString(), expiration.getYearAsString()});
    CreditCardViewHolder.getExpiryView(holder).setText(expirationText);

    if (card.isDefault()) {
      CreditCardViewHolder.getCardIcon(holder).setSelected(true);
      // Rows are recycled, so the click handler left by an earlier non-default card must be
      // cleared here; otherwise tapping the current default's icon would ask to make it the
      // default again.
      CreditCardViewHolder.getCardIcon(holder).setOnClickListener(null);
      CreditCardViewHolder.getCardIcon(holder).setContentDescription(AppContext.getStringById(StringIds2.defaultCardDescription));
    } else {
      CreditCardViewHolder.getCardIcon(holder).setSelected(false);
      // The lambda captures this card, so a tap reports the card bound at this moment.
      CreditCardViewHolder.getCardIcon(holder).setOnClickListener((View view) -> onSelectDefault(card, view));
      CreditCardViewHolder.getCardIcon(holder).setContentDescription(AppContext.getStringById(StringIds2.makeDefaultCardDescription));
    }

    CreditCardViewHolder.getCardIcon(holder).setSelected(card.isDefault());
    // defaultIcon holds the view found by ResourceIds.removeCardButton, so it gets the remove
    // description and the remove handler for this card.
    CreditCardViewHolder.getDefaultIcon(holder).setContentDescription(AppContext.getFormattedString(StringIds2.removeCardDescription, card.getDisplayName()));
    CreditCardViewHolder.getDefaultIcon(holder).setOnClickListener((View view) -> onRemove(card, view));
  }

  @Override
  public CreditCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(ColorIds.savedCreditCardItem, viewGroup, false);
    return new CreditCardViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return cards.size();
  }

  public void setCards(List<SavedCreditCard> cards) {
    // Must run before the list is replaced, because it compares the old contents with the new
    // list. A single missing card is animated out, e.g. old [A,B,C] and new [A,C] give
    // notifyItemRemoved(1), and the rows left are redrawn, since a card kept may have changed
    // (e.g. become the default); any other change refreshes the whole list.
    int removedCardIndex = indexOfCard(cards);
    int previousCount = this.cards.size();

    this.cards.clear();
    this.cards.addAll(cards);

    // Both conditions are needed, because a missing id can come together with an added card. For
    // example, old [A,B] and new [A,C] find B missing but keep the same size, so this case needs a
    // full refresh.
    if (removedCardIndex != -1 && this.cards.size() == previousCount - 1) {
      notifyItemRemoved(removedCardIndex);
      notifyItemRangeChanged(0, this.cards.size());
    } else {
      notifyDataSetChanged();
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindCard((CreditCardViewHolder) viewHolder, position);
  }

  public interface CreditCardListener {
    void onCardRemove(SavedCreditCard card);

    void onDefaultSelected(SavedCreditCard card);
  }

  public class CreditCardViewHolder extends RecyclerView.ViewHolder {
    private final ImageView cardIcon;
    private final ImageView defaultIcon;
    private final TextView expiryView;
    private final TextView titleView;

    public CreditCardViewHolder(View view) {
      super(view);
      this.cardIcon = view.findViewById(ResourceIds.defaultCardSelector);
      this.titleView = view.findViewById(ResourceIds.cardName);
      this.expiryView = view.findViewById(ResourceIds.cardExpiration);
      this.defaultIcon = view.findViewById(ResourceIds.removeCardButton);

      // Every row shows the remove button and hides the secondary icon; bindCard never changes the
      // visibility of either.
      defaultIcon.setVisibility(View.VISIBLE);
      view.findViewById(ResourceIds.cardSecondaryIcon).setVisibility(View.GONE);
    }

    static ImageView getDefaultIcon(CreditCardViewHolder holder) {
      return holder.defaultIcon;
    }

    static ImageView getCardIcon(CreditCardViewHolder holder) {
      return holder.cardIcon;
    }

    static TextView getExpiryView(CreditCardViewHolder holder) {
      return holder.expiryView;
    }

    static TextView getTitleView(CreditCardViewHolder holder) {
      return holder.titleView;
    }
  }
}
