/*
 * Wraps a centered text label in a frame and decorates it with star drawables at its start and
 * end, configured from layout attributes. The three-argument constructor builds the label from the
 * same attributes, then reads the star, enabled and text settings. An extra active flag is merged
 * into the drawable state, and the label duplicates the parent's state, so its stars and text
 * colors can react to it. Every text change also rebuilds the content description.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import app.resources.AttrIds;
import app.resources.AttrIds2;
import app.resources.DrawableIds;
import app.resources.StringIds2;

/**
 * A Star Button displays a label with star drawables and supports an extra active state
 */
public class StarButton extends FrameLayout {

    private TextView label;
    /**
     * Merged into the drawable state only while active is true.
     */
    private static final int[] ACTIVE_STATE = {AttrIds.stateActive};
    private boolean active = false;

    public StarButton(Context context, AttributeSet attributeSet){
        // Passing a zero default style keeps all setup in the three-argument constructor, so
        // initAttributes runs once.
        this(context, attributeSet, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr)
    {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Built from the same attributes and style, so text styling given to the button in layout
        // is also applied to the label.
        label = new AppCompatTextView(getContext(), attrs, defStyleAttr);
        // The label takes its pressed, enabled and active states from this frame, so state-based
        // colors and drawables follow the button.
        label.setDuplicateParentStateEnabled(true);
        // Cleared because the shared attributes may carry a background meant for the frame, which
        // would otherwise be drawn twice.
        label.setBackground(null);
        addView(label, layoutParams);

        // Read the star and text attributes from the layout
        if(attrs != null)
        {
            // Stars on both ends and the enabled state all default to true when not set.
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, AttrIds2.starButton, 0, 0);
            boolean showStartStar = typedArray.getBoolean(AttrIds2.starButtonShowStartStar, true);
            boolean showEndStar = typedArray.getBoolean(AttrIds2.starButtonShowEndStar, true);
            boolean enable = typedArray.getBoolean(AttrIds2.starButtonEnabled, true);
            setEnabled(enable);

            Drawable[] startEndDrawable = label.getCompoundDrawables();
            // The same drawable object is placed at both ends, so tinting or changing it affects
            // both stars.
            Drawable loadedFromTemplate = getContext().getResources().getDrawable(typedArray.getResourceId(AttrIds2.starButtonStarDrawable, DrawableIds.defaultStar));
            // Top and bottom drawables are kept, and a side whose star is turned off keeps
            // whatever drawable the label already had.
            label.setCompoundDrawablesWithIntrinsicBounds(
                showStartStar ? loadedFromTemplate : startEndDrawable[0],
                startEndDrawable[1],
                showEndStar? loadedFromTemplate : startEndDrawable[2],
                startEndDrawable[3]);

            typedArray.recycle();

            // The text attribute is read separately and passed to setText so the content
            // description is built as well.
            TypedArray text = getContext().getTheme().obtainStyledAttributes(attrs, new int[] {android.R.attr.text}, 0, 0);
            setText(text.getString(0));
            text.recycle();
        }
    }

    public StarButton(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
        initAttributes(attributeSet, defStyle);
    }

    public void setStartEndDrawables(Drawable start, Drawable end)
    {
        Drawable[] current =  label.getCompoundDrawables();
        label.setCompoundDrawablesWithIntrinsicBounds(start, current[1], end, current[3]);
    }

    @NonNull
    public String getText()
    {
        return label.getText().toString();
    }


    // Virtualize the number of states by 1, enables setting or unsetting the active state
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so merging the active state cannot overflow the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace +1);
        if(active) {
            View.mergeDrawableStates(drawableState, ACTIVE_STATE);
        }
        return drawableState;
    }

    // Block the grandchild label from picking anything up to enable the parent radios to always be clicked
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return true;
    }


    public void setActive(boolean toggle)
    {
        active = toggle;
        // Makes the view call onCreateDrawableState again, so the new flag shows at once.
        refreshDrawableState();
    }

    public boolean isActive()
    {
        return active;
    }
    public void setText(@StringRes int resource){
        label.setText(resource);
        String note = getResources().getString(resource);
        // The description is a formatted string that wraps the label text.
        String fullNote = getResources().getString(StringIds2.starButtonDescription, note);
        setContentDescription(fullNote);
    }

    public void setText(String text){
        label.setText(text);
        String fullNote = getResources().getString(StringIds2.starButtonDescription, text);
        setContentDescription(fullNote);
    }

    public void setTextColor(ColorStateList color)
    {
        label.setTextColor(color);
        Drawable[] current =  label.getCompoundDrawables();
        Drawable startStar = current[0];
        Drawable endStar = current[2];

        if(startStar != null)
        {
            // Stars are tinted with the text's color list, so they change color in the same states
            // as the text.
            DrawableCompat.setTintList(startStar, color);
        }

        if(endStar != null){
            DrawableCompat.setTintList(endStar, color);
        }
    }
}
