/*
 * A checkable row for one side item, with a quantity stepper that expands under it while the box
 * is checked. Checking sets the quantity to 1 and unchecking sets it to 0. Each toggle animates
 * the stepper's height and alpha and the footer padding, then reports the item, the checked state
 * and the quantity to the listener. While the row is checked, the plus and minus buttons move the
 * quantity between 1 and 99. The constructor records the stepper's natural height, fills in name,
 * price, calories and image, and applies the starting state before it attaches the checkbox
 * listener.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.binding.CheckboxRowBinding;

import app.resources.AppContext;
import app.resources.DimenIds;
import app.resources.ResourceIds;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

public class SideMenuItemView2 extends ConstraintLayout
        implements Checkable, CompoundButton.OnCheckedChangeListener {

    public interface SideMenuItemListener {
        void onItemQuantityChanged(SideMenuItem item, boolean checked, int quantity);
    }

    private final SideMenuItem menuItem;
    private final SideMenuItemListener listener;
    private final CheckboxRowBinding binding;

    /**
     * bottomPadding is the footer's top and bottom padding while the row is collapsed and the icon
     * is visible. expandedHeight is the stepper height measured in the constructor, which
     * expansion animates back to.
     */
    private final int bottomPadding;
    private final int expandedHeight;

    /**
     * Stays 0 while unchecked and between 1 and 99 while checked, as long as changes come through
     * the checkbox and the stepper buttons.
     */
    private int quantity;
    /**
     * The most recent expand or collapse animation, kept so that a new toggle can cancel it while
     * it runs.
     */
    private AnimatorSet currentAnimation;

    public SideMenuItemView2(Context context,
                             SideMenuItem menuItem,
                             boolean imagesHidden,
                             int quantity,
                             SideMenuItemListener listener) {
        super(context);
        this.menuItem = menuItem;
        this.listener = listener;

        binding = CheckboxRowBinding.inflate(
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this,
                true
        );

        binding.includedItem.rightButton.setOnClickListener(this::onIncrementClick);
        binding.includedItem.leftButton.setOnClickListener(this::onDecrementClick);

        // Measuring with UNSPECIFIED specs gives the stepper's full natural height before anything
        // collapses it, and that height becomes expandedHeight.
        binding.includedItem.getRoot().measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        bottomPadding  = (int) getResources().getDimension(DimenIds.sideItemRowPadding);
        expandedHeight = binding.includedItem.getRoot().getMeasuredHeight();

        // A positive starting quantity wins. Otherwise the checkbox's inflated state decides: 1 if
        // it starts checked and 0 if not.
        if (quantity > 0) {
            this.quantity = quantity;
        } else {
            this.quantity = isChecked() ? 1 : 0;
        }

        updateThumbnail(imagesHidden);
        updateName();
        updatePrice();
        updateCaloriesText();
        // This runs before the checkbox listener is attached below, so a setChecked(true) made
        // inside it does not reset the quantity, start an animation or notify the listener.
        updateCollapsedState();

        // The framework does not save or restore this checkbox's state, so its checked state comes
        // only from this constructor and from user taps.
        binding.checkbox.setSaveEnabled(false);
        binding.checkbox.setOnCheckedChangeListener(this);

        binding.includedItem.leftButton.setContentDescription(
                AppContext.getFormattedString(StringIds2.decrementDescription, menuItem.getName())
        );
        binding.includedItem.rightButton.setContentDescription(
                AppContext.getFormattedString(StringIds2.incrementDescription, menuItem.getName())
        );
    }

    /**
     * A calories string that is empty or a single em dash hides the whole calories container.
     * Otherwise the formatted calories are joined straight to the servings text, with no separator
     * added here.
     */
    private void updateCaloriesText() {
        String caloriesText = menuItem.getCalories();
        if (caloriesText.isEmpty() || caloriesText.equals("—")) {
            binding.container.setVisibility(GONE);
        } else {
            String title =
                    AppContext.getFormattedString(StringIds2.caloriesFormat, caloriesText)
                            + menuItem.getServings();
            binding.container.setVisibility(VISIBLE);
            binding.title.setText(title);
        }
    }

    /**
     * When there is no icon, the bottom constraint of the itemDetails view is cleared, so that
     * side no longer fixes its position. The change is applied to this row's root layout.
     */
    private void updateThumbnail(boolean imagesHidden) {
        String thumbnailUrl = menuItem.getImages().getThumbnail();

        if (imagesHidden || thumbnailUrl.isEmpty()) {
            binding.icon.setVisibility(GONE);

            ConstraintSet cs = new ConstraintSet();
            cs.clone(binding.getRoot());
            cs.clear(ResourceIds.itemDetails, ConstraintSet.BOTTOM);
            cs.applyTo(binding.getRoot());
        } else {
            binding.icon.setVisibility(VISIBLE);
            ImageLoader2.loadMenuItemThumbnail(binding.icon, thumbnailUrl, true);
        }
    }

    /**
     * Applies the starting state without animation. A quantity below 1 only happens while
     * unchecked, so the stepper is made transparent and zero height, and the footer gets
     * bottomPadding at top and bottom only when the icon shows. A quantity of 1 or more checks the
     * box instead and leaves the stepper at its inflated size.
     */
    private void updateCollapsedState() {
        int   alpha      = isChecked() ? 1 : 0;
        int   height     = isChecked() ? expandedHeight : 0;
        int   padding    = isChecked() ? 0
                : (binding.icon.getVisibility() == VISIBLE ? bottomPadding : 0);

        if (quantity < 1) {
            binding.includedItem.getRoot().setAlpha(alpha);
            binding.includedItem.getRoot().getLayoutParams().height = height;
            binding.footer.setPadding(
                    binding.footer.getPaddingLeft(),
                    padding,
                    binding.footer.getPaddingRight(),
                    padding
            );
        } else {
            setChecked(true);
        }

        updateQuantityViews();
    }

    private void updateName() {
        binding.subtitle.setText(menuItem.getName());
    }

    /**
     * Only a positive price is shown, along with its divider; a zero or negative price hides both.
     */
    private void updatePrice() {
        double displayPrice = menuItem.getPrice();
        if (displayPrice > 0) {
            binding.detail.setText(CurrencyFormatter.formatPrice(displayPrice, true));
            binding.detail.setVisibility(VISIBLE);
            binding.divider.setVisibility(VISIBLE);
        } else {
            binding.detail.setVisibility(GONE);
            binding.divider.setVisibility(GONE);
        }
    }

    private void onIncrementClick(View v) {
        increment();
    }

    private void onDecrementClick(View v) {
        decrement();
    }

    private void onAlphaUpdate(ValueAnimator a) {
        binding.includedItem.getRoot().setAlpha((float) a.getAnimatedValue());
    }

    /**
     * Changing the layout params does not re-measure the view by itself, so each frame calls
     * requestLayout for the new height to take effect.
     */
    private void onHeightUpdate(ValueAnimator a) {
        binding.includedItem.getRoot().getLayoutParams().height = (int) a.getAnimatedValue();
        binding.includedItem.getRoot().requestLayout();
    }

    private void onPaddingUpdate(ValueAnimator a) {
        binding.footer.setPadding(
                binding.footer.getPaddingLeft(),
                (int) a.getAnimatedValue(),
                binding.footer.getPaddingRight(),
                (int) a.getAnimatedValue()
        );
    }

    private void notifyListener(boolean checked) {
        listener.onItemQuantityChanged(menuItem, checked, quantity);
    }

    /**
     * Both steps act only while the row is checked. Neither checks the range; they rely on
     * updateQuantityViews disabling plus at 99 and minus at 1.
     */
    private void increment() {
        if (isChecked()) {
            setQuantity(quantity + 1);
        }
    }

    private void decrement() {
        if (isChecked()) {
            setQuantity(quantity - 1);
        }
    }

    /**
     * The quantity label is a polite live region while expanded, so screen readers announce its
     * changes; the live region is turned off while collapsed.
     */
    private void animateExpansion(final boolean expanded) {
        binding.includedItem.labelText.setAccessibilityLiveRegion(
                expanded ? View.ACCESSIBILITY_LIVE_REGION_POLITE
                        : View.ACCESSIBILITY_LIVE_REGION_NONE
        );

        int finalHeight  = expanded ? expandedHeight : 0;
        int finalPadding = expanded ? 0
                : (binding.icon.getVisibility() == VISIBLE ? bottomPadding : 0);

        // Start values come from the views' current alpha, height and padding, so after a running
        // animation is cancelled the new one continues from wherever the old one stopped.
        if (currentAnimation != null && currentAnimation.isRunning()) {
            currentAnimation.cancel();
        }

        ValueAnimator alpha = ValueAnimator.ofFloat(
                binding.includedItem.getRoot().getAlpha(),
                expanded ? 1f : 0f
        );
        alpha.addUpdateListener(this::onAlphaUpdate);

        ValueAnimator height = ValueAnimator.ofInt(
                binding.includedItem.getRoot().getLayoutParams().height,
                finalHeight
        );
        height.addUpdateListener(this::onHeightUpdate);

        ValueAnimator padding = ValueAnimator.ofInt(binding.footer.getPaddingTop(), finalPadding);
        padding.addUpdateListener(this::onPaddingUpdate);

        AnimatorSet group = new AnimatorSet();
        group.playTogether(padding, height);

        // Expanding grows the row before fading in; collapsing fades out before shrinking.
        currentAnimation = new AnimatorSet();
        if (expanded) {
            currentAnimation.playSequentially(group, alpha);
        } else {
            currentAnimation.playSequentially(alpha, group);
        }
        // AnimatorSet applies this duration to each of its children, so each phase takes 130 ms
        // and a full toggle takes about 260 ms.
        currentAnimation.setDuration(130);

        // The stepper is disabled while animating and enabled again at the end only if it
        // expanded. The quantity label is refreshed at the start when expanding, so the new 1
        // shows while the row grows. When collapsing it is refreshed at the end, so 0 appears only
        // once the row is hidden.
        currentAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator a) {
                binding.includedItem.getRoot().setEnabled(false);
                if (expanded) {
                    updateQuantityViews();
                }
            }

            @Override
            public void onAnimationEnd(Animator a) {
                binding.includedItem.getRoot().setEnabled(expanded);
                if (!expanded) {
                    updateQuantityViews();
                }
            }

            @Override public void onAnimationRepeat(Animator a) { }
            @Override public void onAnimationCancel(Animator a) { }
        });

        currentAnimation.start();
    }

    @Override
    public boolean isChecked() {
        return binding.checkbox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        binding.checkbox.setChecked(checked);
    }

    /**
     * Each stepper button is enabled only when the row is enabled and the quantity has room to
     * move: plus below 99 and minus above 1.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.checkbox.setEnabled(enabled);
        binding.includedItem.rightButton.setEnabled(enabled && quantity < 99);
        binding.includedItem.leftButton.setEnabled(enabled && quantity > 1);
    }

    @Override
    public void toggle() {
        binding.checkbox.toggle();
    }

    /**
     * Any check or uncheck resets the quantity to 1 or 0 and drops any count set with the stepper.
     * It then animates and notifies the listener with the new value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        binding.footer.setSelected(isChecked);
        quantity = isChecked() ? 1 : 0;
        animateExpansion(isChecked);
        notifyListener(isChecked);
    }

    /**
     * Reports the current checked state, which is always true here, because increment and
     * decrement only call this while the row is checked.
     */
    private void setQuantity(int q) {
        quantity = q;
        updateQuantityViews();
        notifyListener(isChecked());
    }

    /**
     * Sets the label and its spoken description from quantity. Plus is enabled below 99 and minus
     * above 1, so at 1 only plus works and at 99 only minus works.
     */
    private void updateQuantityViews() {
        binding.includedItem.labelText.setText(String.valueOf(quantity));
        binding.includedItem.labelText.setContentDescription(
                AppContext.getFormattedString(StringIds2.quantityDescription, quantity)
        );
        binding.includedItem.rightButton.setEnabled(quantity < 99);
        binding.includedItem.leftButton.setEnabled(quantity > 1);
    }
}
