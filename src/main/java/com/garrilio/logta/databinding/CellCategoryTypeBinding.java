/*
 * Gives typed access to the RelativeLayout root of the cell_category_type layout and its
 * cellLayout, imageCell and textCell views. inflate builds the tree, optionally adds it to a
 * parent, then calls bind. bind checks the views in that order and builds the instance only if all
 * three are found.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * A view binding for the {@link R.layout#cell_category_type} layout
 */
public final class CellCategoryTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cellLayout;

  @NonNull
  public final ImageView imageCell;

  @NonNull
  public final TextView textCell;

  private CellCategoryTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cellLayout, @NonNull ImageView imageCell, @NonNull TextView textCell) {
    this.rootView = rootView;
    this.cellLayout = cellLayout;
    this.imageCell = imageCell;
    this.textCell = textCell;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCategoryTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null; the root is added only after inflation
   * so that the returned root is the layout's own.
   */
  @NonNull
  public static CellCategoryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_category_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCategoryTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored before its lookup, so a break leaves id pointing at the view that
      // failed; a missing imageCell yields imageCell's resource name.
      id = R.id.cellLayout;
      LinearLayout cellLayout = (LinearLayout) rootView.findViewById(id);
      if (cellLayout == null) {
        break missingId;
      }

      id = R.id.imageCell;
      ImageView imageCell = (ImageView) rootView.findViewById(id);
      if (imageCell == null) {
        break missingId;
      }

      id = R.id.textCell;
      TextView textCell = (TextView) rootView.findViewById(id);
      if (textCell == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new CellCategoryTypeBinding((RelativeLayout) rootView, cellLayout, imageCell,
          textCell);
    }
    // The ID is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
