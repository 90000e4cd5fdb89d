// Stand-in for androidx.legacy.widget.Space (legacy-support-core-ui, not in the build): a view that
// draws nothing and only takes up room, as the framework's Space does.
package androidx.legacy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Without Space's onMeasure, wrap_content here takes all offered room.
 */
public class Space extends View {
    public Space(Context context) {
        this(context, null);
    }

    public Space(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
