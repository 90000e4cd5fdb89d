// Stand-in for the mParticle SDK's Rokt embedded placement view (not served here): an empty frame.
package com.mparticle.rokt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoktEmbeddedView extends FrameLayout {
    public RoktEmbeddedView(Context context) {
        super(context);
    }

    public RoktEmbeddedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
