/*
 * Shows the name of a customization as a title: the constructor inflates the title layout into
 * this FrameLayout, binds its text view and sets the text once.
 */
package com.welrovan.jimmyjohns.ui.views.customizationviews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.internal.menu.Customization;

public class CustomizationTitleView extends FrameLayout {
    @BindView(R.id.customization_title)
    protected TextView titleTextView;

    public CustomizationTitleView(Context context, @NonNull Customization customization) {
        super(context);

        inflate(getContext(), R.layout.view_customization_title, this);
        // Binding must follow inflate, because the lookup searches the children that inflate has
        // just added.
        ButterKnife.bind(this);

        // Set only at construction, so a later change to the customization's name is not shown.
        titleTextView.setText(customization.getName());
    }
}
