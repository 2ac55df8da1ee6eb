/*
 * Binds the home-screen layout: a RelativeLayout root that holds a CustomViewPager and a nested
 * bottom bar, which gets its own BottomBarLayoutBinding. inflate builds the tree and passes its
 * root to bind. bind checks the two looked-up views and then builds an immutable holder.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CustomViewPager;

public final class ActivityHomeScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomBarLayoutBinding bottomPanel;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final CustomViewPager viewPager;

  private ActivityHomeScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomBarLayoutBinding bottomPanel, @NonNull RelativeLayout containerLayout,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.containerLayout = containerLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root, not the
    // parent. Attaching is done afterwards, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomPanel;
      // Found as a plain View because only its presence is checked here; its inner views are
      // resolved by BottomBarLayoutBinding.bind on the found view. Because this lookup runs first,
      // a missing bottom bar is reported even if viewPager is missing as well.
      View bottomPanel = rootView.findViewById(id);
      if (bottomPanel == null) {
        break missingId;
      }
      BottomBarLayoutBinding binding_bottomPanel = BottomBarLayoutBinding.bind(bottomPanel);

      // No lookup is done here: containerLayout is the root itself, so containerLayout and
      // getRoot() are the same RelativeLayout object. A root of any other type fails at this cast
      // with ClassCastException.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.viewPager;
      CustomViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityHomeScreenBinding((RelativeLayout) rootView, binding_bottomPanel,
          containerLayout, viewPager);
    }
    // id names whichever lookup failed, R.id.bottomPanel or R.id.viewPager, turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
