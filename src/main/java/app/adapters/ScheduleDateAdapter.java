/*
 * Spinner adapter for schedule dates: each date shows as DateFormats.formatSlashDate of its date,
 * and null shows as scheduleDatePlaceholder text. Null is the default item from
 * NullableSpinnerAdapter, so that row cannot be picked. Rows are at least 128dp wide instead of
 * 48dp.
 */
package app.adapters;

import android.content.Context;

import app.resources.AppContext;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate;
import com.welrovan.jimmyjohns.utils.DateFormats;

import java.util.List;

public class ScheduleDateAdapter extends NullableSpinnerAdapter {
  public ScheduleDateAdapter(Context context, List<ScheduleDate> list) {
    super(context, list);
  }

  @Override
  public String getItemText(Object item) {
    return formatDate((ScheduleDate) item);
  }

  @Override
  public int getItemMinWidth() {
    return AppContext.dpToPx(128);
  }

  public String formatDate(ScheduleDate item) {
    if (item == null)
      return getContext().getString(StringIds2.scheduleDatePlaceholder);
    else
      return DateFormats.formatSlashDate(item.getDate());
  }
}
