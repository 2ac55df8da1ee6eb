/*
 * Binds the fragment_favorite_parent_screen layout, whose LinearLayout root must contain a
 * CustomViewPager with id viewpager, and exposes both views. Either inflate overload inflates the
 * layout and passes its root to bind, and bind can also wrap a tree inflated elsewhere. bind looks
 * up the pager once and throws a NullPointerException naming the id when it is absent, so a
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

public final class FragmentFavoriteParentScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomViewPager viewpager;

  private FragmentFavoriteParentScreenBinding(@NonNull LinearLayout rootView,
      @NonNull CustomViewPager viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteParentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteParentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout's own root comes back. Attaching happens on
    // the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_parent_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteParentScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.viewpager;
      // The search covers the whole tree under rootView, so the pager need not be a direct child.
      CustomViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new FragmentFavoriteParentScreenBinding((LinearLayout) rootView, viewpager);
    }
    // Reached only when the pager is missing. The message carries the resource name, for example
    // com.garrilio.logta:id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
