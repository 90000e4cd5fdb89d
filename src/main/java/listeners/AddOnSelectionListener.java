/*
 * A single callback carrying the group, the chosen side item and the quantity from the dropdown
 * that changed.
 */
package listeners;

import com.welrovan.jimmyjohns.api.internal.menu.AddOnGroup;
import com.welrovan.jimmyjohns.api.internal.menu.SideMenuItem;

/**
 * Told each time an add-on dropdown changes: the item is null for the placeholder row.
 */
public interface AddOnSelectionListener {
    void onAddOnSelected(AddOnGroup group, SideMenuItem item, int quantity);
}
