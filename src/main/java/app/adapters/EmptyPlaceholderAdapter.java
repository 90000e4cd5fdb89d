package app.adapters;

import android.content.Context;

import java.util.List;

public abstract class EmptyPlaceholderAdapter extends SpinnerTextAdapter {
  public EmptyPlaceholderAdapter(Context context, List list) {
    super(context, list);
  }

  @Override
  public int getCount() {
    // Never reports zero rows. An empty list gives a count of 1, while a list of 3 items gives 3.
    return Math.max(1, super.getCount());
  }

  @Override
  public Object getItem(int position) {
    // NOTE: getCount() reports one row for an empty list, so the default item stands in for it

    return super.getCount() == 0 ? getDefaultItem() : super.getItem(position);
  }
}
