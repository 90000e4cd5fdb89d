/*
 * Checks the checkbox row's view binding. Inflating it attaches its root to the parent, and every
 * field points at the view with its id, including the nested binding for an included layout.
 * Binding a tree that lacks the row's views throws a NullPointerException, and the header binding
 * finds its progress bar.
 */
package app.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckboxRowBindingTest {

    @Test
    public void inflatesItsLayoutAndFindsEveryView() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        // attachToParent is true, so the row becomes the parent's first child, which the next
        // assert relies on.
        CheckboxRowBinding row = CheckboxRowBinding.inflate(LayoutInflater.from(context), parent, true);
        assertSame(row.getRoot(), parent.getChildAt(0));
        assertSame(row.checkbox, row.getRoot().findViewById(app.R.id.checkbox));
        assertSame(row.includedItem.getRoot(), row.getRoot().findViewById(app.R.id.included_item));
        // The label's parent being the included root shows the nested binding was bound to the
        // included view, not to the row.
        assertSame(row.includedItem.labelText.getParent(), row.includedItem.getRoot());

        // A tree without the row's views names the first one it misses.
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> CheckboxRowBinding.bind(new ConstraintLayout(context)));
        assertTrue(missing.getMessage().endsWith("checkbox_row_title"));

        // The included header's binding finds its progress bar.
        HeaderBinding header = HeaderBinding.bind(
                LayoutInflater.from(context).inflate(app.R.layout.include_header, parent, false));
        assertSame(header.progressBar, header.getRoot().findViewById(app.R.id.header_progress));
    }
}
