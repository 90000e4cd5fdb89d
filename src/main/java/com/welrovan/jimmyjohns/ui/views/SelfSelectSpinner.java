package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The default spinner class won't fire setOnItemSelected when an item is already selected.  This
 * class uses the setSelection primarily to allow self-selecting of an item in the spinner.
 *
 */
public class SelfSelectSpinner extends AppCompatSpinner {

    public SelfSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // Read before super.setSelection, which makes the positions equal afterwards.
        boolean sameSelection = position == getSelectedItemPosition();
        super.setSelection(position);
        // The listener is called with an id of 0, not the adapter's item id.
        if (getOnItemSelectedListener() != null && sameSelection) {
            // Manually trigger the callback since we're using the same selection.
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, 0);
        }
    }
}
