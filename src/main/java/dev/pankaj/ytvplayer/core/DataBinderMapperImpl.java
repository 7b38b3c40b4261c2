/*
 * Turns an inflated layout into its binding class for eight layouts of the app. A layout resource
 * id is first translated through layoutIds into a small local number, which picks a switch case.
 * The root view's tag must then equal that layout's "layout/<name>_0" string before the matching
 * binding is built from the view and the binding component. getLayoutId runs the reverse
 * direction, from tag string to resource id, through LayoutTagIds. Layouts not in the tables are
 * left to the two mappers returned by collectDependencies.
 */
package dev.pankaj.ytvplayer.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ytv.pronew.R;

import bindings.ActivityMainBinding;
import bindings.ActivitySplashBinding;
import bindings.AppBarMainBinding;
import bindings.FragmentAddBinding;
import bindings.FragmentHomeBinding;
import bindings.FragmentPlaylistBinding;
import bindings.FragmentPolicyBinding;
import bindings.ListUrlBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must
   * stay free to mean "not mapped here"; each value must match one case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_APPBARMAIN = 3;

  private static final int LAYOUT_FRAGMENTADD = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTPLAYLIST = 6;

  private static final int LAYOUT_FRAGMENTPOLICY = 7;

  private static final int LAYOUT_LISTURL = 8;

  public static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIds.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    layoutIds.put(R.layout.fragment_add, LAYOUT_FRAGMENTADD);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_playlist, LAYOUT_FRAGMENTPLAYLIST);
    layoutIds.put(R.layout.fragment_policy, LAYOUT_FRAGMENTPOLICY);
    layoutIds.put(R.layout.list_url, LAYOUT_LISTURL);
  }

  public static final class LayoutTagIds {
    /**
     * Keys are the tag strings that getDataBinder compares against; values are the same resource
     * ids used as keys of layoutIds.
     */
    public static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(8);

    static {
      idsByName.put("layout/activity_main_0", R.layout.activity_main);
      idsByName.put("layout/activity_splash_0", R.layout.activity_splash);
      idsByName.put("layout/app_bar_main_0", R.layout.app_bar_main);
      idsByName.put("layout/fragment_add_0", R.layout.fragment_add);
      idsByName.put("layout/fragment_home_0", R.layout.fragment_home);
      idsByName.put("layout/fragment_playlist_0", R.layout.fragment_playlist);
      idsByName.put("layout/fragment_policy_0", R.layout.fragment_policy);
      idsByName.put("layout/list_url_0", R.layout.list_url);
    }
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Unlike the app-level mapper, this list leaves out its own package, so the two library
    // mappers are the only fallbacks.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dev.pankaj.ytvclib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: layoutId = R.layout.fragment_home gives 5, so the view must carry the tag
    // "layout/fragment_home_0" and a FragmentHomeBinding is returned; an id absent from layoutIds
    // gives 0 and the method ends at null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout whose root has no tag cannot be checked against its expected string, so
      // this fails rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
          case  LAYOUT_ACTIVITYMAIN: {
            if ("layout/activity_main_0".equals(tag)) {
              return new ActivityMainBinding(view, bindingComponent);
            }
            // The id and the tag disagree, e.g. the activity_main id with a view tagged
            // "layout/fragment_add_0"; equals also rejects a tag that is not a String.
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSPLASH: {
            if ("layout/activity_splash_0".equals(tag)) {
              return new ActivitySplashBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
          }
          case  LAYOUT_APPBARMAIN: {
            if ("layout/app_bar_main_0".equals(tag)) {
              return new AppBarMainBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTADD: {
            if ("layout/fragment_add_0".equals(tag)) {
              return new FragmentAddBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException("The tag for fragment_add is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTHOME: {
            if ("layout/fragment_home_0".equals(tag)) {
              return new FragmentHomeBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPLAYLIST: {
            if ("layout/fragment_playlist_0".equals(tag)) {
              return new FragmentPlaylistBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException("The tag for fragment_playlist is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPOLICY: {
            if ("layout/fragment_policy_0".equals(tag)) {
              return new FragmentPolicyBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException("The tag for fragment_policy is invalid. Received: " + tag);
          }
          case  LAYOUT_LISTURL: {
            if ("layout/list_url_0".equals(tag)) {
              return new ListUrlBinding(view, bindingComponent);
            }
            throw new IllegalArgumentException("The tag for list_url is invalid. Received: " + tag);
          }
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // An empty array returns null before any lookup; otherwise only the first view's tag is
    // checked, and since the switch lists no case, a mapped id with a tagged first view also ends
    // at null.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
        }
      }
    }
    return null;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/list_url_0" gives R.layout.list_url; a tag without the _0 suffix, or one
    // from another module, gives 0.
    Integer tmpVal = LayoutTagIds.idsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
