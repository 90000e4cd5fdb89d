/*
 * Shows the logo image inside a frame and draws a ring around it that animates in, then out. The
 * ring grows from the left side in both directions, then the logo scales in. Once the scale-in has
 * ended and a LogoAnimationListener is set, whichever comes last, the ring shrinks away and the
 * listener is told. ArcAnimation only computes the two sweep angles and invalidates, and
 * dispatchDraw reads them from the current arcAnimation.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resources.AppContext;
import app.resources.DrawableIds;
import app.resources.StringIds;

public class AnimatingJJLogo extends FrameLayout {

    public interface LogoAnimationListener {
        public void onExitComplete();
    }

    private LogoAnimationListener logoListener;
    private boolean exitStarted;
    /**
     * Set once the logo scale-in ends; the exit needs both this and a listener.
     */
    private boolean animationDone;

    protected final ImageView logoImage;
    protected final Paint arcPaint;
    /**
     * Computed once, on the first draw with a non-zero size, and reused afterwards.
     */
    private RectF arcBounds;

    private ArcAnimation arcAnimation;

    private final float strokeWidth = AppContext.dpToPx(3);
    /**
     * Negative, so the arc rectangle sits strokeWidth plus this value, 3dp - 1dp = 2dp, inside
     * each edge.
     */
    private final float arcInset = AppContext.dpToPx(-1);

    private final long animationDuration = 500;

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Only the end of the logo scale-in marks the entry as done; the arc entry has already
            // finished by then.
            animationDone = true;
            startExitIfReady();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public AnimatingJJLogo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatingJJLogo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setWillNotDraw(false);

        logoImage = new ImageView(context);
        logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logoImage.setImageResource(DrawableIds.logo);

        addView(logoImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arcPaint = new Paint();
        arcPaint.setColor(getResources().getColor(StringIds.logoArc));
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        startEntryAnimation();
    }

    private void startEntryAnimation() {
        // Starting at zero scale keeps the logo invisible until its delayed scale-in begins.
        logoImage.setScaleX(0);
        logoImage.setScaleY(0);

        // Timeline: the arc waits 500 ms and runs until 1000 ms, then the logo scales from 0 to 1
        // with overshoot between 1000 and 1500 ms.
        logoImage.animate().scaleX(1f)
                .scaleY(1f)
                .setInterpolator(new OvershootInterpolator(2))
                .setStartDelay(1000)
                .setDuration(animationDuration)
                .setListener(animatorListener)
                .start();

        // Starts at 180 degrees, the left side, and sweeps both ways. At half time each half
        // covers 180 degrees, closing the ring. By the end each sweeps 360, so the ring stays
        // full.
        arcAnimation = new ArcAnimation(180, 360, animationDuration, animationDuration, false);
        startAnimation(arcAnimation);
    }

    public void setLogoAnimationListener(LogoAnimationListener listener) {
        logoListener = listener;
        // If the entry is already done this starts the exit at once; otherwise the scale-in end
        // listener will.
        startExitIfReady();
    }

    /**
     * exitStarted keeps a second exit from starting while one runs; a listener set after the exit
     * has ended gets an exit of its own.
     */
    private void startExitIfReady() {
        if (logoListener != null && animationDone && !exitStarted) {
            exitStarted = true;
            startExitAnimation(animationDuration);
        }
    }

    protected void startExitAnimation(long duration) {
        // Reversed from 0 degrees: at time 0 the sweeps are 180 and -180, a full ring; at time 1
        // both are 0, so dispatchDraw stops drawing the arc.
        arcAnimation = new ArcAnimation(0, 180, duration, 0, true);
        arcAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reset before notifying, so a listener that calls setLogoAnimationListener from
                // onExitComplete starts another exit.
                exitStarted = false;
                if (logoListener != null) {
                    logoListener.onExitComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(arcAnimation);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (getWidth() != 0 && getHeight() != 0 && arcBounds == null) {
            float totalStrokeWidth = strokeWidth+arcInset;
            arcBounds = new RectF(totalStrokeWidth, totalStrokeWidth, getWidth()-totalStrokeWidth, getHeight()-totalStrokeWidth);
        }

        // Two arcs from the same start in opposite directions; skipped while both sweeps are zero,
        // as before the first frame and after the exit.
        if (arcAnimation != null && (arcAnimation.trailingSweep != 0 || arcAnimation.sweepAngle != 0)) {
            canvas.drawArc(arcBounds, arcAnimation.fromAngle, arcAnimation.sweepAngle, false, arcPaint);
            canvas.drawArc(arcBounds, arcAnimation.startAngle, arcAnimation.trailingSweep, false, arcPaint);
        }
    }

    private class ArcAnimation extends Animation {

        final float startAngle;
        final float fromAngle;
        final float toAngle;

        float sweepAngle;
        float trailingSweep;

        final boolean reverse;

        public ArcAnimation(int fromAngle, int toAngle, long duration, long startOffset, boolean reverse) {
            this.startAngle = this.fromAngle = fromAngle;
            this.toAngle = toAngle;
            this.reverse = reverse;

            setDuration(duration);
            setInterpolator(new LinearInterpolator());
            setStartOffset(startOffset);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // With toAngle 180 and t = 0.25 the sweep is 45, or 135 when reversed; the trailing
            // arc always mirrors it with the negative value.
            sweepAngle = toAngle*interpolatedTime;
            if (reverse) {
                sweepAngle = toAngle - sweepAngle;
            }
            trailingSweep = -sweepAngle;

            // Redraws this view so dispatchDraw picks up the new sweeps.
            invalidate();
        }
    }
}
