/*
 * Reused three times by CustomizeFragmentBinding, once per section include; only bind creates
 * instances, since the constructor is private.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jimmyjohns.R;

/**
 * Binds one collapsible section of the customise screen: a header row with title and arrow, and
 * the content below it.
 */
public final class CustomizeSectionBinding implements ViewBinding {
    private final LinearLayout root;

    public final View header;

    public final TextView title;

    public final ImageView arrowIcon;

    public final LinearLayout content;

    private CustomizeSectionBinding(LinearLayout root, View header, TextView title, ImageView arrowIcon,
            LinearLayout content) {
        this.root = root;
        this.header = header;
        this.title = title;
        this.arrowIcon = arrowIcon;
        this.content = content;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CustomizeSectionBinding bind(View view) {
        // Searches only under the given view, so the same child ids in each section resolve to
        // that section's views. The view must be a LinearLayout, and an absent id leaves its field
        // null.
        return new CustomizeSectionBinding((LinearLayout) view, view.findViewById(R.id.sectionHeader),
                view.findViewById(R.id.sectionTitle), view.findViewById(R.id.sectionArrow),
                view.findViewById(R.id.sectionContent));
    }
}
