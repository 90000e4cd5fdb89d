package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.binding.TabbedListBinding;
import app.resources.AttrIds2;

/**
 * A composite component that displays a horizontal carousel with a scrolling indicator
 * underneath the scrolling content
 *
 * This composite component accepts as a child a recyclerview adapter of items of any kind of view
 */
public class ScrollDotIndicatorCarouselView extends ConstraintLayout {

    /**
     * Holds the inflated layout; the list and the dot strip are both read through it.
     */
    private TabbedListBinding binding;
    /**
     * Width the first laid-out item asked for in its layout params; read once and kept as the
     * lower bound for item sizing.
     */
    private Integer baseItemWidth;
    private Integer maxItemWidth;

    /* Fraction of the viewport width that an item should take up,
     * bounded by the item's own width and the available viewport width.
     */
    private float widthRatio;

    /**
     * Viewport width used for the last item width calculation; a different width triggers a
     * recalculation.
     */
    private Integer lastLayoutWidth;
    /**
     * Item count at the last indicator refresh; null until the first refresh, so the first count
     * always counts as changed.
     */
    private Integer lastItemCount;
    private Integer itemWidth; // The calculated item width based on the above conditions based on the last adapter we've seen
    private int itemMarginStart;
    private int itemMarginEnd;
    private int indicatorBottomPadding;

    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onDragStarted();
        void onScrolled2();
    }

    public ScrollDotIndicatorCarouselView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }


    /**
     * Estimated scroll length of all items: list padding plus each item's width and margins.
     * Returns 0 with no adapter or before any item width is known, and callers skip dot selection
     * on 0.
     */
    private int getTotalCarouselContentWidth(){
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if(adapter != null && itemWidth != null){
            int width = binding.recyclerView.getPaddingStart() + binding.recyclerView.getPaddingEnd();
            for(int i =0;i<adapter.getItemCount();i++){
                width += itemMarginStart+itemMarginEnd+ itemWidth;
            }
            return width;

        }

        return 0;
    }


    /**
     * The dots only show position, so each tab view is made unclickable and unfocusable. The tab
     * views are read from the TabLayout's first child.
     */
    private void disableTabFocus() {
        ViewGroup tabLayoutChild = ((ViewGroup)binding.tabLayout.getChildAt(0));
        if(tabLayoutChild != null){
            for (int i = 0; i < tabLayoutChild.getChildCount(); i++) {
                View view = tabLayoutChild.getChildAt(i);
                view.setEnabled(false);
                view.setFocusable(false);
                view.setClickable(false);
                view.setFocusableInTouchMode(false);
            }
        }
    }

    private void initView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        binding = TabbedListBinding.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        // Read before populateTabs can set the bottom padding to 0, so it can be restored once the
        // dots are shown again.
        indicatorBottomPadding = binding.recyclerView.getPaddingBottom();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AttrIds2.scrollDotIndicatorCarouselView, defStyleAttr, defStyleRes);
        widthRatio = typedArray.getFloat(AttrIds2.scrollDotIndicatorCarouselViewWidthRatio, .75f);
        typedArray.recycle();

        // Item sizing is applied while RecyclerView checks each item's layout params. Every item
        // gets the same width and margins, and returning true makes RecyclerView keep the params
        // as changed here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false){
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp)
            {
                int totalWidth = getWidth();
                //RV might not set the width on the layout itself so use the width to set the item size
                if( baseItemWidth == null)
                {
                    //Store the original width of the view element
                    baseItemWidth = lp.width;
                    //The largest an item could be is 133% of the original item width
                    maxItemWidth = (baseItemWidth * 4) / 3;

                }

                //We have not laid out items, or our width has changed.
                if( itemWidth == null || lastLayoutWidth == null || lastLayoutWidth != totalWidth)
                {
                    // Stored before recalculating, so the next item at the same width reuses
                    // itemWidth.
                    lastLayoutWidth = totalWidth;
                    updateItemWidth(lp, totalWidth);
                    // A new width can change how many items fit per viewport, so the dots are
                    // rebuilt and reselected.
                    refreshIndicator(true);
                }
                lp.width = itemWidth;
                lp.setMarginStart(itemMarginStart);
                lp.setMarginEnd(itemMarginEnd);
                return true;
            }
        };

        binding.recyclerView.setLayoutManager(layoutManager);



        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState){
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    //The user has started scrolling
                    if(scrollListener != null) {
                        scrollListener.onDragStarted();
                    }
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passing true keeps the current dot while a whole section already fits in the
                // viewport.
                setSelectedScrollDotBasedOnSectionPosition(true);
                if(scrollListener != null){
                    scrollListener.onScrolled2();
                }
            }

        });

    }

    /**
     * Picks one width for all items, checked in order. The available width wins first, then the
     * 4/3 cap, then the scaled width, else the base width. Example: viewport 1000, ratio .75 gives
     * 750; padding 16+16 and margins 8+8 leave 952; with base 300 and max 400, 750 > 400 gives
     * 400.
     */
    private void updateItemWidth(RecyclerView.LayoutParams lp, int viewPortWidth)
    {
        int currentItemWidth =(int)( viewPortWidth * widthRatio);
        /*
         * Determine the space an item may take up: the viewport width minus the
         * list padding and the item margins
         */

        int perhapsItemWidth = viewPortWidth - binding.recyclerView.getPaddingStart()- binding.recyclerView.getPaddingEnd();
        perhapsItemWidth -= (lp.getMarginStart() + lp.getMarginEnd());
        // Clamped so a viewport narrower than the padding and margins never yields a negative
        // width.
        perhapsItemWidth = Math.max(perhapsItemWidth, 0);

        if(baseItemWidth != null && maxItemWidth != null)
        {

            // The item's own width does not fit the viewport, so use the available width
            if(baseItemWidth > perhapsItemWidth){
                itemWidth = perhapsItemWidth;
            }
            // The scaled width exceeds the largest allowed item width
            else if(currentItemWidth > maxItemWidth){
                itemWidth = maxItemWidth;
            }
            // The scaled width lies between the item's own width and the available width
            else if(baseItemWidth < currentItemWidth && currentItemWidth < perhapsItemWidth){
                itemWidth = currentItemWidth;
            }
            // Use the item width defined by the view
            else{
                itemWidth = baseItemWidth;
            }




            // Kept so the indicator math and checkLayoutParams apply the same margins to every
            // item.
            itemMarginStart = lp.getMarginStart();
            itemMarginEnd = lp.getMarginEnd();

        }
    }

    /**
     * Rebuilds every dot. A single page needs no indicator, so the strip is hidden and its bottom
     * padding dropped.
     */
    private void populateTabs(int count)
    {
        binding.tabLayout.removeAllTabs();
        for(int i = 0; i < count; i++)
        {
            binding.tabLayout.addTab(binding.tabLayout.newTab());
        }
        if(count <= 1)
        {
            binding.tabLayout.setVisibility(GONE);
            // No indicator is shown, so the list needs no bottom padding
            binding.recyclerView.setPadding(binding.recyclerView.getPaddingLeft(), binding.recyclerView.getPaddingTop(), binding.recyclerView.getPaddingRight(), 0);
        }
        else
        {
            binding.tabLayout.setVisibility(VISIBLE);
            binding.recyclerView.setPadding(binding.recyclerView.getPaddingLeft(), binding.recyclerView.getPaddingTop(), binding.recyclerView.getPaddingRight(), indicatorBottomPadding);
        }
        // Runs after the tabs are added, since the rebuild creates new tab views.
        disableTabFocus();
    }

    /**
     * Will attempt to refresh the indicator for the carousel's items
     *
     * This matters because the carousel can change size, which changes how many
     * items fit on screen and therefore how many indicator dots are needed.
     * The widthRatio property controls how wide the items will be within the carousel
     *
     * @param contentChanged will force the indicator to refresh instead of determine whether or not to based on item count alone
     */
    private void refreshIndicator(boolean contentChanged){
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if(adapter != null && itemWidth != null) {
            // At least 1, so the dot count is never divided by 0. Example: width 1000 with 300 +
            // 10 + 10 per item gives 3.
            int itemsPerViewport =  Math.max(getWidth() / Math.max(itemMarginStart + itemWidth + itemMarginEnd, 1), 1);
            Integer itemCount = adapter.getItemCount();
            boolean itemCountChanged = !itemCount.equals(lastItemCount);
            // A count change with only one item per viewport leaves the page boundaries unchanged,
            // so the current dot is kept.
            boolean updateContent = contentChanged || (itemCountChanged && itemsPerViewport != 1);
            int selectedIndex = binding.tabLayout.getSelectedTabPosition();
            int indicatorCount = binding.tabLayout.getTabCount();
            // Index of the last dot. With 7 items and 3 per viewport, ceil(7/3) = 3 dots, so this
            // is 2.
            int maxIndicator = (int) Math.ceil((float) itemCount / (float) itemsPerViewport) - 1;

            if(indicatorCount != maxIndicator + 1)
            {
                populateTabs(maxIndicator + 1);
            }

            if(updateContent)
            {
               setSelectedScrollDotBasedOnSectionPosition(false);
            }
            else
            {
                // Clamped so a shrunk dot count still leaves a valid dot selected.
                if (selectedIndex > maxIndicator) {
                    setSelectedScrollDot(maxIndicator);
                } else {
                    setSelectedScrollDot(selectedIndex);
                }

            }

            lastItemCount = itemCount;
        }
    }

    private void setSelectedScrollDot(int index){
        TabLayout.Tab tab = binding.tabLayout.getTabAt(index);
        if(tab != null){
            tab.select();
        }
    }

    /**
     * Splits the content width evenly across the dots and chooses the dot for the current scroll
     * position in three passes. It does nothing if there is no layout, no width, no content or no
     * dots. Example: 2000 of content with 4 dots gives 500 per section.
     */
    private void setSelectedScrollDotBasedOnSectionPosition(boolean allowSnapping){
        int viewportWidth = getWidth();
        int totalCarouselWidth = getTotalCarouselContentWidth();
        int indicatorCount = binding.tabLayout.getTabCount();
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();

        if(layoutManager != null && viewportWidth != 0 &&  totalCarouselWidth != 0 && indicatorCount != 0){
            int estimatedWidthPerIndicator = totalCarouselWidth /  indicatorCount;
            // The current scroll x
            int xAxisOffset = binding.recyclerView.computeHorizontalScrollOffset();
            // The last x axis visible on the viewport
            int viewportLeftEdge = xAxisOffset + viewportWidth;

            // Select the first section that is fully visible
            for (int i = 0; i < indicatorCount; i++) {
                // Chosen only when the section lies wholly between the scroll offset and offset
                // plus viewport width.
                int tabLeftEdge = i * estimatedWidthPerIndicator;
                if(tabLeftEdge >= xAxisOffset &&  tabLeftEdge + estimatedWidthPerIndicator <= viewportLeftEdge)
                {
                    setSelectedScrollDot(i);
                    return;
                }
            }

            // While scrolling, a section that could fit whole is left on its current dot until it
            // is fully in view.
            if(allowSnapping && estimatedWidthPerIndicator <= viewportWidth)
            {
               // No stepping
               return;
            }

            int centerItem =  xAxisOffset + (viewportWidth / 2);

            /* Try and solve for who is in the middle of the viewport
             * Is the middle (xAxisOffset + center) greater than this segments left edge but less
             * than their right edge? If so they own the middle
             */
            for (int i = 0; i < indicatorCount; i++) {
                int currentLeftEdge = i * estimatedWidthPerIndicator;
                int currentRightEdge = currentLeftEdge + estimatedWidthPerIndicator;
                if( currentLeftEdge <  centerItem && currentRightEdge >  centerItem) {
                    setSelectedScrollDot(i);
                    return;
                }
            }
            //Third tier solution: select the first section that is still partly in view
            for (int i = 0; i < indicatorCount; i++) {
                int currentLeftEdge = i * estimatedWidthPerIndicator;
                int currentRightEdge = currentLeftEdge + estimatedWidthPerIndicator;
                if(currentRightEdge > xAxisOffset )
                {
                    setSelectedScrollDot(i);
                    return;
                }
            }
        }
    }
    public LinearLayoutManager getLayoutManager()
    {
        return (LinearLayoutManager) binding.recyclerView.getLayoutManager();
    }


    /**
     * Sizes the dots right away for the new adapter.
     */
    public void setAdapter(@NonNull RecyclerView.Adapter adapter) {
        binding.recyclerView.setAdapter(adapter);
        refreshIndicator(false);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            private void requestRefresh()
            {
                refreshIndicator(false);
            }

            @Override
            public void onChanged(){
                super.onChanged();
                // Posted, so the refresh reads the item count after the list has handled the
                // change.
                binding.recyclerView.post(this::requestRefresh);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount){
                super.onItemRangeInserted(positionStart, itemCount);
                binding.recyclerView.post(this::requestRefresh);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount){
                super.onItemRangeRemoved(positionStart, itemCount);
                binding.recyclerView.post(this::requestRefresh);
            }

        });
    }

    public void setScrollListener(@NonNull ScrollListener listener)
    {
        scrollListener = listener;
    }

}
