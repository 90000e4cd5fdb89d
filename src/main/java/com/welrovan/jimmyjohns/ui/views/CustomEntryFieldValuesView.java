/*
 * Read-only section that lists the current value of each custom entry field, one styled line per
 * field, under an optional title.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField;
import com.welrovan.jimmyjohns.utils.SpanStyler;

import org.apache.commons.lang3.StringUtils;

import app.binding.SimpleRowBinding;

import app.resources.AttrIds2;
import app.resources.StyleIds;
import app.resources.ViewIds;

import java.util.List;

public class CustomEntryFieldValuesView extends RelativeLayout {

    private final SimpleRowBinding binding;
    // Set only by CustomEntryFieldValuesView_ViewBinding; this class uses binding.
    TextView customEntryFieldsHeader;
    LinearLayout customEntryFieldsContainer;

    public CustomEntryFieldValuesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEntryFieldValuesView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomEntryFieldValuesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this view as parent, so the title and info container become children of
        // this layout.
        binding = SimpleRowBinding.inflate(inflater, this, true);

        // Style defaults are 0 here, so the title comes only from the XML attributes or the theme.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrIds2.titledSection, 0, 0);
        String title = a.getString(AttrIds2.titledSectionTitle);
        a.recycle();

        // A missing or blank title leaves whatever the layout sets.
        if (StringUtils.isNotBlank(title)) {
            binding.title.setText(title);
        }
    }

    public void setCustomEntryFields(@NonNull List<CustomEntryField> fields) {
        // Each call replaces the earlier rows rather than adding to them; an empty list leaves the
        // container empty.
        binding.info.removeAllViews();

        for (CustomEntryField field : fields) {
            // The same style is given both as theme overlay and as default style.
            TextView textView = new TextView(new ContextThemeWrapper(getContext(), StyleIds.customEntryValue), null, StyleIds.customEntryValue);
            SpanStyler.applyFont(textView, ViewIds.customEntryValue);
            // Shows the field's current value, not its label.
            textView.setText(field.getCurrentValue());

            binding.info.addView(textView);
        }

    }
}
