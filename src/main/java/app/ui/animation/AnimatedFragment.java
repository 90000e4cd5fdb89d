/*
 * Fades a card's icon and primary text back to full opacity for its presenter.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import base.BaseFragment;
import app.binding.GuidedCardBinding;

public class AnimatedFragment extends BaseFragment<AnimatedPresenter, GuidedCardBinding> implements AnimatedPresenter.AnimatedView {

    @Override
    public AnimatedPresenter createPresenter(Bundle savedInstanceState) {
        return new AnimatedPresenter(this);
    }

    @Override
    public GuidedCardBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return GuidedCardBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean isFaded() {
        // Only the icon is read; updateAlpha moves the text in step with it.
        return getBinding().leadingIcon.getAlpha() < 1.0f;
    }

    @Override
    public void focusInput() {
        getBinding().secondaryText.requestFocus();
    }

    @Override
    public void fadeIn() {
        // Starts from the current alpha: an icon at 0.4 rises to 1.0 over 1000 ms instead of
        // jumping back to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(getBinding().leadingIcon.getAlpha(), 1.0f);
        animator.setDuration(1000);
        animator.addUpdateListener(this::updateAlpha);
        animator.start();
    }

    private void updateAlpha(ValueAnimator animation) {
        // Ticks can arrive after the view is gone; the value is a Float because of ofFloat.
        if (isValid()) {
            getBinding().leadingIcon.setAlpha((float)animation.getAnimatedValue());
            getBinding().primaryText.setAlpha((float)animation.getAnimatedValue());
        }
    }
}
