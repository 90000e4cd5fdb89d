/*
 * Shows the bag's upsell menu items in a dot-indicator carousel and tells its listener, for each
 * item, whether it is fully, partly or not visible inside the outer list. The outer container is
 * set at creation and replaced on each bindItems, and while it is null no report is made. Drag
 * start and scroll end from the carousel view are passed straight through as scroll start and
 * scroll end.
 */
package app.order.bag;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.ui.views.ScrollDotIndicatorCarouselView;

import app.adapters.MenuItemAdapter2;

import app.binding.CarouselIndicatorBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UpsellCarouselViewHolder extends RecyclerView.ViewHolder
        implements ScrollDotIndicatorCarouselView.ScrollListener {

    private final CarouselIndicatorBinding binding;
    private final MenuItemAdapter2 adapter;
    private final CarouselListener listener;

    /**
     * The outer list that visibility is measured against; null when the owning adapter is
     * detached.
     */
    private ViewGroup container;

    UpsellCarouselViewHolder(CarouselIndicatorBinding binding, BagPresenter presenter, List items,
                             CarouselListener listener, ViewGroup container) {
        super(binding.getRoot());
        this.binding = binding;
        // A null list is replaced by an empty one here and in bindItems, so the inner adapter is
        // never given null.
        adapter = new MenuItemAdapter2(items != null ? items : new ArrayList<>(), presenter);
        this.listener = listener;
        this.container = container;

        binding.dotIndicator.setAdapter(adapter);
        binding.dotIndicator.setScrollListener(this);
    }

    private List<MenuItem> currentItems() {
        return adapter.getItems();
    }

    /**
     * Only positions in the layout manager's visible range whose views exist and are shown get an
     * entry; -1 from either find call means nothing is laid out and the map stays empty.
     */
    private Map<MenuItem, View> visibleItemViews() {
        LinearLayoutManager manager = binding.dotIndicator.getLayoutManager();
        Map<MenuItem, View> viewMap = new HashMap<>();

        if (manager != null) {
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();

            if (first >= 0 && last >= 0) {
                for (int a = first; a <= last; a++) {
                    MenuItem item = currentItems().get(a);
                    View view = manager.findViewByPosition(a);

                    if (view != null && view.isShown()) {
                        viewMap.put(item, view);
                    }
                }
            }
        }

        return viewMap;
    }

    @Override
    public void onDragStarted() {
        listener.onScrollStarted();
    }

    @Override
    public void onScrolled2() {
        listener.onScrollEnded();
    }

    public void reportItemVisibility() {
        if (container == null) {
            return;
        }

        // Every current item gets an entry; items without a shown view count as INVISIBLE.
        Map<MenuItem, ItemVisibility> visibilityMap = new HashMap<>();
        Rect drawingRect = new Rect();
        container.getDrawingRect(drawingRect);
        Map<MenuItem, View> visibleItemViews = visibleItemViews();

        for (MenuItem item : currentItems()) {
            View view = visibleItemViews.get(item);

            if (view == null) {
                visibilityMap.put(item, ItemVisibility.INVISIBLE);
            } else {
                // Offset of the item view relative to the container
                float top = 0;
                float left = 0;
                // Walks up the parents summing each view's x and y until it reaches the container,
                // which must be an ancestor of the item view. Example: an item at y 40 inside a
                // carousel at y 300 in the container gives top 340.
                View pointer = view;

                while (!pointer.equals(container)) {
                    top += pointer.getY();
                    left += pointer.getX();
                    pointer = (View) pointer.getParent();
                }

                float bottom = top + view.getHeight();
                float right = left + view.getWidth();
                Rect itemRect = new Rect((int) left, (int) top, (int) right, (int) bottom);

                // Wholly inside the container's drawing rect is FULLY_VISIBLE, any overlap is
                // PARTIALLY_VISIBLE, and no overlap is INVISIBLE.
                if (drawingRect.contains(itemRect)) {
                    visibilityMap.put(item, ItemVisibility.FULLY_VISIBLE);
                } else if (Rect.intersects(itemRect, drawingRect)) {
                    visibilityMap.put(item, ItemVisibility.PARTIALLY_VISIBLE);
                } else {
                    visibilityMap.put(item, ItemVisibility.INVISIBLE);
                }
            }
        }

        listener.onItemVisibilityChanged(visibilityMap);
    }

    void bindItems(List items, boolean editable, ViewGroup container) {
        this.container = container;
        adapter.setItems(items != null ? items : new ArrayList<>(), editable);
    }

    public interface CarouselListener {
        void onItemVisibilityChanged(Map visibilityMap);

        void onScrollStarted();

        void onScrollEnded();
    }

    public enum ItemVisibility {
        INVISIBLE, PARTIALLY_VISIBLE, FULLY_VISIBLE;
    }
}
