package app.menu.view;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;

/**
 * CustomizationSelectorView calls this after each tap, with isSelected and isUserApproved both
 * true.
 */
public interface CustomizationActionListener {
    /**
     * Called when an option of a customization is chosen.
     *
     * @param customization  customization the option belongs to
     * @param option         customization option chosen
     */
    void onOptionChanged(Customization customization, CustomizationOption option, boolean isSelected, boolean isUserApproved);
}
