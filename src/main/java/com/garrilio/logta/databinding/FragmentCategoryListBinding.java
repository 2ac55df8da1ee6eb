/*
 * Binds a layout rooted in a LinearLayout that holds a GridView and two ImageViews, resolved once
 * by bind into public final fields. The inflate overloads create the view tree and pass it to
 * bind, which returns the binding or throws naming the first id it could not find.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class FragmentCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageCart;

  private FragmentCategoryListBinding(@NonNull LinearLayout rootView, @NonNull GridView gridView,
      @NonNull ImageView imageBack, @NonNull ImageView imageCart) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.imageBack = imageBack;
    this.imageCart = imageCart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root its layout params while keeping
    // the inflated LinearLayout as the view handed to bind.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run gridView, imageBack, imageCart. If imageBack is missing, id stays R.id.imageBack
    // and imageCart is never searched.
    missingId: {
      id = R.id.gridView;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageCart;
      ImageView imageCart = rootView.findViewById(id);
      if (imageCart == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentCategoryListBinding((LinearLayout) rootView, gridView, imageBack,
          imageCart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
