/*
 * Data-binding mapper with no layouts of its own. Tag lookups go through an empty layout-ID table,
 * binder requests return null, and collectDependencies chains to the base-adapters mapper. The
 * only binding-resource name it maps is ID 0, "_all".
 */
package com.zennonex.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both yield 0, the value for no match.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // An unknown ID returns null, since SparseArray.get defaults to null.
    String tmpVal = BrIdMap.brIds.get(id);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so the tag check applies only to layouts
    // stored in tagRequiredLayouts with a positive value.
    if (tagRequiredLayouts.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
      return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredLayouts.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
      return null;
  }

  private abstract static class BrIdMap {
    static final SparseArray<String> brIds;
    static {
      brIds = new SparseArray<>(1);
      brIds.put(0, "_all");
    }
  }

  private abstract static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<>(0);
    }
  }
}
