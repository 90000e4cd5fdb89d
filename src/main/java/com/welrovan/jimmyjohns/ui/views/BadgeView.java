/*
 * Draws a fixed-size square icon with an optional round count badge near its top-right corner. The
 * two factory methods pick the enabled or disabled drawable, the badge offsets and an
 * accessibility description, then return the view. onMeasure fixes the size, onLayout centers the
 * icon and places the badge circle, and onDraw paints the icon and, for a positive count, the
 * circle and its number. All instances share one static Paint whose typeface is set in each
 * constructor and whose color is changed during every draw.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.resources.AppContext;
import app.resources.BoolIds;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.resources.ViewIds;

public final class BadgeView extends View {

    // Size of the icon's container
    private final int size = AppContext.dpToPx(48);

    // Bounds where the icon should be drawn in the container
    private final Rect iconBounds = new Rect();

    // Drawable of the icon
    private final Drawable icon;

    private final Rect textBounds = new Rect();

    // Distance from the top of the container where the badge should be
    private final int badgeTop;

    // Distance from the right of the container where the badge should be
    private final int badgeOffset;

    private final int radius = AppContext.dpToPx(9);
    private final Rect badgeBounds = new Rect();

    private final int count;

    private final String countText;

    /**
     * Shared by every BadgeView; centered alignment lets onDraw pass the badge's center x as the
     * text position.
     */
    public static final Paint textPaint = new Paint(5);

    static {
        textPaint.setTextSize((float) AppContext.dpToPx(10));
        textPaint.setLetterSpacing(-0.05F);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private BadgeView(Context context, int xOffset, int yOffset, int drawableRes, int count) {
        super(context);
        icon = ContextCompat.getDrawable(context, drawableRes);
        badgeOffset = xOffset;
        badgeTop = yOffset;
        this.count = count;
        countText = String.valueOf(count);
        Paint paint = textPaint;
        Typeface font = ResourcesCompat.getFont(context, ViewIds.badgeFont);
        paint.setTypeface(font);
        String tempText = this.countText;
        // The count text is measured after the font is set, so textBounds matches the glyphs drawn
        // later.
        textPaint.getTextBounds(tempText, 0, tempText.length(), this.textBounds);
        this.applyBackground(context);
    }


    public static View createIconBadge(Context context, boolean enabled, int count) {
        int IconBadgeRes = enabled ? DrawableIds.iconBadgeEnabled : DrawableIds.iconBadgeDisabled;
        View view = (View)(new BadgeView(context, AppContext.dpToPx(4),
                AppContext.dpToPx(4), IconBadgeRes, count));
        // A count of 0 gets the empty-badge string; any other count uses the plural resource, with
        // the count as both quantity and format argument.
        view.setContentDescription(count == 0 ? AppContext.getStringById(StringIds2.iconBadgeEmptyDescription) :
                AppContext.getApplication().getResources().getQuantityString(BoolIds.iconBadgeCount, count,
                        count));
        view.setEnabled(enabled);
        return view;
    }

    private void applyBackground(Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{
                        android.R.attr.actionBarItemBackground});
        // -1 is the fallback when the theme has no actionBarItemBackground, and then the
        // background is left as is; the TypedArray is recycled either way.
        int backgroundResourceId = typedArray.getResourceId(0, -1);

        if (backgroundResourceId != -1) {
            setBackgroundResource(backgroundResourceId);
        }

        typedArray.recycle();
    }

    public static View createCountBadge(Context context, boolean enabled, int count) {
        int countBadgeRes = enabled ? DrawableIds.countBadgeEnabled : DrawableIds.countBadgeDisabled;
        View view = (View)(new BadgeView(context, AppContext
                .dpToPx(2), AppContext.dpToPx(6), countBadgeRes, count));
        String description = AppContext.getStringById(StringIds2.countBadgeDescription);
        // A count of 1 and counts above 1 add different suffixes, while 0 or a negative count
        // keeps only the base description. Unlike createIconBadge, enabled here only picks the
        // drawable.
        if (count == 1) {
            description = description + AppContext.getFormattedString(StringIds2
                    .countBadgeSingleSuffix, count);
        } else if (count > 1) {
            description = description + AppContext.getFormattedString(StringIds2
                    .countBadgeMultipleSuffix, count);
        }

        view.setContentDescription(description);
        return view;
    }

    private boolean hasCount() {
        return count > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the icon inside the container.
        icon.setBounds(iconBounds);
        icon.draw(canvas);
        // Draw badge with count.
        if (hasCount()) {
            Paint paint = textPaint;
            // The same paint first fills the circle with the badge background color and is then
            // switched to the text color.
            paint.setColor(AppContext.getApplication().getResources().getColor(StringIds.badgeBackgroundColor));
            canvas.drawCircle((float) this.badgeBounds.centerX(), (float) this.badgeBounds.centerY(), (float) this.radius, textPaint);
            paint.setColor(AppContext.getApplication().getResources().getColor(StringIds.badgeTextColor));
            String tempText = this.countText;
            // The paint's alignment centers the text horizontally, and the baseline sits half the
            // text height below the circle's center so the digits appear vertically centered.
            canvas.drawText(tempText, (float) this.badgeBounds.centerX(), (float) this.badgeBounds.centerY() + (float) this.textBounds.height() / (float) 2, textPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // For a 48dp container and a 24dp icon the margin is 12dp per side, so the icon spans 12dp
        // to 36dp in each direction.
        int iconHorizontalMargin = (size - icon.getIntrinsicWidth()) / 2;
        int iconVerticalMargin = (size - icon.getIntrinsicHeight()) / 2;

        iconBounds.set(
                iconHorizontalMargin,
                iconVerticalMargin,
                getWidth() - iconHorizontalMargin,
                getHeight() - iconVerticalMargin
        );

        if (hasCount()) {
            // With the icon badge's 4dp offset and 9dp radius in a 48dp-wide view, the circle
            // spans 26dp to 44dp horizontally and 4dp to 22dp vertically.
            badgeBounds.set(
                    getWidth() - badgeOffset - radius * 2,
                    badgeTop,
                    getWidth() - badgeOffset,
                    badgeTop + radius * 2
            );
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, and the view always measures itself as the 48dp square.
        setMeasuredDimension(size, size);
    }
}
