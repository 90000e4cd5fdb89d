/*
 * Shows feature blocks as a vertical RecyclerView list with a custom divider drawable between
 * rows. The constructor inflates the layout into this view, sets a linear layout manager, adds the
 * divider and then attaches an adapter built from the blocks, the deep-link listener and the cart
 * presenter. The adapter is kept in a field so later calls can read its blocks and pass it the
 * enabled flag.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrovan.jimmyjohns.api.cms.FeatureBlock;

import app.adapters.FeatureBlockAdapter;

import app.binding.RecyclerScreenBinding;

import app.resources.DrawableIds;

import cart.CartPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureBlockListView extends ConstraintLayout {

    private final RecyclerScreenBinding binding;
    private final FeatureBlockAdapter adapter;

    public FeatureBlockListView(
            Context context,
            List<FeatureBlock> blocks,
            FeatureBlockAdapter.DeepLinkListener listener,
            CartPresenter cartPresenter) {
        super(context);

        binding = RecyclerScreenBinding.inflate(
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this, true);

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration divider = new DividerItemDecoration(
                binding.list.getContext(),
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(getContext().getDrawable(DrawableIds.listDivider));
        binding.list.addItemDecoration(divider);

        adapter = new FeatureBlockAdapter(blocks, listener, cartPresenter);
        binding.list.setAdapter(adapter);
    }

    /**
     * Maps each block, in adapter order, to the view the layout manager holds at that position
     * right now. A block that is scrolled off screen or not laid out yet maps to null. Blocks that
     * are equal keep only the view for the last position. The map is empty if no layout manager is
     * set.
     */
    @NonNull
    public Map<FeatureBlock, View> getIndividualFeatureBlockViews() {
        Map<FeatureBlock, View> views = new HashMap<>();
        LinearLayoutManager lm = (LinearLayoutManager) binding.list.getLayoutManager();
        List<FeatureBlock> blocks = adapter.getBlocks();

        if (lm != null) {
            for (int i = 0; i < blocks.size(); i++) {
                views.put(blocks.get(i), lm.findViewByPosition(i));
            }
        }
        return views;
    }

    /**
     * Passes the flag to the adapter, which decides how rows react; super.setEnabled is not
     * called, so this layout's own enabled state stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        adapter.setEnabled(enabled);
    }
}
