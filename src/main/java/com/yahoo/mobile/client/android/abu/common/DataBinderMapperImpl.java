/*
 * Maps Android data-binding layout ids and view tags to binding classes for this module's one
 * bound layout, common_bottom_dialog. A layout resource id is first turned into a small local id
 * through INTERNAL_LAYOUT_ID_LOOKUP, and a zero result means the layout is not handled here, so
 * null is returned. The view's tag then picks the concrete binding. InnerLayoutIdLookup gives the
 * reverse map from tag to resource id, and collectDependencies lists the mappers of the libraries
 * this module builds on.
 */
package com.yahoo.mobile.client.android.abu.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yahoo.mobile.client.android.abu.common.databinding.CommonBottomDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_COMMONBOTTOMDIALOG = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.yahoo.mobile.client.android.abu.common.R.layout.common_bottom_dialog, LAYOUT_COMMONBOTTOMDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, which is why local ids start at 1 and the
    // check below is > 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONBOTTOMDIALOG: {
          // Only the tag ending in _0 is accepted; any other tag on this layout throws instead of
          // returning null.
          if ("layout/common_bottom_dialog_0".equals(tag)) {
            return new CommonBottomDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_bottom_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // For a multi-view layout only the first view's tag is checked. Even when that tag is present,
    // null is returned, because no layout here has a multi-view binding.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag yields 0, the same value that stands for "not handled" in the layout id
    // lookup.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.yahoo.mobile.client.android.abu.imageloader.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/common_bottom_dialog_0", com.yahoo.mobile.client.android.abu.common.R.layout.common_bottom_dialog);
    }

    private InnerLayoutIdLookup() {}
  }
}
