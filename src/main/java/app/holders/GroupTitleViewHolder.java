/*
 * Shows a section title in a list row, with horizontal padding taken from a dimension resource and
 * a top margin passed in on each bind.
 */
package app.holders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LabelFrameBinding;
import app.resources.DimenIds;

public class GroupTitleViewHolder extends RecyclerView.ViewHolder {

    private final LabelFrameBinding binding;
    public GroupTitleViewHolder(LabelFrameBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The label ignores clicks, touch focus and the parent's pressed state, so the row acts as
        // a static heading.
        binding.labelText.setClickable(false);
        binding.labelText.setFocusableInTouchMode(false);
        binding.labelText.setDuplicateParentStateEnabled(false);
    }

    public void bind(String title, int topMargin) {
        int margins = (int) binding.getRoot().getContext().getResources().getDimension(DimenIds.rowHorizontalPadding);
        binding.getRoot().setPadding(margins, 0, margins, 0);
        // The cast needs the row to already carry margin layout params; setting them again makes
        // the new top margin take effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        layoutParams.topMargin = topMargin;
        binding.getRoot().setLayoutParams(layoutParams);
        binding.labelText.setText(title);
    }
}
