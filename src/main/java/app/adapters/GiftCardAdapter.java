/*
 * Lists saved gift cards in a RecyclerView, with the name and formatted balance on each row, and
 * greys the rows out when balances are turned off. bindCard fills each GiftCardViewHolder from the
 * card at its position, then applies the showBalance flag through setActive. Both setters swap
 * their state and redraw every row. Taps on a row's badgeLayout go to GiftCardClickListener with
 * that row's card.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import app.binding.CardHeaderBinding;
import app.resources.AppContext;
import app.resources.StringIds;
import app.resources.StringIds2;

import java.util.List;

public class GiftCardAdapter extends RecyclerView.Adapter {
  /**
   * Holds the caller's list by reference; setCards replaces the reference rather than copying the
   * list.
   */
  private List<SavedGiftCard> cards;
  private GiftCardClickListener listener;
  private boolean showBalance = true;

  public GiftCardAdapter(List<SavedGiftCard> cards, GiftCardClickListener listener) {
    this.cards = cards;
    this.listener = listener;
  }

  public void bindCard(GiftCardViewHolder holder, int position) {
    SavedGiftCard card = cards.get(position);
    holder.bind(card, listener);
    // setActive runs after bind on every bind, so a recycled holder ends up matching the current
    // flag.
    holder.setActive(showBalance);
  }

  @Override
  public GiftCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new GiftCardViewHolder(CardHeaderBinding.inflate(inflater, parent, false));
  }

  public void setShowBalance(boolean showBalance) {
    this.showBalance = showBalance;
    notifyDataSetChanged();
  }

  public void setCards(List<SavedGiftCard> cards) {
    this.cards = cards;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return cards.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindCard((GiftCardViewHolder) viewHolder, position);
  }

  public interface GiftCardClickListener {
    void onGiftCardClick(SavedGiftCard card);
  }

  public static class GiftCardViewHolder extends RecyclerView.ViewHolder {
    private final CardHeaderBinding binding;

    GiftCardViewHolder(CardHeaderBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    void bind(SavedGiftCard card, GiftCardClickListener listener) {
      binding.labelView.setText(card.getDisplayName());

      // CurrencyFormatter formats the amount, which is then placed into the giftCardBalance string
      // to become the title text.
      String formattedBalance = AppContext.getFormattedString(StringIds2.giftCardBalance, CurrencyFormatter.formatAmount(card.getBalance(), true, true));
      binding.titleView.setText(formattedBalance);

      // The listener is set even on inactive rows; setActive disables badgeLayout, and a tap on a
      // disabled view does not run its click listener.
      binding.badgeLayout.setOnClickListener((View view) -> listener.onGiftCardClick(card));
    }

    void setActive(boolean active) {
      int labelColor = AppContext.getApplication().getColor(active ? StringIds.giftCardNameEnabled : StringIds.giftCardNameDisabled);
      int balanceColor = AppContext.getApplication().getColor(active ? StringIds.giftCardBalanceEnabled : StringIds.giftCardBalanceDisabled);

      binding.labelView.setTextColor(labelColor);
      binding.titleView.setTextColor(balanceColor);

      binding.endIconView.setEnabled(active);
      binding.iconView.setEnabled(active);
      binding.badgeLayout.setEnabled(active);
    }
  }
}
