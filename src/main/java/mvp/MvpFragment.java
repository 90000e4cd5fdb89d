/*
 * Hosts a presenter of any type P. onCreate asks the subclass for the presenter, and onCreateView
 * walks a chain of view hooks. onViewCreated binds the view with ButterKnife. Each later lifecycle
 * step is passed on only when the presenter implements the matching callback interface. Title and
 * back-button choices are also chains of overridable hooks, and onResume applies them to an
 * AppCompat host's action bar. pushFragment and its aliases swap another fragment into the
 * container that holds this one.
 */
package mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.lifecycle.FragmentCallbacks;
import app.lifecycle.PresenterLifecycle;

/**
 * Base of the older screens: the subclass builds its view by hand (one of the view hooks below),
 * its views are bound by ButterKnife from its _ViewBinding class, and its presenter comes through createPresenter; the fragment's lifecycle is forwarded to the
 * presenter if it implements PresenterLifecycle / FragmentCallbacks. Hooks that the screens name
 * in more than one way are all called.
 */
public abstract class MvpFragment<P> extends Fragment {

    /**
     * Set only in onCreate and never cleared, so it survives the view being destroyed and rebuilt.
     */
    private P presenter;
    /**
     * Held so onDestroyView can release the bindings. It stays null when no view was created,
     * because onViewCreated then never runs.
     */
    private Unbinder unbinder;

    /**
     * Receives the saved state, which is null on a first creation. A presenter implementing
     * neither lifecycle interface gets no lifecycle calls from this class.
     */
    public abstract P createPresenter(@Nullable Bundle savedInstanceState);

    /** Null before onCreate. */
    public P getPresenter() {
        return presenter;
    }

    public P presenter() {
        return presenter;
    }

    /** True while the fragment is added and its view exists. */
    public boolean isValid() {
        return isAdded() && getView() != null;
    }

    // View: the first hook that returns a view wins.

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each hook forwards to the next, so overriding any link replaces all those after it. With
        // none overridden, the chain ends in onCreateContentView's null and the fragment has no
        // view.
        return createContentView(inflater, container, savedInstanceState);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateContentView(inflater, container, savedInstanceState);
    }

    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter(savedInstanceState);
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before the presenter's onRestore, so restored state can be written into views that
        // already exist.
        unbinder = ButterKnife.bind(this, view);
        if (presenter instanceof FragmentCallbacks) {
            ((FragmentCallbacks) presenter).onRestore(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onStart();
        }
    }

    /** Sets the host's action bar for screens that have a toolbar, then resumes the presenter. */
    @Override
    public void onResume() {
        super.onResume();
        // Null when the host is not an AppCompatActivity or has no support action bar. The bar is
        // then left alone, but the presenter still resumes.
        ActionBar bar = getActivity() instanceof AppCompatActivity
                ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
        // A screen that names a title owns the host's bar as well.
        String title = getTitle();
        // Example: hasToolbar is false and getTitleText returns "Menu". The title is still set,
        // and the up arrow follows shouldShowHomeAsUp, which is false by default. With no toolbar
        // and no title, the bar is untouched.
        if (bar != null && (shouldShowActionBar() || title != null)) {
            if (title != null) {
                bar.setTitle(title);
            }
            bar.setDisplayHomeAsUpEnabled(shouldShowHomeAsUp());
        }
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onStop();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter hears of the view's end while the bindings are still live; ButterKnife's
        // unbind nulls the bound fields.
        if (presenter instanceof FragmentCallbacks) {
            ((FragmentCallbacks) presenter).onDestroyView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onDestroy();
        }
    }

    // Toolbar: off unless the screen asks for it.

    protected boolean hasToolbar() {
        return false;
    }

    protected boolean shouldShowActionBar() {
        return hasToolbar();
    }

    /**
     * getTitle walks getToolbarTitle, getScreenTitle, getFragmentTitle and getTitleText down to
     * null. Overriding any link answers for every link below it.
     */
    protected String getTitle() {
        return getToolbarTitle();
    }

    protected String getToolbarTitle() {
        return getScreenTitle();
    }

    protected String getScreenTitle() {
        return getFragmentTitle();
    }

    protected String getFragmentTitle() {
        return getTitleText();
    }

    protected String getTitleText() {
        return null;
    }

    protected boolean isBackEnabled() {
        return showsBackButton();
    }

    protected boolean showsBackButton() {
        return shouldShowBackButton();
    }

    protected boolean shouldShowBackButton() {
        return hasBackNavigation();
    }

    protected boolean hasBackNavigation() {
        return false;
    }

    /**
     * Walks isBackEnabled, showsBackButton, shouldShowBackButton and hasBackNavigation, which ends
     * in false. The up arrow shows only when a subclass overrides one of these links.
     */
    protected boolean shouldShowHomeAsUp() {
        return isBackEnabled();
    }

    // Navigation

    /** Shows the fragment in this one's container, on the back stack. */
    public void pushFragment(Fragment fragment) {
        // The container is whatever view parents this fragment's view, so that parent must have an
        // id. requireView throws IllegalStateException when there is no view, and commit throws
        // once state has been saved. The unnamed back-stack entry lets back press undo the
        // replace.
        getParentFragmentManager().beginTransaction()
                .replace(((View) requireView().getParent()).getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    public void navigateTo(Fragment fragment) {
        pushFragment(fragment);
    }

    public void showFragment(Fragment fragment) {
        pushFragment(fragment);
    }
}
