/*
 * Base for the app's spinner adapters: subclasses supply the row text, the content description and
 * a default item. From these, this class draws both the closed spinner and its dropdown rows.
 * getView styles the default item with placeholder colors and arrow, and every other item with the
 * normal ones. getDropDownView gives the first and last dropdown rows an edge margin.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.AppContext;

public abstract class SpinnerTextAdapter extends ArrayAdapter<Object> {
  public SpinnerTextAdapter(Context context, List list) {
    // Resource 0 is passed because both view methods inflate their own layouts.
    super(context, 0, list);
  }

  public abstract String getDescription(Object item);

  public abstract Object getDefaultItem();

  public abstract String getItemText(Object item);

  public int getItemMinWidth() {
    return AppContext.dpToPx(48);
  }

  public boolean hasItems() {
    // Calls ArrayAdapter's count directly, so a subclass that pads getCount still reports no items
    // here. EmptyPlaceholderAdapter, for example, reports 1 from getCount for an empty list.
    return super.getCount() > 0;
  }

  @Override
  public View getDropDownView(int position, View view, ViewGroup parent) {
    if (view == null)
      view = LayoutInflater.from(getContext()).inflate(ColorIds.spinnerDropdownItem, parent, false);

    view.setMinimumWidth(getItemMinWidth());

    Object item = getItem(position);
    TextView text = view.findViewById(ResourceIds.dropdownItemText);
    text.setText(getItemText(item));
    text.setContentDescription(getDescription(item));

    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
    // With a single row, position 0 is also the last row, and only the top margin is set.
    if (position == 0) {
      margin.topMargin = getContext().getResources().getDimensionPixelSize(DimenIds.dropdownEdgeMargin);
    } else if (position == getCount() - 1) {
      margin.bottomMargin = getContext().getResources().getDimensionPixelSize(DimenIds.dropdownEdgeMargin);
    } else {
      margin.topMargin = margin.bottomMargin = 0;
    }

    text.setLayoutParams(margin);

    return view;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    if (view == null)
      view = LayoutInflater.from(getContext()).inflate(ColorIds.spinnerSelectedItem, parent, false);

    view.setMinimumWidth(getItemMinWidth());

    Object item = getItem(position);
    TextView text = view.findViewById(ResourceIds.selectedItemText);
    ImageView dropDown = view.findViewById(ResourceIds.selectedItemArrow);

    // This is an identity comparison; when the default item is null, a null row is styled as the
    // placeholder.
    if (getDefaultItem() == item) {
      text.setTextColor(getContext().getResources().getColorStateList(StringIds.spinnerPlaceholderText));
      dropDown.setImageResource(DrawableIds.spinnerArrowPlaceholder);
    } else {
      text.setTextColor(getContext().getResources().getColorStateList(StringIds.spinnerItemText));
      dropDown.setImageResource(DrawableIds.spinnerArrowSelected);

    }

    text.setText(getItemText(item));
    text.setContentDescription(getDescription(item));

    return view;
  }
}
