/*
 * Hosts an order screen: inflates its view binding, installs the binding's toolbar as the action
 * bar with an up arrow, and places a FreakyFastOrderRootFragment in the activity root. The
 * presenter is built with this activity as its view, and attachView registers the activity with
 * the OrderManager singleton. The toolbar's up arrow and the back button both end in the lifecycle
 * delegate's back handling.
 */
package com.welrovan.jimmyjohns.ui.activities.FreakyFastOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.resources.ResourceIds;

import orders.OrderManager;

import com.welrovan.jimmyjohns.ui.screens.FreakyFast.FreakyFastOrderRootFragment;

import app.binding.FreakyFastOrderBinding;

import activities.BaseActivity;

public class FreakyFastOrderActivity extends BaseActivity<FreakyFastOrderBinding, FreakyFastOrderPresenter> implements FreakyFastOrderPresenter.FreakyFastOrderView{

    Toolbar toolbar;

    @Override
    public void addRootFragment() {
        // The tag lookup keeps a root fragment the fragment manager already holds; a new one
        // replaces the container only when none is found or it is not added.
        FreakyFastOrderRootFragment currentFragment = (FreakyFastOrderRootFragment) getSupportFragmentManager().findFragmentByTag("FFO_ROOT_FRAGMENT_TAG");
        if (currentFragment == null || !currentFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.activityroot, new FreakyFastOrderRootFragment(), "FFO_ROOT_FRAGMENT_TAG")
                    .commit();
        }
    }

    @Override
    public void attachView() {
        getOrderManager().attach(this);
    }

    public OrderManager getOrderManager() { return OrderManager.getInstance(); }

    @Override
    public FreakyFastOrderPresenter createPresenter(Bundle savedInstanceState) {
        return new FreakyFastOrderPresenter(this);
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        getLifecycleDelegate().handleBackPressed();
    }

    @Override
    public FreakyFastOrderBinding inflateBinding(LayoutInflater inflater) {
        return FreakyFastOrderBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the toolbar first gives getSupportActionBar a bar for the two calls below.
        setSupportActionBar(getBinding().toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getLifecycleDelegate().initialize();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow arrives as android.R.id.home and is routed through onBackPressed, so it
        // acts exactly like the back button.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
