/*
 * Shows a store's driving distance in an inflated image-and-text row, falling back to a fixed
 * string resource when no distance is given. The binding is created in the constructor, so
 * setStoreDrivingDistance can be called at any time after construction.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.binding.ImageTextRowBinding;
import app.resources.StringIds2;
import text.TextChecks;

public class StoreDrivingDistanceView extends LinearLayout {
    public ImageTextRowBinding binding;
    // Set only by StoreDrivingDistanceView_ViewBinding; this class uses binding.
    TextView storeDrivingDistanceLabel;

    public StoreDrivingDistanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    public void initBinding(Context c){
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this layout, so the inflated row becomes its child.
        binding = ImageTextRowBinding.inflate(inflater, this, true);
    }

    public void setStoreDrivingDistance(@Nullable String drivingDistance) {
        // Null and empty input both show the fallback text.
        if (TextChecks.isEmpty(drivingDistance)) {
            binding.mainTextView.setText(StringIds2.noDrivingDistance);
        } else {
            binding.mainTextView.setText(drivingDistance);
        }
    }
}
