/*
 * Drives the dialog fragment that hosts a web view through a real fragment manager. show takes the
 * web view out of its current parent, makes it a child of the dialog's root view and keeps a
 * callback that runs when the dialog goes away. Only one dialog lives under the companion's tag.
 * Showing another dismisses the open one, which detaches its web view and runs its callback before
 * the new one shows.
 */
package app.webdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewDialogFragmentTest {

    @Test
    public void hostsTheChallengeWebViewAndReplacesAnOpenOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        List<String> dismissed = new ArrayList<>();
        WebView first = new WebView(activity);
        FrameLayout page = new FrameLayout(activity);
        page.addView(first);

        WebViewDialogFragment dialog = WebViewDialogFragment.Companion.create();
        dialog.show(fm, first, () -> { dismissed.add("first"); return Unit.INSTANCE; });
        // The dialog is committed asynchronously, so its view exists only after the main looper
        // has been idled.
        ShadowLooper.idleMainLooper();
        // The web view leaves the page and fills the dialog's FrameLayout root.
        assertSame(dialog.getView(), first.getParent());
        assertEquals(0, page.getChildCount());

        // A second challenge replaces the open dialog, whose callback then runs.
        WebViewDialogFragment second = WebViewDialogFragment.Companion.create();
        second.show(fm, new WebView(activity), () -> { dismissed.add("second"); return Unit.INSTANCE; });
        ShadowLooper.idleMainLooper();
        assertSame(second, fm.findFragmentByTag(WebViewDialogFragment.Companion.getTag()));
        assertNull(first.getParent());
        // Only the replaced dialog's callback has run; the second one waits for its own dismissal
        // below.
        assertEquals(List.of("first"), dismissed);

        second.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("first", "second"), dismissed);
    }
}
