/*
 * Binds R.layout.fragment_purchase_parent_screen, a LinearLayout root holding one CustomViewPager,
 * to a small holder. Both inflate methods end in bind. bind looks up the pager and returns the
 * holder, or throws a NullPointerException naming the pager's id when it is absent.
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

public final class FragmentPurchaseParentScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference. bind ensures it is non-null before the constructor runs.
   */
  @NonNull
  public final CustomViewPager viewpager;

  private FragmentPurchaseParentScreenBinding(@NonNull LinearLayout rootView,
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
  public static FragmentPurchaseParentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseParentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the call returns the layout's own root rather than the
    // container. The root is added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_purchase_parent_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseParentScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error.
    int id;
    // There is a single lookup, so the id that reaches the throw below is always R.id.viewpager.
    missingId: {
      id = R.id.viewpager;
      CustomViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another class makes this line throw
      // ClassCastException instead of the missing-view error.
      return new FragmentPurchaseParentScreenBinding((LinearLayout) rootView, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
