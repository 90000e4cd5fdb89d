/*
 * Builds a settings row with a title, a value, a description and a switch, filling the texts from
 * XML attributes and hiding the title when none is given. The children's view state is not written
 * into the window's shared container. It is gathered into a private SparseArray that travels
 * inside a BaseSavedState subclass, which keeps same-id children of separate instances apart.
 * setOnCheckedChangeListener stores the listener in a field, so setChecked can detach it for a
 * silent change and then put it back.
 */
package com.welrovan.jimmyjohns.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.SettingsToggleBinding;
import app.resources.AttrIds2;

import text.StringUtils;

public class NotificationsCategory extends ConstraintLayout {

    /**
     * Inflated with attachToRoot true, so the toggle layout's views become this layout's children,
     * and those children are what saveChildrenState walks.
     */
    protected final SettingsToggleBinding binding;
    /**
     * The last listener passed to setOnCheckedChangeListener, or null if none has been set, kept
     * so setChecked can reinstall it.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public NotificationsCategory(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationsCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NotificationsCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflation comes before the attributes are read because the texts are written straight
        // into the binding's views.
        binding = SettingsToggleBinding.inflate(LayoutInflater.from(context), this, true);

        // Both default style arguments are 0, so only values from the XML element or its style
        // attribute are read; the TypedArray is recycled once the three strings are copied out.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrIds2.notificationsCategory, 0, 0);
        String categoryValue = a.getString(AttrIds2.notificationsCategoryValue);
        String categoryDescription = a.getString(AttrIds2.notificationsCategoryDescription);
        String categoryTitle = a.getString(AttrIds2.notificationsCategoryTitle);
        a.recycle();

        binding.valueView.setText(categoryValue);
        binding.subtitleView.setText(categoryDescription);

        // An absent or empty title collapses the title view with GONE, while the value and
        // description are set even when null.
        if (StringUtils.isEmpty(categoryTitle)) {
            binding.titleView.setVisibility(View.GONE);
        } else {
            binding.titleView.setText(categoryTitle);
        }
    }

    /**
     * Each direct child restores its whole subtree from the one array, matched by the view ids
     * inside it.
     */
    private void restoreChildrenState(SparseArray savedState) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.restoreHierarchyState(savedState);
        }
    }

    /**
     * Collects every direct child's subtree into a fresh array, which onSaveInstanceState stores
     * in the saved-state object.
     */
    private SparseArray saveChildrenState() {
        SparseArray savedState = new SparseArray();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.saveHierarchyState(savedState);
        }
        return savedState;
    }

    // Children's state is kept inside this view's own saved state instead of the shared container.
    @Override
    protected void dispatchRestoreInstanceState(SparseArray container) {
        // Thaw-self-only skips the default recursion into children, which are restored later from
        // hierarchyState in onRestoreInstanceState.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray container) {
        // The freeze counterpart of the thaw call above: only this view's own state goes into the
        // shared container.
        dispatchFreezeSelfOnly(container);
    }

    public boolean isChecked() {
        return binding.switchView.isChecked();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable src) {
        // A Parcelable of any other type goes to super unchanged, and no child state is restored.
        if (!(src instanceof NotificationsCategorySavedState)) {
            super.onRestoreInstanceState(src);
            return;
        }
        NotificationsCategorySavedState ss = (NotificationsCategorySavedState) src;
        // The parent class gets back exactly the superState it produced in onSaveInstanceState,
        // not the wrapper.
        super.onRestoreInstanceState(ss.getSuperState());

        SparseArray savedState = ss.hierarchyState;
        if (savedState != null) {
            restoreChildrenState(savedState);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        NotificationsCategorySavedState ss = new NotificationsCategorySavedState(superState);

        SparseArray savedState = saveChildrenState();
        ss.hierarchyState = savedState;

        return ss;
    }

    // Changes the switch without notifying the listener.
    public void setChecked(boolean isChecked) {
        // Any listener set directly on binding.switchView is replaced by checkedChangeListener on
        // the third line here.
        binding.switchView.setOnCheckedChangeListener(null);
        binding.switchView.setChecked(isChecked);
        binding.switchView.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the switch changes; super.setEnabled is not called, so this layout's own enabled
        // flag stays as it was.
        binding.switchView.setEnabled(enabled);
    }

    public void setNotificationDescription(@NonNull String description) {
        binding.subtitleView.setText(description);
    }

    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        binding.switchView.setOnCheckedChangeListener(listener);
        checkedChangeListener = listener;
    }

    public void setVisible(boolean isVisible) {
        // Toggles binding.container rather than this layout's own visibility.
        binding.container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Carries the children's SparseArray alongside the parent class's state so it can be written
     * to and read back from a Parcel.
     */
    private static class NotificationsCategorySavedState extends BaseSavedState {
        private SparseArray hierarchyState;
        /**
         * The platform finds this static CREATOR field by name when rebuilding the state from a
         * Parcel.
         */
        public static final Parcelable.Creator<NotificationsCategorySavedState> CREATOR = new Parcelable.Creator<NotificationsCategorySavedState>() {
            @Override
            public NotificationsCategorySavedState createFromParcel(Parcel source) {
                return new NotificationsCategorySavedState(source);
            }
            @Override
            public NotificationsCategorySavedState[] newArray(int size) {
                return new NotificationsCategorySavedState[size];
            }
        };

        private NotificationsCategorySavedState(Parcelable superState) {
            super(superState);
        }

        private NotificationsCategorySavedState(Parcel source) {
            super(source);
            // Read with this class's loader so the Parcelable child states in the array can be
            // instantiated.
            hierarchyState = source.readSparseArray(getClass().getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Entries are appended in index order, which for a SparseArray is ascending key order,
            // then the copy is written.
            SparseArray container = new SparseArray();
            for (int i = 0; i < hierarchyState.size(); i++) {
                container.append(hierarchyState.keyAt(i), hierarchyState.valueAt(i));
            }
            out.writeSparseArray(container);
        }
    }

}
