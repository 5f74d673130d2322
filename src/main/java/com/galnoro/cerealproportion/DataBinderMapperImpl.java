/*
 * Turns an inflated view into its typed binding. getDataBinder reads the layout tag on the root
 * view and builds the matching binding class, getLayoutId maps the same tags back to layout
 * resources, and convertBrIdToString names the variable ids. The tag decides the class, not the
 * layoutId argument. So the portrait and landscape timer layouts each get their own binding class
 * while sharing one layout id.
 */
package com.galnoro.cerealproportion;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnoro.cerealproportion.databinding.DetailFragmentBindingImpl;
import com.galnoro.cerealproportion.databinding.ListFragmentBindingImpl;
import com.galnoro.cerealproportion.databinding.ParallaxRecyclerViewItemBindingImpl;
import com.galnoro.cerealproportion.databinding.TimerFragmentBindingImpl;
import com.galnoro.cerealproportion.databinding.TimerFragmentBindingLandImpl;

/**
 * Picks the binding class for an inflated layout by the tag on its root view; the layout-land
 * timer layout has its own tag and class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A tag that matches none of the five falls through to null, and so does a null tag, since
    // each check calls equals on the constant; null tells the caller that this mapper has no
    // binding for the view.
    Object tag = view.getTag();
    if ("layout/detail_fragment_0".equals(tag)) {
      return new DetailFragmentBindingImpl(component, view);
    }
    if ("layout/list_fragment_0".equals(tag)) {
      return new ListFragmentBindingImpl(component, view);
    }
    if ("layout/parallax_recycler_view_item_0".equals(tag)) {
      return new ParallaxRecyclerViewItemBindingImpl(component, view);
    }
    if ("layout/timer_fragment_0".equals(tag)) {
      return new TimerFragmentBindingImpl(component, view);
    }
    if ("layout-land/timer_fragment_0".equals(tag)) {
      return new TimerFragmentBindingLandImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a <merge> root.
    return null;
  }

  /**
   * Both timer tags give the one timer_fragment resource, because the landscape file is the same
   * layout in another resource folder; an unknown tag gives 0. The tag must not be null: Java's
   * switch on a String throws NullPointerException for null.
   */
  @Override
  public int getLayoutId(String tag) {
    switch (tag) {
      case "layout/detail_fragment_0": return R.layout.detail_fragment;
      case "layout/list_fragment_0": return R.layout.list_fragment;
      case "layout/parallax_recycler_view_item_0": return R.layout.parallax_recycler_view_item;
      case "layout/timer_fragment_0":
      case "layout-land/timer_fragment_0": return R.layout.timer_fragment;
      default: return 0;
    }
  }

  /**
   * The variable ids that the binding classes use.
   */
  private static final SparseArray<String> BR_KEYS = new SparseArray<>();

  static {
    BR_KEYS.put(0, "_all");
    BR_KEYS.put(1, "clickListener");
    BR_KEYS.put(2, "imageResource");
    BR_KEYS.put(3, "position");
    BR_KEYS.put(4, "timerViewModel");
  }

  /**
   * SparseArray.get returns null for any id outside 0 to 4.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BR_KEYS.get(localId);
  }
}
