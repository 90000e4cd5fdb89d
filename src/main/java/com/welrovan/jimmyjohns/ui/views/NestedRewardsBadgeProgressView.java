/*
 * A row for one nested rewards badge: an image that marks the badge complete or incomplete, and a
 * label with the badge name and a progress count. The label's font and color depend on whether the
 * badge is complete. setProgress is the only public entry point, and it redraws both the image and
 * the label from the progress object each time it is called.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.jimmyjohns.api.internal.rewards.NestedRewardsBadgeProgress;
import com.welrovan.jimmyjohns.utils.SpanStyler;

import app.binding.ImageTextBinding3;

import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public class NestedRewardsBadgeProgressView extends ConstraintLayout {

    private ImageTextBinding3 binding;

    public NestedRewardsBadgeProgressView(Context context) {
        super(context);
        inflateBinding(context);
    }

    /**
     * A threshold of 1 or less adds no count. A complete badge shows its threshold twice, whatever
     * its current value, so threshold 5 gives " (5/5)". An incomplete badge with current 2 and
     * threshold 5 gives " (2/5)", so the label reads "Name (2/5)".
     */
    private String buildProgressSuffix(NestedRewardsBadgeProgress progress) {
        if (progress.getThreshold() <= 1) {
            return "";
        } else if (progress.isComplete()) {
            return " (" + progress.getThreshold() + "/" + progress.getThreshold() + ")";
        } else {
            return " (" + progress.getCurrent() + "/" + progress.getThreshold() + ")";
        }
    }

    private void inflateBinding(Context context) {
        binding = ImageTextBinding3.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Both branches set the font and the color before the text is set, so a row reused for a
     * different badge does not keep the old style.
     */
    private void setProgressText(@NonNull NestedRewardsBadgeProgress progress) {
        if (progress.isComplete()) {
            SpanStyler.applyFont(binding.label, ViewIds.progressCompleteFont);
            binding.label.setTextColor(binding.getRoot().getResources().getColor(StringIds.progressCompleteColor));
        } else {
            SpanStyler.applyFont(binding.label, ViewIds.progressIncompleteFont);
            binding.label.setTextColor(binding.getRoot().getResources().getColor(StringIds.progressIncompleteColor));
        }
        binding.label.setText(progress.getName() + buildProgressSuffix(progress));
    }

    private void setStatusIndicator(@NonNull NestedRewardsBadgeProgress progress) {
        if (progress.isComplete()) {
            binding.image.setImageResource(DrawableIds.badgeProgressComplete);
        } else {
            binding.image.setImageResource(DrawableIds.badgeProgressIncomplete);
        }
    }

    public void setProgress(@NonNull NestedRewardsBadgeProgress progress) {
        setStatusIndicator(progress);
        setProgressText(progress);
    }
}
