/*
 * A fixed-height blank row for AbsListView lists, sized in density-independent pixels and
 * stretched to the list's width.
 */
package widgets;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

/**
 * An empty list row that keeps a gap under a list's header; large gives a double gap.
 */
public class ListSpacerView extends View {

    public ListSpacerView(Context context, boolean large) {
        super(context);
        // 16 or 32 dp turned into pixels: at density 2.0 that is 32 or 64.
        final int height = Math.round(context.getResources().getDisplayMetrics().density * (large ? 32 : 16));
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }
}
