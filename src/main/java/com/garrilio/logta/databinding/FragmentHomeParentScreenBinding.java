/*
 * Binds the fragment_home_parent_screen layout, whose LinearLayout root must contain a
 * CustomViewPager with id homeViewpager, and exposes both views. Either inflate overload inflates
 * the layout and passes its root to bind, and bind can also wrap a tree inflated elsewhere. bind
 * looks up the pager once and throws a NullPointerException naming the id when it is absent, so a
 * returned binding always holds a non-null pager.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CustomViewPager;

public final class FragmentHomeParentScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomViewPager homeViewpager;

  private FragmentHomeParentScreenBinding(@NonNull LinearLayout rootView,
      @NonNull CustomViewPager homeViewpager) {
    this.rootView = rootView;
    this.homeViewpager = homeViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeParentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeParentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Attaching follows only on
    // request and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_parent_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeParentScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.homeViewpager;
      // The search covers every descendant of rootView, so the pager need not be a direct child.
      CustomViewPager homeViewpager = rootView.findViewById(id);
      if (homeViewpager == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentHomeParentScreenBinding((LinearLayout) rootView, homeViewpager);
    }
    // Reached only when the pager is missing. The message names it in full, for example
    // com.garrilio.logta:id/homeViewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
