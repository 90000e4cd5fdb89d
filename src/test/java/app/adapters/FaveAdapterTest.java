/*
 * Checks that a favourite renamed in the same update that removes another favourite shows its new
 * name. Three favourites are set and laid out. Then fave 2 is dropped and fave 3 is renamed from
 * Team to Team order. After another layout, the row at position 1, which now holds fave 3, must
 * read the new name.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.customer.Fave;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaveAdapterTest {

    @Test
    public void faveRenamedWhileAnotherIsRemovedShowsItsNewName() {
        FaveAdapter adapter = new FaveAdapter(null);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // Without an item animator, the removal and the rename are both applied within the next
        // layout, so child 1 is the settled row for fave 3.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        adapter.setFaves(List.of(new Fave("1", "Lunch", List.of()), new Fave("2", "Dinner", List.of()),
                new Fave("3", "Team", List.of())));
        layout(list);

        adapter.setFaves(List.of(new Fave("1", "Lunch", List.of()), new Fave("3", "Team order", List.of())));
        layout(list);

        assertEquals("Team order", ((TextView) list.getChildAt(1).findViewById(ResourceIds.faveName)).getText().toString());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
