/*
 * Checks that a saved card which becomes the default while the old default is dropped is redrawn
 * as the default. The adapter is hung on a real RecyclerView. It is filled with three cards, with
 * card 1 as the default, and laid out. It is then given cards 2 and 3, with card 2 now the
 * default, and laid out again. The helpers build cards that differ only in id and default flag,
 * and force a full measure and layout pass.
 */
package app.adapters;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.Expiration;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.AppContext;
import app.resources.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CreditCardAdapterTest {

    @Test
    public void cardMadeDefaultWhenTheDefaultIsRemovedShowsAsDefault() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        CreditCardAdapter adapter = new CreditCardAdapter(null);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // With no item animator, updates settle in the next layout pass, so child 0 is card 2's
        // bound row and not a view caught mid-animation.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        adapter.setCards(List.of(card("1", true), card("2", false), card("3", false)));
        layout(list);

        adapter.setCards(List.of(card("2", true), card("3", false)));
        layout(list);

        assertTrue(list.getChildAt(0).findViewById(ResourceIds.defaultCardSelector).isSelected());
    }

    private static SavedCreditCard card(String id, boolean isDefault) {
        return new SavedCreditCard(CreditCardNetwork.VISA, new Expiration(1, 2030), "Visa " + id, id, isDefault);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
