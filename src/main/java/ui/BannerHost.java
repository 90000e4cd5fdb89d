/*
 * Implemented by screens; the anchor may be null, as the annotation allows.
 */
package ui;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A screen that shows in-app banners. The banner is placed below the anchor view (a toolbar, say)
 * when it is visible, else below the status bar.
 */
public interface BannerHost {

    @Nullable
    View getBannerAnchorView();
}
