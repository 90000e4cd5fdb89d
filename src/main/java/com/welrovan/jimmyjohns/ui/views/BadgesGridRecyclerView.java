/*
 * Grid of rewards badges whose column count follows the view's width. A pre-draw listener,
 * registered only while attached, compares the width with the last one seen. When it has changed,
 * the listener rebuilds the GridLayoutManager and the spacing, and the item decoration spreads
 * columnGap over the cells. Badges live in the adapter, and the visible ones can be mapped to
 * their views.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;

import app.adapters.RewardsBadgeAdapter;

import app.resources.DimenIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgesGridRecyclerView extends RecyclerView {
    private RewardsBadgeAdapter badgeAdapter;
    private int topSpacing;
    private int bottomSpacing;
    private int minItemWidth;

    private int itemPadding;
    private int columnGap;
    private int columnCount;
    private int lastWidth;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = this::checkWidthChanged;

    public BadgesGridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    private void initialize() {
        itemPadding = (int)getResources().getDimension(DimenIds.badgeItemPadding);
        topSpacing = (int)getResources().getDimension(DimenIds.badgeTopSpacing);
        bottomSpacing = (int)getResources().getDimension(DimenIds.badgeBottomSpacing);
        minItemWidth = (int)getResources().getDimension(DimenIds.badgeMinItemWidth);

        badgeAdapter = new RewardsBadgeAdapter(getContext(), new ArrayList<RewardsBadge>());
        setAdapter(badgeAdapter);

        addItemDecoration(getItemDecoration());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the observer holds no listener once
        // the view is detached.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    private boolean checkWidthChanged() {
        if (getWidth() != lastWidth) {
            updateColumnLayout();
            invalidateItemDecorations();
            // Returning false cancels this draw, so the frame is drawn again with the new columns
            // instead of the old layout.
            return false;
        }

        return true;
    }

    private ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                // Example with columnGap 225 and 5 columns: column 0 gets 0 left and 180 right,
                // column 1 gets 45 and 135, column 4 gets 180 and 0. Each cell gives up 180 in
                // total and the outer edges stay flush.
                int column = itemPosition % columnCount;

                // Only the first columnCount positions get topSpacing; every row gets
                // bottomSpacing.
                boolean topRow = itemPosition < columnCount;

                outRect.left = columnGap * column / columnCount;
                outRect.right = columnGap - (column+1) * columnGap / columnCount;

                if (topRow) {
                    outRect.top = topSpacing;
                }

                outRect.bottom = bottomSpacing;
            }
        };
    }

    private void updateColumnLayout() {
        lastWidth = getWidth();
        int columns = 1;
        int minColumnWidth = itemPadding + minItemWidth;
        int remainingWidth = lastWidth - itemPadding;
        // Example with width 1000, itemPadding 20, minItemWidth 200: the step is 220, and the
        // remaining 980 allows four more steps, giving 5 columns. The gap is then (1000 - 20 * 5)
        // / 4 = 225.
        while (remainingWidth > minColumnWidth) {
            columns++;
            remainingWidth -= minColumnWidth;
        }

        columnCount = columns;
        // With one column there is no gap to share, and no division by zero.
        columnGap = (columnCount <= 1) ? 0 : ((lastWidth - itemPadding * columns) / (columns - 1));

        // A new layout manager is set each time the width changes.
        LinearLayoutManager layoutManager = new  GridLayoutManager(getContext(), columns);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        setLayoutManager(layoutManager);
    }

    @NonNull
    public List<RewardsBadge> getBadges() {
        return badgeAdapter.getBadges();
    }

    public Map<RewardsBadge, View> getVisibleBadgeViews() {
        Map<RewardsBadge, View> badgeViews = new HashMap<>();
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            // Both are -1 when no item is visible, and then the loop is skipped.
            if (start >= 0 && end >= 0) {
                for (int i = start; i <= end; i++) {
                    RewardsBadge badge = getBadges().get(i);
                    View badgeView = layoutManager.findViewByPosition(i);
                    // Only views that exist and are shown are mapped; badges that compare equal
                    // share a key, so the later one wins.
                    if (badgeView != null && badgeView.isShown()) {
                        badgeViews.put(badge, badgeView);
                    }
                }
            }
        }

        return badgeViews;
    }

    public void setBadges(@NonNull List<RewardsBadge> badges) {
        badgeAdapter.setBadges(badges);
        // Decorations depend on position (the top row), so they are recomputed for the new list.
        invalidateItemDecorations();
    }

    public void setListener(@NonNull RewardsBadgeAdapter.OnBadgeClickListener badgeClickListener) {
        badgeAdapter.setListener(badgeClickListener);
    }
}
