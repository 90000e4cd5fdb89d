// Stands in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which the
// registry does not serve: the interface that generated view-binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
