/*
 * Ties a screen's view binding and presenter to the fragment's lifecycle. The presenter is created
 * once, in onCreate or earlier, and outlives each view; the binding exists only from onCreateView
 * to onDestroyView. onViewCreated starts inset delivery, attaches the view and runs the
 * presenter's create and restore steps. onResume sets the host's action bar and the secure-window
 * flag from chains of overridable getters that end in fixed defaults, and onPause clears the flag.
 * The presenter hears each event after the fragment's super call, except onDestroyView, where it
 * is notified before the binding is dropped.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.lifecycle.BasePresenter;
import app.lifecycle.FragmentCallbacks;
import app.lifecycle.PresenterLifecycle;

import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

/**
 * Base of the newer screens: inflates the binding that createBinding makes, creates the presenter
 * through createPresenter and forwards the fragment's lifecycle to it. The presenter may be any
 * object; lifecycle calls reach it only if it implements PresenterLifecycle / FragmentCallbacks.
 * Several hooks have more than one name (the screens use each of them); the base calls them all.
 */
public abstract class BaseFragment<P, B extends ViewBinding> extends Fragment
        implements WindowInsetsUtils.OnInsetsAppliedListener {

    /**
     * Set only by getOrCreatePresenter and never cleared, so the same presenter serves every view
     * this fragment creates.
     */
    private P presenter;
    private B binding;
    private Insets windowInsets;
    /**
     * Becomes true after the first onViewCreated, so a view recreated on return from the back
     * stack does not run the presenter's onCreate again.
     */
    private boolean presenterCreated;

    /**
     * This class only calls it through getOrCreatePresenter, which always passes null; saved state
     * reaches the presenter through its onCreate and onRestore calls instead.
     */
    public abstract P createPresenter(Bundle savedInstanceState);

    /** Makes the screen's binding; subclasses override this or one of its other names below. */
    public B createBinding(LayoutInflater inflater, ViewGroup parent) {
        // A non-null createViewBinding result wins, otherwise inflateBinding is tried. One of the
        // three must be overridden, because onCreateView reads the root of the result.
        B made = createViewBinding(inflater, parent);
        return made != null ? made : inflateBinding(inflater, parent);
    }

    public B createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    public B inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /** Null before the view exists and after it is destroyed. */
    public B getBinding() {
        return binding;
    }

    public B binding() {
        return binding;
    }

    public B getViewBinding() {
        return binding;
    }

    /** Null before onCreate. */
    public P getPresenter() {
        return presenter;
    }

    public P presenter() {
        return presenter;
    }

    /** For callbacks that may arrive before onCreate: creates the presenter without saved state. */
    public P getOrCreatePresenter() {
        // A second call returns the stored presenter; if createPresenter returned null, the next
        // call asks again.
        if (presenter == null) {
            presenter = createPresenter(null);
        }
        return presenter;
    }

    /** True while the fragment is added and its view exists, so the view may be touched. */
    public boolean isValid() {
        // Turns false once onDestroyView clears the binding, even while the fragment stays added
        // on the back stack.
        return binding != null && isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOrCreatePresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    /**
     * The presenter's onCreate runs once, with the first view, since presenters show data in it;
     * onRestore runs with every view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the listener, so onInsetsApplied and its three hooks run for
        // this view; handlesInsets is read here, once per view.
        WindowInsetsUtils.applyInsetsWithAnimation(view, handlesInsets(), this);
        // The view is attached before the presenter's onCreate, which shows data, so the view is
        // in place when it does.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attachView(this);
        }
        if (!presenterCreated && presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onCreate(savedInstanceState);
        }
        // Set even when the presenter lacks PresenterLifecycle. For example, the first view runs
        // onCreate and then onRestore; after a back-stack return, the new view runs onRestore
        // only.
        presenterCreated = true;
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
        // Null when the host is not an AppCompatActivity or has no support action bar; the bar
        // steps are then skipped.
        ActionBar bar = getActivity() instanceof AppCompatActivity
                ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
        // A screen that names a title owns the host's bar as well, unless it sits in a hidden tab.
        String title = getTitle();
        // Walks up from this view through every View ancestor. Any ancestor that is not VISIBLE,
        // such as a hidden tab's page, sets the title to null for good. Before onCreateView,
        // getView is null and the title stands.
        for (View v = getView(); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            title = v.getVisibility() == View.VISIBLE ? title : null;
        }
        // A visible title alone is enough to claim the bar. With hasToolbar but no title, the bar
        // keeps its current title and only the up arrow is set.
        if (bar != null && (hasToolbar() || title != null)) {
            if (title != null) {
                bar.setTitle(title);
            }
            bar.setDisplayHomeAsUpEnabled(isBackEnabled());
        }
        if (isSecureScreen()) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isSecureScreen must give the same answer here as in onResume, or the flag added there
        // stays on the window.
        if (isSecureScreen()) {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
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
        // Runs after super, so the presenter writes into the same bundle after the fragment's own
        // state.
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // Notified while the binding still exists, so the presenter can release view references
        // before they are dropped.
        if (presenter instanceof FragmentCallbacks) {
            ((FragmentCallbacks) presenter).onDestroyView();
        }
        // Cleared so the old view tree is not held while the fragment waits on the back stack;
        // getBinding and isValid then report no view.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter instanceof PresenterLifecycle) {
            ((PresenterLifecycle) presenter).onDestroy();
        }
    }

    // Insets: the system bar and cutout insets with the keyboard's and the corner's bottom inset.

    @Override
    public void onInsetsApplied(Insets insets, int imeBottomInset, int cornerInset) {
        // Stored before the hooks run, so getWindowInsets inside any hook returns these values.
        windowInsets = insets;
        // All three hooks get the same arguments in this order; a screen overrides whichever name
        // it uses.
        applyInsets(insets, imeBottomInset, cornerInset);
        applyWindowInsets(insets, imeBottomInset, cornerInset);
        onApplyInsets(insets, imeBottomInset, cornerInset);
    }

    public void applyInsets(Insets insets, int imeBottomInset, int cornerInset) {
    }

    public void applyWindowInsets(Insets insets, int imeBottomInset, int cornerInset) {
    }

    public void onApplyInsets(Insets insets, int imeBottomInset, int cornerInset) {
    }

    /** The last insets received; null before the first. */
    public Insets getWindowInsets() {
        return windowInsets;
    }

    /** True: insets also follow the keyboard while it animates. */
    protected boolean handlesInsets() {
        // Delegates down a chain that ends in false; overriding any link changes the answer from
        // that link upward.
        return handlesWindowInsets();
    }

    protected boolean handlesWindowInsets() {
        return false;
    }

    // Toolbar: off unless the screen asks for it.

    protected boolean hasToolbar() {
        // A five-step chain ending in isToolbarEnabled's false. Overriding showsToolbar to return
        // true makes hasToolbar true, whatever isToolbarEnabled returns.
        return isToolbarVisible();
    }

    protected boolean isToolbarVisible() {
        return showsToolbar();
    }

    protected boolean showsToolbar() {
        return shouldShowToolbar();
    }

    protected boolean shouldShowToolbar() {
        return isToolbarEnabled();
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    public boolean shouldHideToolbar() {
        // The exact inverse of hasToolbar, so it follows any override in that chain.
        return !hasToolbar();
    }

    protected String getTitle() {
        // The chain ends in null at getSectionName; null leaves the bar's title untouched in
        // onResume.
        return getToolbarTitle();
    }

    protected String getToolbarTitle() {
        return getScreenTitle();
    }

    protected String getScreenTitle() {
        return getTitleText();
    }

    protected String getTitleText() {
        return getSectionName();
    }

    protected String getSectionName() {
        return null;
    }

    protected boolean isBackEnabled() {
        // The chain ends in false; the result sets the up arrow in onResume whenever the bar is
        // configured.
        return hasBackButton();
    }

    protected boolean hasBackButton() {
        return shouldShowBackButton();
    }

    protected boolean shouldShowBackButton() {
        return isBackNavigationEnabled();
    }

    protected boolean isBackNavigationEnabled() {
        return hasBackNavigation();
    }

    protected boolean hasBackNavigation() {
        return false;
    }

    /** The screen's name for analytics; null: none. */
    protected String getScreenName() {
        return null;
    }

    protected boolean showsDrawer() {
        return false;
    }

    public boolean isScrollEnabled() {
        return isScrollable();
    }

    protected boolean isScrollable() {
        return true;
    }

    /** True: the screen holds child fragments of its own (tabs). */
    protected boolean hostsChildFragments() {
        return false;
    }

    public boolean allowsGuestAccess() {
        return true;
    }

    protected boolean requiresLogin() {
        return false;
    }

    public boolean isFullScreen() {
        return true;
    }

    public boolean showsBottomNavigation() {
        // A three-name chain that defaults to true at hasBottomNavigation.
        return shouldShowNavigation();
    }

    public boolean shouldShowNavigation() {
        return hasBottomNavigation();
    }

    public boolean hasBottomNavigation() {
        return true;
    }

    /** True: the window is kept out of screenshots and recent-apps previews while resumed. */
    protected boolean isSecureScreen() {
        return false;
    }

    // Navigation

    public void navigateBack() {
        // Going through the dispatcher lets enabled back callbacks, such as a screen's own, run
        // before the activity's default back handling.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public void dismissIfCancelable() {
        navigateBack();
    }

    /** Shows the fragment in this one's container, on the back stack. */
    public void pushFragment(Fragment fragment) {
        // The container id is that of this view's parent, so the new fragment takes this one's
        // place; the view must exist and its parent must have an id. Going back recreates this
        // view, and onViewCreated then skips the presenter's onCreate.
        getParentFragmentManager().beginTransaction()
                .replace(((View) requireView().getParent()).getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    public void startFragment(Fragment fragment) {
        pushFragment(fragment);
    }
}
