package com.welrovan.jimmyjohns.ui.fragments.LegacyMellaTra;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.resources.DrawableIds;
import app.resources.StringIds;

/**
 * Android progress dial.
 */
public final class ProgressDial extends View {

    /**
     * Base paint for the progress background and progress itself.
     */
    private static final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Foreground paint.
     */
    private Paint primaryPaint;

    /**
     * Background paint.
     */
    private Paint secondaryPaint;

    /**
     * Paint for the needle hub.
     */
    private Paint hubPaint;

    /**
     * The value of this progress dial.
     */
    private int progress = -1;

    /**
     * Max reachable progress.
     */
    private int max = -1;

    /**
     * Icon drawn beside the dial.
     */
    private Drawable icon;

    /**
     * Whether or not a progress has been set.
     * Nothing is drawn before the dial is ready.
     */
    private boolean ready = false;

    /**
     * Animator for the beginning animation.
     */
    private final ValueAnimator enterAnimator = ValueAnimator.ofFloat(0f, 1f);

    /**
     * Animator for the bounce animation.
     */
    private final ValueAnimator bounceAnimator = ValueAnimator.ofFloat(-0.1f, 0f);

    /**
     * Sweep angle in degrees that the full animated value is scaled to.
     */
    private float sweepScale = -1;

    private float outerRadius;

    private float innerRadius;

    private float halfWidth;

    private float midY;

    private float arcCenterX;

    private float arcCenterY;

    private float needleLength;

    private float needleHalfWidth;

    private float hubRadius;

    private float dotRadius;

    private final RectF outerBounds = new RectF();

    private final RectF innerBounds = new RectF();

    private final Rect iconBounds = new Rect();

    private final Path clipPath = new Path();
    private final Path arcPath = new Path();
    private final Path needlePath = new Path();

    public ProgressDial(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    // ==========================================
    // Drawing code
    // ==========================================

    /**
     * Converts value in degrees to radians.
     */
    private float toRadians(float degrees) {
        return (float) (degrees * Math.PI / 180d);
    }

    private void drawDot(Canvas canvas) {
        canvas.drawCircle(arcCenterX, arcCenterY, dotRadius, primaryPaint);
    }

    private void drawHub(Canvas canvas) {
        canvas.drawCircle(arcCenterX, arcCenterY, hubRadius, hubPaint);
    }

    private void drawArc(Canvas canvas, Paint paint, float sweepAngle) {
        // The band is built from 158° to sweep + 168°, 5° wider on each side than the visible
        // range, and the wedge clip below trims it to 163°..163° + sweep. With sweep 0, the start
        // is 168 and adjustedSweep is 10.
        float adjustedStart = sweepAngle + 163f + 5f;
        float adjustedSweep = adjustedStart - 158f;
        // The clip radius is 0.55 × width. That reaches past the outer arc (radius 0.425 × width,
        // centred 0.05 × width to the right), so only the wedge's angles limit the band.
        float radius = getWidth() - arcCenterX;
        // clip to the wedge swept from the arc center
        clipPath.rewind();
        clipPath.moveTo(arcCenterX, arcCenterY);
        clipPath.arcTo(arcCenterX - radius, arcCenterY - radius, arcCenterX + radius, arcCenterY + radius, 163f, sweepAngle, false);
        clipPath.close();
        canvas.save();
        canvas.clipPath(clipPath);
        arcPath.rewind();
        arcPath.addArc(outerBounds, 158f, adjustedSweep);
        // The inner arc runs backwards to 158°, so the two arcs join into one closed band.
        arcPath.arcTo(innerBounds, adjustedStart, -adjustedSweep);
        canvas.drawPath(arcPath, paint);
        canvas.restore();
    }

    private void drawPointer(Canvas canvas, float sweepAngle) {
        // The needle starts at 163°, the same start as the clip wedge, so it follows the end of
        // the progress arc.
        drawNeedle(canvas, sweepAngle + 158f + 5f);
        // Hub and dot are drawn after the needle so they cover its base.
        drawHub(canvas);
        drawDot(canvas);
    }

    private void drawArcs(Canvas canvas, float sweepAngle) {
        // The background is drawn first so the progress arc paints over it.
        drawBackgroundArc(canvas);
        drawProgressArc(canvas, sweepAngle);
    }

    /**
     * Draws the background arc of the dial.
     * This is the static background arc for the dial.
     */
    private void drawBackgroundArc(Canvas canvas) {
        // 197° (360 − 163) is the full dial range, from 163° clockwise to 360°. setProgress scales
        // progress into this range.
        drawArc(canvas, secondaryPaint, 360f - 163f);
    }

    /**
     * Draws the arc indicating the current progress.
     */
    private void drawProgressArc(Canvas canvas, float sweepAngle) {
        drawArc(canvas, primaryPaint, sweepAngle);
    }

    /**
     * Draws the icon inside the dial
     */
    private void drawIcon(Canvas canvas) {
        icon.setBounds(iconBounds);
        icon.draw(canvas);
    }

    /**
     * Draws the dial needle.
     */
    private void drawNeedle(Canvas canvas, float sweepAngle) {
        canvas.save();
        // The needle path is built pointing straight up (270°), so rotating by angle − 270 points
        // it at the given angle. For angle 163 the rotation is −107°.
        sweepAngle -= 270f;
        canvas.rotate(sweepAngle, arcCenterX, arcCenterY);
        needlePath.rewind();
        // The tip sits 0.85 × innerRadius above the pivot, because innerBounds height is 2 ×
        // innerRadius.
        needlePath.moveTo(arcCenterX, arcCenterY - innerBounds.height() * 0.425f);
        // The base is needleHalfWidth wide, centred on the pivot line, needleLength below the tip.
        needlePath.rLineTo(needleHalfWidth * 0.5f, needleLength);
        needlePath.rLineTo(-needleHalfWidth, 0f);
        needlePath.close();
        canvas.drawPath(needlePath, primaryPaint);
        canvas.restore();
    }

    // ==========================================
    // Initialization
    // ==========================================

    /**
     * Sets up this dial's default values/constants.
     */
    private void setup(Context context) {
        // configure touch listener
        setOnClickListener(this::onDialClick);

        // check padding
        if (getPaddingBottom() != 0 || getPaddingTop() != 0 || getPaddingRight() != 0 || getPaddingLeft() != 0) {
            // Layout is computed from getWidth() alone and ignores padding, so any padding is
            // rejected at construction.
            throw new IllegalArgumentException("This view does not support padding.");
        }

        // initialize paints
        primaryPaint = new Paint(basePaint);
        // Each paint copies the shared static basePaint, so setting colours here leaves it
        // unchanged.
        primaryPaint.setColor(ContextCompat.getColor(context, StringIds.dialPrimary));
        secondaryPaint = new Paint(basePaint);
        secondaryPaint.setColor(ContextCompat.getColor(context, StringIds.dialSecondary));
        hubPaint = new Paint(basePaint);
        hubPaint.setColor(ContextCompat.getColor(context, StringIds.dialHub));

        //load icon
        icon = ContextCompat.getDrawable(context, DrawableIds.dialIcon);

        // configure enter animator
        enterAnimator.setDuration(2_000);
        // Factor 10 makes the sweep rush out early and then settle slowly over the 2 s.
        enterAnimator.setInterpolator(new DecelerateInterpolator(10f));
        enterAnimator.addUpdateListener(this::onEnterAnimationUpdate);

        // configure bounce animator
        bounceAnimator.setDuration(500);
        // The bounce value runs from −0.1 to 0. It pulls the sweep back by up to 10 % before it
        // bounces back.
        bounceAnimator.setInterpolator(new BounceInterpolator());
        bounceAnimator.addUpdateListener(this::onBounceAnimationUpdate);
    }

    // ==========================================
    // Event hooks
    // ==========================================

    /**
     * Called when the dial is clicked.
     */
    private void onDialClick(View v) {
        startBounce();
    }

    /**
     * Called when the enter animator moves one frame.
     */
    private void onEnterAnimationUpdate(ValueAnimator valueAnimator) {
        postInvalidateOnAnimation();
    }

    /**
     * Called when the bounce animator moves one frame.
     */
    private void onBounceAnimationUpdate(ValueAnimator valueAnimator) {
        postInvalidateOnAnimation();
    }

    // ==========================================
    // Measuring
    // ==========================================

    /**
     * Pre-computes all values that need to be available during a draw call cycle.
     */
    private void computeLayout() {
        // radii
        outerRadius = getWidth() * 0.425f;
        innerRadius = outerRadius * 0.84f;
        halfWidth = getWidth() * 0.5f;
        // Setting midY equal to outerRadius puts the top of the outer arc on the view's top edge.
        midY = outerRadius;
        // The pivot sits at 0.45 × width, left of the outer arc's centre. The inner arc, needle,
        // hub, dot and icon all use this pivot.
        arcCenterX = halfWidth * 0.9f;
        arcCenterY = midY;

        // arc square
        outerBounds.set(halfWidth - outerRadius, midY - outerRadius, halfWidth + outerRadius, midY + outerRadius);
        innerBounds.set(arcCenterX - innerRadius, arcCenterY - innerRadius, arcCenterX + innerRadius, arcCenterY + innerRadius);

        // needle
        needleLength = innerRadius * 1.12f;
        needleHalfWidth = needleLength * 0.1f;
        hubRadius = innerRadius * 0.12f;
        dotRadius = innerRadius * 0.09f;

        double iconSize = getWidth() * 0.3f;
        // Keeps the icon's aspect ratio at a width of 0.3 × width.
        int resizedHeight = (int) (iconSize / icon.getIntrinsicWidth() * icon.getIntrinsicHeight());
        // Halved and truncated to int, so the bounds extend this far above and below the pivot.
        resizedHeight *= 0.5F;
        // The icon is right-aligned and vertically centred on the pivot.
        iconBounds.set(getWidth() - (int) iconSize, (int) arcCenterY - resizedHeight, getWidth(), (int) (arcCenterY)+resizedHeight);
    }

    // ==========================================
    // Views
    // ==========================================

    @Override
    public boolean isImportantForAccessibility() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ready is set only by setProgress. Until then sweepScale is −1 and nothing is drawn.
        if (!ready) {
            return;
        }

        // get the factor to scale the the arc sweep
        float factor = sweepScale;

        // retrieve sweep angle
        float sweepAngle = ((Float) (enterAnimator.getAnimatedValue())) + ((Float) bounceAnimator.getAnimatedValue());
        // The clamp stops the bounce's negative offset from giving a negative sweep while the
        // enter value is still near 0. Example: enter 1 and bounce −0.1 give 0.9, i.e. 90 % of
        // sweepScale.
        if (sweepAngle < 0) {
            sweepAngle = 0f;
        }

        // adjust sweep angle with the factor
        sweepAngle *= factor;

        // draw
        drawArcs(canvas, sweepAngle);
        drawPointer(canvas, sweepAngle);
        drawIcon(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry is recomputed only when bounds change, and onDraw depends on it.
        if (changed) {
            computeLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // set measured dimensions
        int dimen = getMeasuredWidth();
        // 17° is 180 − 163. The arc starts 17° below horizontal, so its lowest point lies
        // outerRadius × (1 + sin 17°) below the top, and the 1.12 factor adds margin. For width
        // 1000: 425 × 1.292 = 549, then 549 × 1.12 truncates to 614.
        int arcHeight = (int) (dimen * 0.425f * (Math.sin(toRadians(17f)) + 1d));
        arcHeight *= 1.12;
        setMeasuredDimension(dimen, arcHeight);
    }

    // ==========================================
    // Public methods
    // ==========================================

    /**
     * Start the beginning animation of the dial.
     */
    public void startEnterAnimation() {
        // Each call starts the sweep after a 1 s delay.
        enterAnimator.setStartDelay(1_000);
        enterAnimator.start();
    }

    /**
     * Start a single bounce animation of the dial.
     */
    public void startBounce() {
        bounceAnimator.start();
    }

    /**
     * Updates the progress indicated by the dial.
     */
    public void setProgress(int max, int progress) {
        // The initial −1 values count as unchanged, so a first call with (−1, −1) leaves the dial
        // not ready.
        if (max == this.max && progress == this.progress) {
            return;
        }
        this.max = max;
        // Progress above max is clamped, so the sweep stops at the full 197°.
        this.progress = Math.min(progress, max);
        // Degrees for the current progress. For example, max 10 and progress 5 give 98.5°.
        this.sweepScale = (float) (this.progress * (360 - 163)) / this.max;
        this.ready = true;
        invalidate();
    }
}
