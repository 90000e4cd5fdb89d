/*
 * The content view of a reward dialog: a vertical layout whose body text names the reward in bold,
 * or shows a default message when the reward is null. Its single button closes the dialog and then
 * calls the go-to-menu listener. All binding and listener setup happens once, in the constructor.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.welrovan.jimmyjohns.api.internal.rewards.Reward;

import app.binding.StarRowBinding2;

import app.resources.AppContext;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.utils.DialogUtils;

import text.StringCleaner;

public class RewardDialogView extends LinearLayout {

    private final AlertDialog dialog;
    private final DialogUtils.GoToMenuListener listener;
    private final Reward reward; // nullable

    private final StarRowBinding2 binding;

    public RewardDialogView(Context context, AlertDialog dialog, Reward reward, DialogUtils.GoToMenuListener listener) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.dialog = dialog;
        this.reward = reward;
        this.listener = listener;

        binding = StarRowBinding2.inflate(LayoutInflater.from(context), this);
        bindReward();
        setupListeners();
    }

    /**
     * Dismisses the dialog before calling the listener, so the listener runs while the dialog is
     * already closing.
     */
    private void onCloseClicked(View v) { dialog.dismiss(); listener.onGoToMenu(); }

    private void bindReward() {
        if (reward != null) {
            setDynamicBodyText(reward);
        } else {
            binding.firstText.setText(StringIds2.rewardDialogDefaultBody);
        }
    }

    private void setupListeners() {
        binding.starButton.setOnClickListener(this::onCloseClicked);
    }

    /**
     * The suffix is added, after a space, only when the title does not already contain it, so it
     * never appears twice. In both cases StringCleaner cleans the result. The cleaned title fills
     * the body format, and the bold span covers the first place it occurs, from indexOf to indexOf
     * plus the title's length.
     */
    private void setDynamicBodyText(@NonNull Reward reward) {
        String suffix = getContext().getString(StringIds2.rewardTitleSuffix);
        String title;
        if (reward.getTitle().contains(suffix)) {
            title = StringCleaner.clean(reward.getTitle());
        } else {
            title = StringCleaner.clean(reward.getTitle() + " " + suffix);
        }

        String body = String.format(AppContext.getStringById(StringIds2.rewardBodyFormat), title);
        int start = body.indexOf(title);
        int end = start + title.length();

        SpannableStringBuilder sb = new SpannableStringBuilder(body);
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.firstText.setText(sb);
    }
}
