/*
 * Binds R.layout.fragment_purchase_list to a holder of three views: a back image, a RecyclerView
 * and a category title. Both inflate methods delegate to bind. bind looks up each id in order and
 * either builds the holder around the LinearLayout root or throws, naming the first id it could
 * not find.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class FragmentPurchaseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  /**
   * The field named scrollview holds a RecyclerView, the type its lookup in bind requests. The
   * layout's view under this id must be of that class, or the lookup throws ClassCastException.
   */
  @NonNull
  public final RecyclerView scrollview;

  @NonNull
  public final TextView textCategoryName;

  private FragmentPurchaseListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull RecyclerView scrollview, @NonNull TextView textCategoryName) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.scrollview = scrollview;
    this.textCategoryName = textCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the list's own root. Attaching is then done by hand,
    // and only when asked.
    View root = inflater.inflate(R.layout.fragment_purchase_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out with that id for the error.
    int id;
    // The checked order is imageBack, scrollview, textCategoryName. If both the back image and the
    // title are absent, the error names imageBack.
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.scrollview;
      RecyclerView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a LinearLayout for the cast
      // to pass.
      return new FragmentPurchaseListBinding((LinearLayout) rootView, imageBack, scrollview,
          textCategoryName);
    }
    // Turns the failing id into its resource name, so the message shows the view's id name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
