/*
 * Shows a single recent order by placing a CheckInFragment for it in the fragment container. start
 * puts the RecentOrder into the launch intent under "EXTRA_RECENT_ORDER", and createPresenter
 * reads it back into the presenter. onCreate then calls deliverOrder, which comes back through
 * showOrder to add the fragment. The toolbar's home button navigates back, and window insets pad
 * the top of the app bar.
 */
package com.welrovan.jimmyjohns.ui.activities.RecentOrderDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import activities.BaseActivity;

import app.binding.ToolbarLayoutBinding;
import app.checkin.CheckInFragment;
import app.resources.ResourceIds;

import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

public class RecentOrderDetailsActivity extends BaseActivity<ToolbarLayoutBinding, RecentOrderDetailsPresenter>
        implements RecentOrderDetailsPresenter.RecentOrderDetailsView {

    public static void start(Context context, RecentOrder order) {
        Intent intent = new Intent(context, RecentOrderDetailsActivity.class);
        intent.putExtra("EXTRA_RECENT_ORDER", order);
        // FLAG_ACTIVITY_CLEAR_TOP means that if this activity is already in the task, the
        // activities stacked above it are cleared instead of piling a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public ToolbarLayoutBinding createBinding(LayoutInflater inflater) {
        return ToolbarLayoutBinding.inflate(inflater);
    }

    @Override
    public RecentOrderDetailsPresenter createPresenter(Bundle savedInstanceState) {
        // getParcelableExtra returns null when the extra is missing, for example when the activity
        // is launched without start; that null then reaches showOrder unchanged.
        return new RecentOrderDetailsPresenter(
                this,
                getIntent().getParcelableExtra("EXTRA_RECENT_ORDER")
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getBinding().toolbar);
        // This runs on every creation, including recreation, so the order is delivered again each
        // time the activity is rebuilt.
        getLifecycleDelegate().deliverOrder();
    }

    @Override
    public void showOrder(RecentOrder order) {
        CheckInFragment fragment = CheckInFragment.newInstance(order);
        // replace removes whatever fragment is already in the container, so repeated deliveries
        // still leave exactly one CheckInFragment; the class-name tag lets it be found later, and
        // commit applies asynchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.fragmentContainer, fragment, CheckInFragment.class.getName())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar gives its up/home button.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        super.onInsetsApplied(insets, imeBottomInset, cornerInset);
        WindowInsetsUtils.applyInsetsTopPaddingDefault(insets, getBinding().appBar);
    }
}
