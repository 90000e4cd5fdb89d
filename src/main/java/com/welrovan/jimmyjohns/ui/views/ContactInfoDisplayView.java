/*
 * Shows a contact's name, phone and email under a first line that reports edit requests to a
 * listener.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.ContactInfo;

import app.binding.TextPairBinding;

public final class ContactInfoDisplayView extends LinearLayout {
    private TextPairBinding binding;
    private EditClickListener editClickListener;
    // Set only by ContactInfoDisplayView_ViewBinding; this class uses binding.
    TextView summaryLabel;
    TextView editLink;

    public ContactInfoDisplayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public interface EditClickListener {
        void onEditRequested();
    }

    private void bindListeners() {
        binding.firstText.setMovementMethod(LinkMovementMethod.getInstance());
        // The first text is the edit trigger; LinkMovementMethod lets any link spans in it respond
        // to touch.
        binding.firstText.setOnClickListener(this::onEditClicked);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflates the pair into this vertical layout as its parent.
        binding = TextPairBinding.inflate(LayoutInflater.from(context), this);
        bindListeners();
    }

    private void onEditClicked(View view) {
        // Forwards the click to the listener set through setOnEditClickListener.
        editClickListener.onEditRequested();
    }

    public void setContactInfo(@Nullable ContactInfo contactInfo) {
        if (contactInfo != null) {
            // Three lines: first and last name joined by a space, the phone as formatted for
            // display, then the email.
            String info = contactInfo.getFirstName()
                    + " "
                    + contactInfo.getLastName()
                    + "\n"
                    + contactInfo.getPhoneNumberFormattedForDisplay()
                    + "\n"
                    + contactInfo.getEmail();

            binding.secondText.setText(info);
        } else {
            // A null contact blanks the text, so old details are not left showing.
            binding.secondText.setText("");
        }
    }

    public void setOnEditClickListener(@NonNull EditClickListener listener) {
        editClickListener = listener;
    }
}
