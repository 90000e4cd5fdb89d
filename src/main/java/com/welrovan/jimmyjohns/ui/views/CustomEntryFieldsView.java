/*
 * Editable section with one verified text field per custom entry field. populateFields rebuilds
 * the fields and tags each with the field id. That tag is the key in getCustomEntryFieldsMap, and
 * edits are pushed through the CustomEntryFieldWatcher. The validation methods walk the same
 * children in display order.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField;
import com.welrovan.jimmyjohns.utils.EmptyTextWatcher;
import com.welrovan.jimmyjohns.utils.verifiededittext.VerifiedEditText;

import app.binding.SimpleRowBinding;

import app.resources.AttrIds2;

import app.validation.CustomFieldValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomEntryFieldsView extends RelativeLayout {

    public interface CustomEntryFieldWatcher {
        /**
         * Gets the field id and the whole current text after each change.
         */
        void onFieldChanged(String id, String text);
    }

    private final SimpleRowBinding binding;
    /**
     * Read on every text change, so it can be set before or after populateFields.
     */
    private CustomEntryFieldWatcher fieldWatcher;

    public CustomEntryFieldsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEntryFieldsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomEntryFieldsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = SimpleRowBinding.inflate(inflater, this, true);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrIds2.titledSection, defStyleAttr, defStyleRes);
        String title = a.getString(AttrIds2.titledSectionTitle);
        a.recycle();

        if (org.apache.commons.lang3.StringUtils.isNotBlank(title)) {
            binding.title.setText(title);
        }
    }

    public void populateFields(List<CustomEntryField> fields, Map<String, String> customEntryFieldsValueMap) {
        // Drops all earlier fields, so only the latest list is shown and read back.
        binding.info.removeAllViews();

        for (final CustomEntryField field : fields) {
            VerifiedEditText editText = new VerifiedEditText(getContext());
            // The id tag links the view back to its field for the value map.
            editText.setTag(field.getId());
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) } );
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            editText.addVerifier(new CustomFieldValidator(field));
            editText.setHint(field.getDisplayLabel());
            editText.setRequired(field.isRequired());
            // A value already in the map, even an empty one, wins over the field's current value.
            if (customEntryFieldsValueMap.containsKey(field.getId())) {
                editText.setText(customEntryFieldsValueMap.get(field.getId()));
            } else {
                editText.setText(field.getCurrentValue());
            }
            // Added after setText, so the initial fill does not notify the watcher; each later
            // change reports the full text.
            editText.addTextChangedListener(new EmptyTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (fieldWatcher != null) {
                        fieldWatcher.onFieldChanged(field.getId(), s.toString());
                    }
                }
            });

            binding.info.addView(editText);
        }

    }

    public boolean validateFields() {
        boolean allValid = true;
        int count = binding.info.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = binding.info.getChildAt(i);
            if (child instanceof VerifiedEditText) {
                VerifiedEditText editText = (VerifiedEditText)child;
                // Non-short-circuit &, so every field is validated even after one has failed.
                allValid = allValid & editText.validate();
            }
        }

        // True when there are no fields.
        return allValid;
    }

    @NonNull
    public Map<String, String> getCustomEntryFieldsMap() {
        Map<String, String> valueMap = new HashMap<>();

        int count = binding.info.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = binding.info.getChildAt(i);
            if (child instanceof  VerifiedEditText) {
                VerifiedEditText editText = (VerifiedEditText) child;
                // Keys are the id tags; two fields with the same id leave only the later one's
                // text.
                valueMap.put((String)editText.getTag(), editText.getText().toString());
            }
        }

        return valueMap;
    }

    @Nullable
    public String getFirstInvalidCustomEntryFieldDisplayLabel() {
        int count = binding.info.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = binding.info.getChildAt(i);
            if (child instanceof  VerifiedEditText) {
                VerifiedEditText editText = (VerifiedEditText) child;
                // Fields are checked in display order, and the first failure ends the loop.
                boolean valid = editText.validateWithNotify(false);
                if (!valid) {
                    // The hint is the display label set in populateFields.
                    return editText.getHint().toString();
                }
            }
        }

        // Null means every field passed, or there are none.
        return null;
    }

    public void setCustomEntryFieldWatcher(@NonNull CustomEntryFieldWatcher watcher) {
        fieldWatcher = watcher;
    }
}
