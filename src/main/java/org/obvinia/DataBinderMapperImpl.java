/*
 * Turns an inflated view and its layout resource id into the matching binding object, and converts
 * between tag strings, layout ids and property names. A layout id goes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 24, and that index picks a switch case. The
 * case checks the root view's tag and then constructs the binding class for that layout. The two
 * nested lookup classes hold the reverse tables that getLayoutId and convertBrIdToString use, and
 * collectDependencies adds one more mapper from the androidx base adapters library. All tables are
 * static, are filled once when their class is initialised, and nothing in this class writes to
 * them after that.
 */
package org.obvinia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.obvinia.databinding.ActivityPlayerBindingImpl;
import org.obvinia.databinding.ActivityPostBindingImpl;
import org.obvinia.databinding.ActivityViewStateItemBindingImpl;
import org.obvinia.databinding.CategoryImageItemBindingImpl;
import org.obvinia.databinding.CategoryItemBindingImpl;
import org.obvinia.databinding.CategoryItemLikeButtonBindingImpl;
import org.obvinia.databinding.CategoryNavigationItemBindingImpl;
import org.obvinia.databinding.CategoryTopShowBindingImpl;
import org.obvinia.databinding.ContentPostBindingImpl;
import org.obvinia.databinding.FragmentActivityStateBindingImpl;
import org.obvinia.databinding.FragmentCategoryBindingImpl;
import org.obvinia.databinding.FragmentGridBindingImpl;
import org.obvinia.databinding.FragmentHomeBindingImpl;
import org.obvinia.databinding.FragmentHomeMetroBindingImpl;
import org.obvinia.databinding.FragmentPlayerBindingImpl;
import org.obvinia.databinding.FragmentPostBindingImpl;
import org.obvinia.databinding.FragmentSearchBindingImpl;
import org.obvinia.databinding.FragmentSearchOutcomeBindingImpl;
import org.obvinia.databinding.FragmentSettingBindingImpl;
import org.obvinia.databinding.FragmentTabBindingImpl;
import org.obvinia.databinding.PostItemBindingImpl;
import org.obvinia.databinding.SearchOutcomeItemBindingImpl;
import org.obvinia.databinding.SearchResultItemBindingImpl;
import org.obvinia.databinding.ViewCategoryBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key. That lets
   * getDataBinder read 0 as "layout not handled here" and test for it with a simple
   * greater-than-zero check.
   */
  private final static int LAYOUT_ACTIVITYPLAYER = 1;

  private final static int LAYOUT_ACTIVITYPOST = 2;

  private final static int LAYOUT_ACTIVITYVIEWSTATEITEM = 3;

  private final static int LAYOUT_CATEGORYIMAGEITEM = 4;

  private final static int LAYOUT_CATEGORYITEM = 5;

  private final static int LAYOUT_CATEGORYITEMLIKEBUTTON = 6;

  private final static int LAYOUT_CATEGORYNAVIGATIONITEM = 7;

  private final static int LAYOUT_CATEGORYTOPSHOW = 8;

  private final static int LAYOUT_CONTENTPOST = 9;

  private final static int LAYOUT_FRAGMENTACTIVITYSTATE = 10;

  private final static int LAYOUT_FRAGMENTCATEGORY = 11;

  private final static int LAYOUT_FRAGMENTGRID = 12;

  private final static int LAYOUT_FRAGMENTHOME = 13;

  private final static int LAYOUT_FRAGMENTHOMEMETRO = 14;

  private final static int LAYOUT_FRAGMENTPLAYER = 15;

  private final static int LAYOUT_FRAGMENTPOST = 16;

  private final static int LAYOUT_FRAGMENTSEARCH = 17;

  private final static int LAYOUT_FRAGMENTSEARCHOUTCOME = 18;

  private final static int LAYOUT_FRAGMENTSETTING = 19;

  private final static int LAYOUT_FRAGMENTTAB = 20;

  private final static int LAYOUT_POSTITEM = 21;

  private final static int LAYOUT_SEARCHOUTCOMEITEM = 22;

  private final static int LAYOUT_SEARCHRESULTITEM = 23;

  /**
   * The 24 indices from 1 to 24 must stay distinct, because each one selects exactly one case in
   * getDataBinder's switch.
   */
  private final static int LAYOUT_VIEWCATEGORY = 24;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ indices above. The capacity of 24
   * matches the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each put pairs one layout resource with its local index. Adding a layout needs a pair here,
    // a matching case in the switch, and a tag entry in InnerLayoutIdLookup; without all three,
    // lookups in one direction or the other return 0 or null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.activity_post, LAYOUT_ACTIVITYPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.activity_view_state_item, LAYOUT_ACTIVITYVIEWSTATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.category_image_item, LAYOUT_CATEGORYIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.category_item, LAYOUT_CATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.category_item_like_button, LAYOUT_CATEGORYITEMLIKEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.category_navigation_item, LAYOUT_CATEGORYNAVIGATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.category_top_show, LAYOUT_CATEGORYTOPSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.content_post, LAYOUT_CONTENTPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_activity_state, LAYOUT_FRAGMENTACTIVITYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_grid, LAYOUT_FRAGMENTGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_home_metro, LAYOUT_FRAGMENTHOMEMETRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_post, LAYOUT_FRAGMENTPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_search_outcome, LAYOUT_FRAGMENTSEARCHOUTCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.fragment_tab, LAYOUT_FRAGMENTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.post_item, LAYOUT_POSTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.search_outcome_item, LAYOUT_SEARCHOUTCOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.search_result_item, LAYOUT_SEARCHRESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(org.obvinia.R.layout.view_category, LAYOUT_VIEWCATEGORY);
  }

  /**
   * Finds the binding for one root view. The result depends on the layout id first and on the
   * view's tag second, so an unknown layout and a wrong tag fail differently: the first gives
   * null, the second throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id that is not in the table, get returns 0, so the whole block is skipped and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of the 24, so views of other
      // layouts may have no tag at all.
      final Object tag = view.getTag();
      // A missing tag on a known layout is treated as an error, not as "no binding", so the caller
      // gets a RuntimeException instead of null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every value stored in INTERNAL_LAYOUT_ID_LOOKUP is an index
      // from 1 to 24 and has its own case, and each case either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPLAYER: {
          // equals is called on the string literal, so a tag that is not a String simply compares
          // false and leads to the IllegalArgumentException below, not to a ClassCastException.
          // Only the tag ending in "_0" is accepted for each layout.
          if("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          // The message carries the tag actually found, which shows whether the view came from a
          // different layout or from a different variant of the same one.
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOST: {
          if("layout/activity_post_0".equals(tag)) {
            return new ActivityPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_post is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWSTATEITEM: {
          if("layout/activity_view_state_item_0".equals(tag)) {
            return new ActivityViewStateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_state_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYIMAGEITEM: {
          if("layout/category_image_item_0".equals(tag)) {
            return new CategoryImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYITEM: {
          if("layout/category_item_0".equals(tag)) {
            return new CategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYITEMLIKEBUTTON: {
          if("layout/category_item_like_button_0".equals(tag)) {
            return new CategoryItemLikeButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_item_like_button is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYNAVIGATIONITEM: {
          if("layout/category_navigation_item_0".equals(tag)) {
            return new CategoryNavigationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_navigation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORYTOPSHOW: {
          if("layout/category_top_show_0".equals(tag)) {
            return new CategoryTopShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_top_show is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPOST: {
          if("layout/content_post_0".equals(tag)) {
            return new ContentPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_post is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVITYSTATE: {
          if("layout/fragment_activity_state_0".equals(tag)) {
            return new FragmentActivityStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGRID: {
          if("layout/fragment_grid_0".equals(tag)) {
            return new FragmentGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEMETRO: {
          if("layout/fragment_home_metro_0".equals(tag)) {
            return new FragmentHomeMetroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_metro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOST: {
          if("layout/fragment_post_0".equals(tag)) {
            return new FragmentPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_post is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHOUTCOME: {
          if("layout/fragment_search_outcome_0".equals(tag)) {
            return new FragmentSearchOutcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_outcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAB: {
          if("layout/fragment_tab_0".equals(tag)) {
            return new FragmentTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab is invalid. Received: " + tag);
        }
        // Example: a layoutId equal to R.layout.post_item looks up to 21 (LAYOUT_POSTITEM). If the
        // root view's tag is "layout/post_item_0", a new PostItemBindingImpl is built from the
        // component and that view.
        case  LAYOUT_POSTITEM: {
          if("layout/post_item_0".equals(tag)) {
            return new PostItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for post_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHOUTCOMEITEM: {
          if("layout/search_outcome_item_0".equals(tag)) {
            return new SearchOutcomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_outcome_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTITEM: {
          if("layout/search_result_item_0".equals(tag)) {
            return new SearchResultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_item is invalid. Received: " + tag);
        }
        // Last case: index 24. Its tag check and exception follow the same pattern as every case
        // above.
        case  LAYOUT_VIEWCATEGORY: {
          if("layout/view_category_0".equals(tag)) {
            return new ViewCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_category is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, that is, for a layout this mapper does not handle.
    return null;
  }

  /**
   * Variant for layouts given as several root views. It returns null for a null or empty array,
   * throws if a known layout's first view has no tag, and otherwise returns null for every layout
   * id, including the 24 known ones.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The tags of the other views in the array are not
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout resource id, using 0 as the "not found" value, the
   * same value the SparseIntArray lookup uses for a miss.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_home_0" gives R.layout.fragment_home. A tag with any other suffix,
    // such as "_1", is not a key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null check keeps unboxing a missing entry from throwing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, for example 18 gives "viewModel". Any id outside 0 to
   * 24 is absent from the SparseArray, whose get then returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on every call, holding a mapper from the androidx base adapters
   * library. Callers get the layouts this class handles plus whatever that mapper handles.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a separate nested class, this table is built only on the first access to sKeys, from
   * convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // These 25 entries must stay in step with the constants in BR: each id maps to the name of
      // the BR field that holds it.
      sKeys.put(0, "_all");
      sKeys.put(1, "searchResult");
      sKeys.put(2, "contentViewModel");
      sKeys.put(3, "rootId");
      sKeys.put(4, "query");
      sKeys.put(5, "languageId");
      sKeys.put(6, "postItem");
      sKeys.put(7, "body");
      sKeys.put(8, "categoryRootListViewModel");
      sKeys.put(9, "searchOutcome");
      sKeys.put(10, "isLoading");
      sKeys.put(11, "removecallback");
      sKeys.put(12, "post");
      sKeys.put(13, "activityViewState");
      sKeys.put(14, "titleSearch");
      sKeys.put(15, "root");
      sKeys.put(16, "categoryViewModel");
      sKeys.put(17, "callback");
      sKeys.put(18, "viewModel");
      sKeys.put(19, "categoryModel");
      sKeys.put(20, "searchModel");
      sKeys.put(21, "bodySearch");
      sKeys.put(22, "categoryItemViewModel");
      sKeys.put(23, "category");
      sKeys.put(24, "contentBody");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by root tag instead of local index. Like
   * InnerBrLookup, it is built on the first call to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each key must be exactly the string that the matching switch case in getDataBinder
      // compares against. Otherwise getLayoutId and getDataBinder disagree about which tags are
      // valid.
      sKeys.put("layout/activity_player_0", org.obvinia.R.layout.activity_player);
      sKeys.put("layout/activity_post_0", org.obvinia.R.layout.activity_post);
      sKeys.put("layout/activity_view_state_item_0", org.obvinia.R.layout.activity_view_state_item);
      sKeys.put("layout/category_image_item_0", org.obvinia.R.layout.category_image_item);
      sKeys.put("layout/category_item_0", org.obvinia.R.layout.category_item);
      sKeys.put("layout/category_item_like_button_0", org.obvinia.R.layout.category_item_like_button);
      sKeys.put("layout/category_navigation_item_0", org.obvinia.R.layout.category_navigation_item);
      sKeys.put("layout/category_top_show_0", org.obvinia.R.layout.category_top_show);
      sKeys.put("layout/content_post_0", org.obvinia.R.layout.content_post);
      sKeys.put("layout/fragment_activity_state_0", org.obvinia.R.layout.fragment_activity_state);
      sKeys.put("layout/fragment_category_0", org.obvinia.R.layout.fragment_category);
      sKeys.put("layout/fragment_grid_0", org.obvinia.R.layout.fragment_grid);
      sKeys.put("layout/fragment_home_0", org.obvinia.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_metro_0", org.obvinia.R.layout.fragment_home_metro);
      sKeys.put("layout/fragment_player_0", org.obvinia.R.layout.fragment_player);
      sKeys.put("layout/fragment_post_0", org.obvinia.R.layout.fragment_post);
      sKeys.put("layout/fragment_search_0", org.obvinia.R.layout.fragment_search);
      sKeys.put("layout/fragment_search_outcome_0", org.obvinia.R.layout.fragment_search_outcome);
      sKeys.put("layout/fragment_setting_0", org.obvinia.R.layout.fragment_setting);
      sKeys.put("layout/fragment_tab_0", org.obvinia.R.layout.fragment_tab);
      sKeys.put("layout/post_item_0", org.obvinia.R.layout.post_item);
      sKeys.put("layout/search_outcome_item_0", org.obvinia.R.layout.search_outcome_item);
      sKeys.put("layout/search_result_item_0", org.obvinia.R.layout.search_result_item);
      sKeys.put("layout/view_category_0", org.obvinia.R.layout.view_category);
    }
  }
}
