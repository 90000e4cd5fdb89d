/*
 * Callers must check the returned toolbar for null.
 */
package toolbar;

import androidx.appcompat.widget.Toolbar;

/** An activity whose toolbar its fragments may title; null when it has none. */
public interface ToolbarHost {
    Toolbar getToolbar();
}
