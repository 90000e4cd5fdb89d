/*
 * Shows one side item as a checkable row with a quantity incrementer that slides open when the row
 * is checked. Checking the row resets the quantity to 1 and unchecking resets it to 0. Each change
 * is animated and reported to the OnItemSelectionListener with the item, the selected flag and the
 * new quantity. The add and subtract buttons change the quantity only while the row is checked,
 * and their enabled state keeps button changes between 1 and 99. The incrementer's natural height
 * is measured once at construction and used as the target height when expanding.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;

import com.welrovan.jimmyjohns.utils.ResourceHelper;

import text.StringUtils;

import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

/**
 * A side menu list item which can be toggled and expanded to reveal a quantity incrementer.
 * Listens for each change and delivers it to the given listener
 */
public class SideMenuItemSelectorView extends ConstraintLayout implements Checkable, CompoundButton.OnCheckedChangeListener {

    public interface OnItemSelectionListener {
        /**
         * This is called with the current quantity, which is 0 after unchecking and 1 right after
         * checking.
         */
        void onItemSelected(@NonNull SideMenuItem menuItem, boolean isSelected, int quantity);
    }

    @BindView(R.id.checkbox)
    AppCompatCheckBox checkBox;
    @BindView(R.id.text_container)
    ViewGroup textContainer;
    @BindView(R.id.name_and_price)
    TextView nameAndPriceTextView;
    @BindView(R.id.calories)
    TextView caloriesTextView;
    @BindView(R.id.incrementer)
    ViewGroup incrementer;
    @BindView(R.id.subtract)
    ImageButton subtractButton;
    @BindView(R.id.add)
    ImageButton addButton;
    @BindView(R.id.quantity)
    TextView quantityText;

    @NonNull
    private final SideMenuItem menuItem;
    @NonNull
    private final OnItemSelectionListener listener;

    /**
     * This is the bottom padding of the collapsed row, in pixels. The float from getDimension is
     * truncated by the int cast.
     */
    private final int collapsedPadding;
    /**
     * This is the incrementer's unconstrained measured height, used as the expanded target in both
     * the static and the animated paths.
     */
    private final int incrementerHeight;

    private int quantity;

    /**
     * This holds the last expand or collapse set, so a new toggle can cancel it before starting
     * another.
     */
    private AnimatorSet runningAnimator;

    public SideMenuItemSelectorView(Context context,
                                    @NonNull SideMenuItem menuItem,
                                    @NonNull int quantity,
                                    @NonNull OnItemSelectionListener listener) {
        super(context);
        this.menuItem = menuItem;
        this.listener = listener;

        collapsedPadding = (int) getResources().getDimension(R.dimen.standard_padding);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Binding has to happen before the measure below and before any use of the bound fields.
        ButterKnife.bind(this, inflater.inflate(R.layout.view_side_menu_item_selector, this));

        // Measuring with UNSPECIFIED gives the incrementer's natural height before any layout
        // pass, so later collapsing it to zero does not lose the value.
        incrementer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        incrementerHeight = incrementer.getMeasuredHeight();
        // A positive starting quantity is kept. Otherwise it becomes 1 if the freshly inflated
        // checkbox is already checked, and 0 if not.
        if (quantity > 0) {
            this.quantity = quantity;
        } else {
            this.quantity = isChecked() ? 1 : 0;
        }
        updateNameAndPrice();
        updateCalories();
        // With a positive quantity, this checks the box before the change listener is attached
        // below. So no animation runs and the listener is not called during construction.
        updateIncrementerVisibility();
        // Turning off state saving keeps the checkbox from restoring a saved checked state, so its
        // state comes only from the constructor arguments.
        checkBox.setSaveEnabled(false);
        // The listener is attached only after the initial state is set, so construction itself
        // triggers no onCheckedChanged.
        checkBox.setOnCheckedChangeListener(this);
        subtractButton.setContentDescription(ResourceHelper.formatString(R.string.accessible_decrement_quantity, menuItem.getName()));
        addButton.setContentDescription(ResourceHelper.formatString(R.string.accessible_increment_quantity, menuItem.getName()));
    }

    private void updateCalories() {
        String calories = menuItem.getCalories();
        // Calories are shown only when they are non-empty and contain no em dash. The text is the
        // calories, a space, the calorie abbreviation string, and then the servings with no
        // separator between them.
        if (!calories.isEmpty() && !StringUtils.contains(calories, "—")) {
            String calKey = getContext().getString(R.string.calorie_abbr);
            String servings = menuItem.getServings();
            caloriesTextView.setText(calories + " " + calKey + servings);
            caloriesTextView.setVisibility(VISIBLE);
        } else {
            caloriesTextView.setVisibility(GONE);
        }
    }

    private void updateIncrementerVisibility() {
        // The integer 0 or 1 is widened to a float alpha, so the incrementer is either fully
        // visible or fully hidden.
        int alpha = isChecked() ? 1 : 0;
        int padding = isChecked() ? 0 : collapsedPadding;
        int height = isChecked() ? incrementerHeight : 0;
        // With a quantity below 1, the expanded or collapsed sizes are applied at once with no
        // animation. With 1 or more, the row is forced to checked.
        if (quantity < 1) {
            incrementer.setAlpha(alpha);
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
            incrementer.getLayoutParams().height = height;
        } else {
            setChecked(true);
        }
        updateQuantityViews();
    }

    private void updateNameAndPrice() {
        StringBuilder builder = new StringBuilder();
        // For example, a name "Chips" with a positive price becomes "CHIPS" followed by two
        // spaces, an em dash, two spaces and the formatted price. A price of 0 or less leaves just
        // "CHIPS".
        builder.append(menuItem.getName().toUpperCase());
        if (menuItem.getPrice() > 0) {
            builder
                    .append(" ")
                    .append(" \u2014 ")
                    .append(" ")
                    .append(CurrencyFormatter.formatPrice(menuItem.getPrice(), true));
        }
        nameAndPriceTextView.setText(builder.toString());
    }

    private void updateIncrementerAlpha(ValueAnimator animator) {
        // The cast to Float matches the ofFloat animator that drives this listener.
        incrementer.setAlpha((Float) animator.getAnimatedValue());
    }

    private void updatePaddingAnimated(ValueAnimator animator) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (Integer) animator.getAnimatedValue());
        requestLayout();
    }

    private void updateIncrementerHeight(ValueAnimator animator) {
        // A change to the height in the layout params only takes effect after the requestLayout on
        // the next line.
        incrementer.getLayoutParams().height = (Integer) animator.getAnimatedValue();
        incrementer.requestLayout();
    }

    private void notifyQuantityListener(boolean isSelected) {
        listener.onItemSelected(menuItem, isSelected, quantity);
    }

    /**
     * @param expand True to expand the quantity incrementer surface, false to collapse it.
     */
    private void animateIncrementer(boolean expand) {
        // The expanded state has zero bottom padding and the full measured height. The collapsed
        // state has collapsedPadding and zero height.
        int padding = expand ? 0 : collapsedPadding;
        int height = expand ? incrementerHeight : 0;

        // Every new animator starts from the current alpha, padding and height, so cancelling a
        // half-finished animation and reversing continues from where it stopped.
        if (runningAnimator != null && runningAnimator.isRunning()) {
            runningAnimator.cancel();
        }

        ValueAnimator alphaAnimation = ValueAnimator.ofFloat(incrementer.getAlpha(), expand ? 1 : 0);
        alphaAnimation.addUpdateListener(this::updateIncrementerAlpha);

        ValueAnimator bottomPaddingAnimation = ValueAnimator.ofInt(getPaddingBottom(), padding);
        bottomPaddingAnimation.addUpdateListener(this::updatePaddingAnimated);

        ValueAnimator incrementerAnimation = ValueAnimator.ofInt(incrementer.getLayoutParams().height, height);
        incrementerAnimation.addUpdateListener(this::updateIncrementerHeight);

        AnimatorSet paddingAndHeightAnimationSet = new AnimatorSet();
        paddingAndHeightAnimationSet.playTogether(bottomPaddingAnimation, incrementerAnimation);

        runningAnimator = new AnimatorSet();
        // When expanding, space opens first and then the controls fade in. When collapsing, they
        // fade out first and then the space closes.
        if (expand) {
            runningAnimator.playSequentially(paddingAndHeightAnimationSet, alphaAnimation);
        } else {
            runningAnimator.playSequentially(alphaAnimation, paddingAndHeightAnimationSet);
        }

        // A duration set on an AnimatorSet applies to each child, so the two sequential stages
        // take about 260 ms in total.
        runningAnimator.setDuration(130);
        runningAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // When expanding, the quantity text is refreshed at the start. When collapsing, it
                // is refreshed at the end, so the visible number does not drop to 0 while the
                // incrementer is still fading out.
                incrementer.setEnabled(false);
                if (expand) updateQuantityViews();
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                incrementer.setEnabled(expand);
                if (!expand) updateQuantityViews();
            }
            @Override public void onAnimationCancel(Animator animator) {}
            @Override public void onAnimationRepeat(Animator animator) {}
        });

        runningAnimator.start();
    }

    /**
     * Set the quantity to the given quantity, update the quantity views and notify the listener
     */
    private void setQuantity(int quantity) {
        // There is no bounds check here. The 1..99 range depends only on which buttons
        // updateQuantityViews and setEnabled leave enabled.
        this.quantity = quantity;
        updateQuantityViews();
        notifyQuantityListener(isChecked());
    }

    private void updateQuantityViews() {
        quantityText.setText(String.valueOf(quantity));
        quantityText.announceForAccessibility(ResourceHelper.formatString(R.string.accessible_quantity_updated, quantity));
        quantityText.setContentDescription(ResourceHelper.formatString(R.string.accessible_quantity, quantity));
        // For example, at 1 the subtract button is disabled, and at 99 the add button is disabled.
        addButton.setEnabled(quantity < 99);
        subtractButton.setEnabled(quantity > 1); // Subtraction can only happen when quantity is greater than 1.
    }

    @Override
    public boolean isChecked() {
        // The checkbox is the only store of checked state. setChecked and toggle also go through
        // it.
        return checkBox.isChecked();
    }

    @OnClick(R.id.add)
    void onAddButtonClicked() {
        if (isChecked()) {
            setQuantity(quantity + 1); // Incrementing only can happen if view has been checked.
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // The quantity is reset before the animation starts, so the expanding animation's start
        // refresh already shows 1.
        textContainer.setSelected(isChecked);
        quantity = isChecked() ? 1 : 0;
        animateIncrementer(isChecked);
        notifyQuantityListener(isChecked);
    }

    @OnClick(R.id.subtract)
    void onSubtractButtonClicked() {
        if (isChecked()) {
            // Subtracting is ignored while the row is unchecked, just as adding is.
            setQuantity(quantity - 1);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // After construction, a change made here fires onCheckedChanged, which animates the row
        // and notifies the listener.
        checkBox.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        checkBox.setEnabled(isEnabled);
        // When the row is re-enabled, the buttons keep the same 1..99 limits as in
        // updateQuantityViews.
        addButton.setEnabled(isEnabled && quantity < 99);
        subtractButton.setEnabled(isEnabled && quantity > 1);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
