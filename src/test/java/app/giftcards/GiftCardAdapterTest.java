/*
 * Records which RecyclerView notifications GiftCardAdapter.setCards sends as the list goes through
 * four changes. Only dropping one card while the rest keep their order is reported narrowly. The
 * first fill, an appended card and a wholesale swap each produce a full refresh.
 */
package app.giftcards;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftCardAdapterTest {

    @Test
    public void removedCardIsAnnouncedAtItsIndexOtherChangesRefreshAll() {
        GiftCardAdapter adapter = new GiftCardAdapter(card -> { });
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { events.add("all"); }
            @Override public void onItemRangeRemoved(int start, int count) { events.add("removed " + start); }
            @Override public void onItemRangeChanged(int start, int count) { events.add("redrawn " + count); }
        });
        SavedGiftCard a = card("a"), b = card("b"), c = card("c");
        adapter.setCards(List.of(a, b, c));
        // Going from a, b, c to a, c, card b leaves index 1, so a removal at 1 is sent. It is
        // followed by a change notice whose count, 2, matches the cards left.
        adapter.setCards(List.of(a, c));
        adapter.setCards(List.of(a, c, b));
        adapter.setCards(List.of(b));
        assertEquals(List.of("all", "removed 1", "redrawn 2", "all", "all"), events);
        assertEquals(1, adapter.getItemCount());
    }

    private static SavedGiftCard card(String id) {
        return new SavedGiftCard(10, "Card " + id, id);
    }
}
