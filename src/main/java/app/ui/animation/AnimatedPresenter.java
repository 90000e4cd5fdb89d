/*
 * On each resume, fades the view back in if dimmed; input focus is requested only on the first
 * resume, tracked by resumed.
 */
package app.ui.animation;

import app.lifecycle.BasePresenter;

public class AnimatedPresenter extends BasePresenter {

    interface AnimatedView {
        boolean isFaded();
        void focusInput();
        void fadeIn();
    }

    private boolean resumed;
    private final AnimatedView view;

    public AnimatedPresenter(AnimatedView view) {
        this.view = view;
    }

    @Override
    public void onResume() {
        if (!resumed) {
            view.focusInput();
            resumed = true;
        }
        if (view.isFaded()) {
            view.fadeIn();
        }
    }
}
