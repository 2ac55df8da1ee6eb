/*
 * Wraps the sub-category cell layout, exposing its image, name text and an overlay view as fields.
 * inflate builds the layout, bind resolves the three children by ID, and the private constructor
 * stores them with the RelativeLayout root.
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

public final class CellSubCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageSubCategory;

  @NonNull
  public final TextView textName;

  /**
   * Typed as plain View, so any view class under the transparencyLayout ID satisfies bind. Only
   * View methods are available without a cast.
   */
  @NonNull
  public final View transparencyLayout;

  private CellSubCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageSubCategory, @NonNull TextView textName,
      @NonNull View transparencyLayout) {
    this.rootView = rootView;
    this.imageSubCategory = imageSubCategory;
    this.textName = textName;
    this.transparencyLayout = transparencyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the cell root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.cell_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSubCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out before the constructor, and id names it in the thrown message.
    // For example, a layout without transparencyLayout passes the first two checks and reports
    // that ID.
    missingId: {
      id = R.id.imageSubCategory;
      ImageView imageSubCategory = rootView.findViewById(id);
      if (imageSubCategory == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.transparencyLayout;
      View transparencyLayout = rootView.findViewById(id);
      if (transparencyLayout == null) {
        break missingId;
      }

      return new CellSubCategoryBinding(((RelativeLayout) rootView), imageSubCategory, textName,
          transparencyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
