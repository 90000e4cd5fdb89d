/*
 * Gives presenters one implementation of the host's lifecycle and fragment callbacks, so a
 * subclass overrides only the moments it needs. The view field is the only attachment state: the
 * two-argument constructor or attachView sets it, onDestroyView clears it, and isViewAttached
 * reads it. onRestore fans one restore moment out to five named hooks in a fixed order. The screen
 * context is final and feeds getCurrentLocation.
 */
package app.lifecycle;

import android.location.Location;
import android.os.Bundle;

import com.welrovan.jimmyjohns.utils.ScreenContext;

import io.reactivex.rxjava3.core.Observable;

/**
 * Base of the screens' presenters. The host forwards its lifecycle here; every callback is a no-op
 * unless a subclass overrides it. The view is attached on construction and detached with the
 * host's view.
 */
public abstract class BasePresenter implements PresenterLifecycle, FragmentCallbacks {

    /**
     * Null means no view is attached; isViewAttached reports exactly that.
     */
    private Object view;
    private final ScreenContext screenContext;

    protected BasePresenter() {
        // Starts with no view and no screen context, so isViewAttached stays false until
        // attachView is called.
        this(null, null);
    }

    protected BasePresenter(Object view, ScreenContext screenContext) {
        this.view = view;
        this.screenContext = screenContext;
    }

    public void attachView(Object view) {
        this.view = view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /** Device location; empty when none is known. Needs the ScreenContext constructor. */
    protected Observable<Location> getCurrentLocation() {
        return screenContext.observeLocation();
    }

    @Override
    public void onCreate(Bundle savedState) {
    }

    @Override
    public void onPostCreate(Bundle savedState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Called once the host's view exists, with the saved state (null on a fresh start). The
     * hooks below are the names presenters use for this same moment.
     */
    @Override
    public void onRestore(Bundle savedState) {
        // Each hook gets the same bundle in this order, so a subclass overriding several sees
        // onViewCreated before onRestoreInstanceState, and a null bundle reaches all five.
        onViewCreated(savedState);
        onActivityCreated(savedState);
        onViewReady(savedState);
        onRestoreState(savedState);
        onRestoreInstanceState(savedState);
    }

    public void onViewCreated(Bundle savedState) {
    }

    public void onActivityCreated(Bundle savedState) {
    }

    public void onViewReady(Bundle savedState) {
    }

    public void onRestoreState(Bundle savedState) {
    }

    public void onRestoreInstanceState(Bundle savedState) {
    }

    /** The host's view is gone: the view is detached. */
    @Override
    public void onDestroyView() {
        view = null;
    }
}
