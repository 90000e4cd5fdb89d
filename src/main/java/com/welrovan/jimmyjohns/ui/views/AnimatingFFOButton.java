/*
 * Stacks two images at the same spot and crossfades from the second to the first while spinning
 * the whole view around its vertical axis. The first image starts fully transparent.
 * animateVisibility(true) fades it in, fades the second out and spins the view two full turns.
 * Only when the spin ends does it notify the AnimatingFFOButtonListener and hand any stored click
 * listener to the first image. animateVisibility(false) skips the animation and applies the same
 * end state at once. Touches on the first image drive a small press-scale effect and pressed and
 * released callbacks.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jimmyjohns.R;

public class AnimatingFFOButton extends FrameLayout implements View.OnTouchListener {
    /**
     * Front image: starts at alpha 0, receives touches and, once applyPendingClickListener runs,
     * the click listener.
     */
    private final ImageView primaryImage;
    /**
     * Back image, visible until the crossfade; it never gets a touch or click listener.
     */
    private final ImageView secondaryImage;
    private AnimatingFFOButtonListener listener;
    /**
     * Held here until applyPendingClickListener copies it to primaryImage, so clicks do nothing
     * before the reveal or the non-animated show.
     */
    private OnClickListener clickListener;

    public AnimatingFFOButton(Context context) {
        this(context, null);
    }

    public AnimatingFFOButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatingFFOButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // One LayoutParams instance with CENTER | BOTTOM gravity is shared by both children, so
        // they overlap exactly.
        LayoutParams fillLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        fillLayoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;

        primaryImage = new ImageView(context);
        primaryImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        primaryImage.setImageResource(2131230832);
        // Laid out but invisible until animateVisibility raises its alpha.
        primaryImage.setImageAlpha(0);
        // Only the front image listens for touches, so the back image never shows the press
        // effect.
        primaryImage.setOnTouchListener(this);
        addView(primaryImage, fillLayoutParams);

        secondaryImage = new ImageView(context);
        secondaryImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        secondaryImage.setImageResource(2131231038);
        addView(secondaryImage, fillLayoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ImageView is not clickable by default, and setOnClickListener makes it clickable, so
        // presses are normally ignored until applyPendingClickListener has run.
        if (primaryImage.isClickable()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Shrinks to 95% over 75 ms; the same 75 is passed to the listener so it can match
                // its own timing.
                ObjectAnimator animX = ObjectAnimator.ofFloat(primaryImage, "scaleX", .95f);
                ObjectAnimator animY = ObjectAnimator.ofFloat(primaryImage, "scaleY", .95f);
                AnimatorSet animSetX = new AnimatorSet();
                animSetX.playTogether(animX, animY);
                animSetX.setDuration(75);
                animSetX.start();

                if (listener != null) {
                    listener.onPressed(75);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Scales back to full size over the same 75 ms.
                ObjectAnimator animX = ObjectAnimator.ofFloat(primaryImage, "scaleX",1f);
                ObjectAnimator animY = ObjectAnimator.ofFloat(primaryImage, "scaleY",1f);
                AnimatorSet animSetX = new AnimatorSet();
                animSetX.playTogether(animX, animY);
                animSetX.setDuration(75);
                animSetX.start();

                if (listener != null) {
                    listener.onPressReleased(75);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the ImageView's own click handling still
        // fires the click listener on release.
        return false;
    }

    public void setAnimatingFFOButtonListener(@NonNull AnimatingFFOButtonListener listener) {
        this.listener = listener;
        // The front image gets its accessibility description only once a listener is attached.
        primaryImage.setContentDescription(this.getResources().getString(R.string.accessible_freaky_fast_order));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    private void applyPendingClickListener() {
        // A null clickListener leaves whatever listener primaryImage already has in place.
        if (clickListener != null) {
            primaryImage.setOnClickListener(clickListener);
        }
    }

    /**
     * onPressed and onPressReleased receive the 75 ms scale duration; onAnimationEnd fires after
     * the reveal spin finishes.
     */
    public interface AnimatingFFOButtonListener {
        void onAnimationEnd();
        void onPressed(long duration);
        void onPressReleased(long duration);
    }

    public void animateIn() {
        animateVisibility(true);
    }


    public void animateVisibility(boolean visible) {
        if (visible) {
            // Both fades wait 300 ms and then run for 300 ms, so the crossfade falls between 300
            // and 600 ms, inside the 1000 ms spin below, which has no delay.
            ValueAnimator animator = ValueAnimator.ofInt(0, 255);
            animator.setStartDelay(300);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    primaryImage.setImageAlpha((int) animation.getAnimatedValue());
                }
            });
            animator.start();

            // Mirror of the fade above: the back image goes from opaque to transparent over the
            // same window.
            ValueAnimator animator2 = ValueAnimator.ofInt(255, 0);
            animator2.setStartDelay(300);
            animator2.setDuration(300);
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    secondaryImage.setImageAlpha((int) animation.getAnimatedValue());
                }
            });
            animator2.start();

            // Going from 0 to 720 degrees is two full turns, so the view ends facing the same way.
            // The AnticipateOvershootInterpolator with tension 0.6 first swings slightly backwards
            // and then overshoots before settling.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotationY", 0, 360 + 360);
            rotation.setDuration(1000);
            rotation.setInterpolator(new AnticipateOvershootInterpolator(0.6f));
            rotation.start();
            rotation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener is told before the click listener is applied.
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    applyPendingClickListener();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            // Non-animated path: applies the click listener and snaps both images to the alphas
            // the animation ends on.
            applyPendingClickListener();
            primaryImage.setImageAlpha(255);
            secondaryImage.setImageAlpha(0);
        }
    }
}
