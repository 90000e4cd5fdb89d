/*
 * Builds one row for a menu customization: a title, a clickable summary that shows either a prompt
 * or the chosen option, small disclaimer images and a details area. The constructor inflates the
 * binding into this layout and fills each part from the same customization, option and flags, so
 * all parts agree on whether something is chosen. Taps are not handled here; they go to the
 * caller's OptionListener.
 */
package app.menu.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;
import com.welrovan.jimmyjohns.utils.DisclaimerImageMapper;

import app.binding.DisclaimerImagesBinding;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds;

public class CustomizationView extends LinearLayout {

  /**
   * Receives taps on the summary row; the option argument is null when nothing has been chosen.
   */
  public interface OptionListener {
    void onOptionClicked(Customization customization, CustomizationOption customizationOption);
  }

  private final DisclaimerImagesBinding binding;

  public CustomizationView(Context context, Customization customization, CustomizationOption selectedOption, boolean disclaimersEnabled, boolean selected, OptionListener listener) {
    super(context);

    // The third argument true attaches the inflated layout to this view, so every later binding
    // call works on children of this row.
    binding = DisclaimerImagesBinding.inflate(LayoutInflater.from(getContext()), this, true);

    setTitle(customization);
    bindDisclaimers(customization, selectedOption, disclaimersEnabled);
    bindOption(customization, selectedOption, selected, listener);
    setDetailsVisible(selected);
  }

  /**
   * When disclaimers are enabled, the chosen option's disclaimers win over the customization's
   * single default; if both are null the container keeps its inflated visibility.
   */
  private void bindDisclaimers(Customization customization, CustomizationOption selectedOption, boolean disclaimersEnabled) {
    if (!disclaimersEnabled) {
      binding.disclaimersContainer.setVisibility(GONE);
    } else if (selectedOption != null) {
      binding.disclaimersContainer.setVisibility(VISIBLE);
      binding.disclaimersContainer.setImageDisclaimers(selectedOption.getDisclaimers(), DisclaimerImageMapper.DisclaimerImageSize.SMALL);
    } else {
      CustomizationOption defaultOption = customization.getSingleDefaultOption();
      if (defaultOption != null) {
        binding.disclaimersContainer.setVisibility(VISIBLE);
        binding.disclaimersContainer.setImageDisclaimers(defaultOption.getDisclaimers(), DisclaimerImageMapper.DisclaimerImageSize.SMALL);
      }
    }
  }

  private void bindOption(Customization customization, CustomizationOption selectedOption, boolean selected, OptionListener listener) {
    // The lambda captures the option passed to the constructor, which may be null.
    binding.summaryRow.qrCodeColumn.setOnClickListener(v -> listener.onOptionClicked(customization, selectedOption));

    final ColorStateList labelColor;
    if (selectedOption == null) {
      // Example: with no option chosen, a customization named "Bread" is passed as the format
      // argument of the prompt string.
      binding.summaryRow.qrCodeLabel.setText(getContext().getString(StringIds.customizationPrompt, customization.getName()));
      labelColor = getContext().getColorStateList(ColorIds.colorCustomizationLabel);
    } else {
      binding.summaryRow.qrCodeLabel.setText(selectedOption.getName());
      labelColor = getContext().getColorStateList(ColorIds.colorOptionText);
    }

    // Selected rows use one selected-text color instead of the state list chosen above; GONE hides
    // the image without leaving space.
    if (selected) {
      binding.summaryRow.qrCodeLabel.setTextColor(getContext().getColor(ColorIds.colorSelectedText));
      binding.summaryRow.qrCodeColumn.setBackground(getContext().getDrawable(DrawableIds.drawableSelectedBackground));
      binding.summaryRow.qrCodeImage.setVisibility(VISIBLE);
    } else {
      binding.summaryRow.qrCodeLabel.setTextColor(labelColor);
      binding.summaryRow.qrCodeColumn.setBackground(getContext().getDrawable(DrawableIds.drawableDefaultBackground));
      binding.summaryRow.qrCodeImage.setVisibility(GONE);
    }
  }

  private void setTitle(@NonNull Customization customization) {
    binding.itemOneItem.setText(customization.getName());
  }

  /**
   * Public so callers can toggle the details area after construction; the constructor starts it
   * matching the selected flag.
   */
  public void setDetailsVisible(boolean visible) {
    binding.sizeOneItem.setVisibility(visible ? VISIBLE : GONE);
  }
}
