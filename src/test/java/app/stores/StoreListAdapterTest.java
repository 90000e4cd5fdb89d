/*
 * Tests StoreListAdapter in two ways. Rows bound by hand show selection, taps and accessibility
 * text, and an adapter hosted in a RecyclerView shows that a row whose store becomes the default
 * is redrawn. The layout helper forces a fixed-size measure and layout so the list builds its
 * children.
 */
package app.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.ArrayList;
import java.util.Arrays;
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
public class StoreListAdapterTest {

    @Test
    public void defaultStoreCannotBeChosenAgainOthersReportTheirTaps() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        // Each callback records its kind and the store id, so the final list shows which taps
        // reached the listener and in what order.
        StoreListAdapter adapter = new StoreListAdapter(new StoreListAdapter.Listener() {
            public void onStoreSelected(Store store) { calls.add("select " + store.getId()); }
            public void onStoreDetails(Store store) { calls.add("details " + store.getId()); }
        });
        Store home = new Store.Builder().id("1").name("Main St").isDefault(true).build();
        Store other = new Store.Builder().id("2").name("Oak Ave").build();
        adapter.updateStores(Arrays.asList(home, other));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View first = bind(adapter, parent, 0);
        assertTrue(first.findViewById(ResourceIds.thumbnail).isSelected());
        // performClick returns false when no click listener runs, so the default store's thumbnail
        // ignores taps and adds nothing to calls.
        assertFalse(first.findViewById(ResourceIds.thumbnail).performClick());
        TextView name = first.findViewById(ResourceIds.storeName);
        // The store name must appear in the name view's content description, the text that
        // accessibility services read.
        assertTrue(name.getContentDescription().toString().contains("Main St"));

        View second = bind(adapter, parent, 1);
        assertFalse(second.findViewById(ResourceIds.thumbnail).isSelected());
        // On a non-default store, the thumbnail reports a selection and the action icon reports
        // details, giving select 2 then details 2.
        second.findViewById(ResourceIds.thumbnail).performClick();
        second.findViewById(ResourceIds.actionIcon).performClick();
        assertEquals(Arrays.asList("select 2", "details 2"), calls);
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void storeMadeDefaultWhenTheDefaultIsRemovedShowsAsDefault() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        StoreListAdapter adapter = new StoreListAdapter(null);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // No item animator, so the update is settled by the next layout and child 0 is store 2's
        // row.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        adapter.updateStores(Arrays.asList(new Store.Builder().id("1").name("Main St").isDefault(true).build(),
                new Store.Builder().id("2").name("Oak Ave").build(), new Store.Builder().id("3").name("Elm Rd").build()));
        layout(list);

        // Store 1 is removed and store 2 becomes the default in the same update, and its row must
        // pick up the new flag.
        adapter.updateStores(Arrays.asList(new Store.Builder().id("2").name("Oak Ave").isDefault(true).build(),
                new Store.Builder().id("3").name("Elm Rd").build()));
        layout(list);

        assertTrue(list.getChildAt(0).findViewById(ResourceIds.thumbnail).isSelected());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static View bind(StoreListAdapter adapter, FrameLayout parent, int position) {
        // Holders are created and bound directly on the adapter, outside any RecyclerView, so each
        // call returns a new, freshly bound view.
        StoreListAdapter.StoreViewHolder holder = adapter.onCreateViewHolder(parent, position);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
