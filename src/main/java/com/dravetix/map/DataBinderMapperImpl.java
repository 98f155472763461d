/*
 * Resolves layout resources to their binding classes for the data binding framework. A static
 * SparseIntArray turns each of 15 layout ids into a small index. getDataBinder switches on that
 * index, checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching binding. getLayoutId goes the other way, from tag string back to layout id, and
 * convertBrIdToString names binding variable ids; both read tables held in nested classes.
 * collectDependencies adds the base adapters mapper so that library's layouts are resolved too.
 */
package com.dravetix.map;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravetix.map.databinding.ActivityAboutBindingImpl;
import com.dravetix.map.databinding.ActivityFeedbackBindingImpl;
import com.dravetix.map.databinding.ActivityMainBindingImpl;
import com.dravetix.map.databinding.ActivityPanoramaBindingImpl;
import com.dravetix.map.databinding.ActivityPayBindingImpl;
import com.dravetix.map.databinding.ActivityPoiStreetviewBindingImpl;
import com.dravetix.map.databinding.ActivityRouteBindingImpl;
import com.dravetix.map.databinding.ActivitySearchBindingImpl;
import com.dravetix.map.databinding.ActivityShareBindingImpl;
import com.dravetix.map.databinding.ActivityUserAgreementBindingImpl;
import com.dravetix.map.databinding.ActivityWelcomeBindingImpl;
import com.dravetix.map.databinding.BottomSheetNavigationBindingImpl;
import com.dravetix.map.databinding.FragmentMapBindingImpl;
import com.dravetix.map.databinding.FragmentMeBindingImpl;
import com.dravetix.map.databinding.FragmentPoiStreetViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids; values are the case numbers 1 to 15 used by the switch in
   * getDataBinder. 0 is never stored, so it can mean "not mapped".
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(15);

  static {
    // Adding a layout takes three things: an entry here, a matching case in getDataBinder and a
    // tag entry in InnerLayoutIdLookup. Index values must stay unique and above 0.
    layoutIdToIndex.put(R.layout.activity_about, 1);
    layoutIdToIndex.put(R.layout.activity_feedback, 2);
    layoutIdToIndex.put(R.layout.activity_main, 3);
    layoutIdToIndex.put(R.layout.activity_panorama, 4);
    layoutIdToIndex.put(R.layout.activity_pay, 5);
    layoutIdToIndex.put(R.layout.activity_poi_streetview, 6);
    layoutIdToIndex.put(R.layout.activity_route, 7);
    layoutIdToIndex.put(R.layout.activity_search, 8);
    layoutIdToIndex.put(R.layout.activity_share, 9);
    layoutIdToIndex.put(R.layout.activity_user_agreement, 10);
    layoutIdToIndex.put(R.layout.activity_welcome, 11);
    layoutIdToIndex.put(R.layout.bottom_sheet_navigation, 12);
    layoutIdToIndex.put(R.layout.fragment_map, 13);
    layoutIdToIndex.put(R.layout.fragment_me, 14);
    layoutIdToIndex.put(R.layout.fragment_poi_street_view, 15);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The returned list names other mappers whose layouts should also be resolved; here it holds
    // only the base adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so a layout id not in the table yields 0 and
    // falls through to return null. For example, R.layout.activity_main yields 3.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every mapped layout is identified by its root tag, so an untagged view for a known layout
      // is a hard error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<name>_0" for its layout. For example, case 3
      // builds ActivityMainBindingImpl only for "layout/activity_main_0"; any other tag, such as
      // "layout/activity_main_1", throws IllegalArgumentException naming the layout and the
      // received tag.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_panorama_0".equals(tag)) {
            return new ActivityPanoramaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_panorama is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_poi_streetview_0".equals(tag)) {
            return new ActivityPoiStreetviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poi_streetview is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_route_0".equals(tag)) {
            return new ActivityRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_route is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_user_agreement_0".equals(tag)) {
            return new ActivityUserAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_agreement is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/bottom_sheet_navigation_0".equals(tag)) {
            return new BottomSheetNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_navigation is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_poi_street_view_0".equals(tag)) {
            return new FragmentPoiStreetViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_street_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIdToIndex, because every stored index from 1
    // to 15 has a case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and only for mapped layouts. No mapped layout has a
    // case in this overload, so after the tag check the result is null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here first triggers the holder's table build. Lookup is by exact string:
    // "layout/fragment_me_0" gives R.layout.fragment_me, while an unknown tag gives null from the
    // map and is reported as 0, the same value returned for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to "_all"; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Java initializes this nested holder, and so fills sKeys, only on first access from
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout-id table for getLayoutId and is built on first access. Its keys are
   * the same tag strings getDataBinder compares against, so the two must stay in step whenever a
   * layout is added.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_panorama_0", R.layout.activity_panorama);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_poi_streetview_0", R.layout.activity_poi_streetview);
      sKeys.put("layout/activity_route_0", R.layout.activity_route);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_user_agreement_0", R.layout.activity_user_agreement);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/bottom_sheet_navigation_0", R.layout.bottom_sheet_navigation);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_poi_street_view_0", R.layout.fragment_poi_street_view);
    }
  }
}
