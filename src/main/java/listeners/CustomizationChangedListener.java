/*
 * A single callback per change, carrying the customization, the option, whether that option is
 * selected, and a fromUser flag.
 */
package listeners;

import com.welrovan.jimmyjohns.api.internal.menu.Customization;
import com.welrovan.jimmyjohns.api.internal.menu.CustomizationOption;

/**
 * Told each time a customization dropdown changes: the option is null for the empty row.
 */
public interface CustomizationChangedListener {
    void onCustomizationChanged(Customization customization, CustomizationOption option, boolean selected, boolean fromUser);
}
