/*
 * Shows one customization's name as a header by inflating the label layout into this frame and
 * setting its text once, at construction, so later changes to the customization are not reflected.
 */
package app.menu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;

import app.binding.LabelFrameBinding;

/**
 * Custom view that shows a customization's name as a header label.
 */
public class CustomizationHeaderView extends FrameLayout {
    public CustomizationHeaderView(Context context, Customization customization) {
        super(context);
        LabelFrameBinding binding = LabelFrameBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.labelText.setText(customization.getName());
    }
}
