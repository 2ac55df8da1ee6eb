/*
 * Binds the tab_custom_layout layout, a RelativeLayout root with a side line view, a tab image and
 * a tab name. inflate creates the tree and delegates to bind, which resolves the three children in
 * the order side line, image, name and builds the binding only after all are found. The side line
 * is typed as a plain View, so any widget carrying that ID satisfies the lookup.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class TabCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View sideLineView;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final TextView tabName;

  private TabCustomLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View sideLineView,
      @NonNull ImageView tabImage, @NonNull TextView tabName) {
    this.rootView = rootView;
    this.sideLineView = sideLineView;
    this.tabImage = tabImage;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when not null, only supplies layout parameters here; the explicit addView below
    // attaches the view and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.tab_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCustomLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.sideLineView;
      View sideLineView = rootView.findViewById(id);
      if (sideLineView == null) {
        break missingId;
      }

      id = R.id.tabImage;
      ImageView tabImage = rootView.findViewById(id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.tabName;
      TextView tabName = rootView.findViewById(id);
      if (tabName == null) {
        break missingId;
      }

      return new TabCustomLayoutBinding((RelativeLayout) rootView, sideLineView, tabImage, tabName);
    }
    // id is the last ID tried, so a layout lacking both tabImage and tabName reports tabImage, the
    // first of the two checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
