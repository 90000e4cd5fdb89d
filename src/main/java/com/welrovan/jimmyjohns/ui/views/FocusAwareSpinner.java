/*
 * A spinner that opens its dropdown as soon as it gains focus and that can change its selection
 * without notifying listeners. selectWithoutNotify removes the item-selected listener, posts the
 * selection, and then installs a wrapper listener that moves focus to a given view and forwards to
 * the optional custom listener. A selection made without animation marks the view, so the next
 * draw requests one more layout pass.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.welrovan.jimmyjohns.utils.ViewUtils;

public abstract class FocusAwareSpinner extends AppCompatSpinner {

    private boolean                        needsLayout;
    @Nullable
    private AdapterView.OnItemSelectedListener customListener;

    public FocusAwareSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        installFocusListener();
    }

    /**
     * Gaining focus simulates a tap, which opens the dropdown, and also hides the soft keyboard;
     * losing focus does nothing.
     */
    private void installFocusListener() {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.performClick();
                    ViewUtils.hideKeyboard(FocusAwareSpinner.this);
                }
            }
        });
    }

    /**
     * A listener set earlier through setOnItemSelectedListener is dropped and never restored. Only
     * the wrapper installed below stays attached, and it is the only path through which
     * customListener is called. Every later selection, including one the user makes, also requests
     * focus on focusView.
     */
    public void selectWithoutNotify(final int position, final View focusView) {
        setOnItemSelectedListener(null);
        post(new Runnable() {
            @Override
            public void run() {
                setSelection(position, false);

                // Reattach the listener only after the selection above has been delivered.
                post(new Runnable() {
                    @Override
                    public void run() {

                        setOnItemSelectedListener(new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int pos, long id) {
                                focusView.requestFocus();

                                if (customListener != null) {
                                    customListener.onItemSelected(parent, view, pos, id);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                if (customListener != null) {
                                    customListener.onNothingSelected(parent);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (needsLayout) {
            needsLayout = false;
            requestLayout();
        }
    }

    /**
     * A selection without animation sets needsLayout, and onDraw clears it after one draw by
     * calling requestLayout. An animated selection leaves the flag unchanged.
     */
    @Override
    public void setSelection(int position, boolean e) {
        super.setSelection(position, e);
        if (!e) {
            needsLayout = true;
        }
    }

    public void setCustomOnItemSelectedListener(
            @Nullable AdapterView.OnItemSelectedListener listener) {
        customListener = listener;
    }
}
