/*
 * Checks the fragment base classes that pair a presenter with a view. BaseFragment builds its view
 * from the binding hook, and MvpFragment builds it from a view-returning hook. Both get their
 * presenter from createPresenter and forward lifecycle callbacks to it. RecordingPresenter logs
 * each call name, so the tests can assert the exact order. start sets up an activity and commits
 * the fragment synchronously, so every assertion runs on a fragment that has already reached
 * resumed.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.binding.CheckboxRowBinding;
import app.lifecycle.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mvp.MvpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseFragmentTest {

    /**
     * Records each forwarded lifecycle callback in arrival order; the tests clear the list between
     * phases so each assertion sees only that phase.
     */
    static class RecordingPresenter extends BasePresenter {
        final List<String> calls = new ArrayList<>();

        RecordingPresenter(Object view) {
            super(view, null);
        }

        @Override public void onCreate(Bundle state) { calls.add("create"); }
        @Override public void onViewCreated(Bundle state) { calls.add("view"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onDestroy() { calls.add("destroy"); }

        @Override
        public void onDestroyView() {
            // Unlike the other callbacks this one keeps the base behaviour, calling super before
            // logging, and the view detaches from the presenter as the isViewAttached checks show.
            super.onDestroyView();
            calls.add("destroyView");
        }
    }

    public static class RowFragment extends BaseFragment<RecordingPresenter, CheckboxRowBinding> {
        @Override
        public RecordingPresenter createPresenter(Bundle savedInstanceState) {
            return new RecordingPresenter(this);
        }

        @Override
        public CheckboxRowBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            // Inflated with attachToParent false because the fragment manager adds the returned
            // root to the container itself.
            return CheckboxRowBinding.inflate(inflater, parent, false);
        }
    }

    public static class SecureRowFragment extends RowFragment {
        @Override
        protected boolean isSecureScreen() {
            return true;
        }
    }

    public static class OldFragment extends MvpFragment<RecordingPresenter> {
        @Override
        public RecordingPresenter createPresenter(Bundle savedInstanceState) {
            return new RecordingPresenter(this);
        }

        @Override
        public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new TextView(inflater.getContext());
        }
    }

    private static ActivityController<FragmentActivity> start(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow rather than commit, so the fragment is already created, started and resumed
        // when start returns, without idling the looper.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    @Test
    public void bindsViewCreatesPresenterAndForwardsLifecycleAcrossViewRecreation() {
        RowFragment fragment = new RowFragment();
        ActivityController<FragmentActivity> controller = start(fragment);
        RecordingPresenter presenter = fragment.getPresenter();
        assertSame(presenter, fragment.getOrCreatePresenter());
        assertNotNull(fragment.getBinding().checkbox);
        assertSame(fragment.getBinding().getRoot(), fragment.getView());
        assertTrue(fragment.isValid() && presenter.isViewAttached());
        assertEquals(Arrays.asList("create", "view", "start", "resume"), presenter.calls);

        // Another screen on the back stack destroys this view only; coming back makes a new one.
        presenter.calls.clear();
        // pushFragment puts another fragment in front with a back-stack entry, which
        // popBackStackImmediate below undoes; the transaction stays pending until
        // executePendingTransactions runs it.
        fragment.pushFragment(new Fragment());
        fragment.getParentFragmentManager().executePendingTransactions();
        // The binding is dropped with the view, while the fragment and its presenter survive: the
        // calls below hold no destroy and no second create.
        assertNull(fragment.getBinding());
        assertFalse(fragment.isValid() || presenter.isViewAttached());
        fragment.getParentFragmentManager().popBackStackImmediate();
        assertTrue(fragment.isValid() && presenter.isViewAttached());
        // Coming back reuses the same presenter, which sees view, start and resume again but never
        // a second create.
        assertEquals(Arrays.asList("pause", "stop", "destroyView", "view", "start", "resume"), presenter.calls);

        presenter.calls.clear();
        controller.pause().stop().destroy();
        // Finishing the activity delivers destroyView before destroy, and only here does destroy
        // arrive.
        assertEquals(Arrays.asList("pause", "stop", "destroyView", "destroy"), presenter.calls);
    }

    @Test
    public void secureScreenHidesTheWindowOnlyWhileResumed() {
        // The fragment is resumed once start returns, so FLAG_SECURE must already be on the
        // activity window.
        ActivityController<FragmentActivity> controller = start(new SecureRowFragment());
        int flags = controller.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // Pausing the activity pauses the fragment, which must clear the flag again.
        controller.pause();
        flags = controller.get().getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void olderBaseShowsTheViewOfItsHookAndForwardsLifecycle() {
        OldFragment fragment = new OldFragment();
        start(fragment);
        // MvpFragment shows exactly the view that onCreateContentView returned, here a bare
        // TextView.
        assertTrue(fragment.getView() instanceof TextView);
        assertTrue(fragment.isValid());
        assertEquals(Arrays.asList("create", "view", "start", "resume"), fragment.getPresenter().calls);
    }
}
