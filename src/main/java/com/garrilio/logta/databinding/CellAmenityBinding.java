/*
 * Binds the cell_amenity layout, a LinearLayout root holding one image and one text view, through
 * inflate and bind. bind throws naming the first of the two ids it cannot find.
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
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class CellAmenityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAmenity;

  @NonNull
  public final TextView textName;

  private CellAmenityBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAmenity,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageAmenity = imageAmenity;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAmenityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAmenityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false so the returned view
    // is this cell's root, which bind then searches.
    View root = inflater.inflate(R.layout.cell_amenity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAmenityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If imageAmenity is absent, the break happens before textName is looked up, so only
      // imageAmenity is named even when both are missing.
      id = R.id.imageAmenity;
      ImageView imageAmenity = rootView.findViewById(id);
      if (imageAmenity == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // Casting after both lookups means a root that is not a LinearLayout raises a
      // ClassCastException, not the missing-view error.
      return new CellAmenityBinding((LinearLayout) rootView, imageAmenity, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
