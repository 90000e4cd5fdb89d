/*
 * Checks that the binding's static bind wraps a FrameLayout as the binding's root, and fails fast
 * on anything else. A null view raises NullPointerException and a plain View raises
 * ClassCastException, so no binding is ever made for a wrong root.
 */
package app.viewbinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameLayoutBindingTest {
    @Test
    public void bindsAFrameLayoutRootAndRejectsOthers() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        assertSame(root, FrameLayoutBinding.bind(root).getRoot());
        assertThrows(NullPointerException.class, () -> FrameLayoutBinding.bind(null));
        assertThrows(ClassCastException.class, () -> FrameLayoutBinding.bind(new View(context)));
    }
}
