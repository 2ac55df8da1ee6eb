/*
 * Binds the category-stores map layout, giving typed access to the back image, the MapView and two
 * text views beneath a LinearLayout root. Inflation is delegated to bind, which finds each child
 * by ID in declaration order, throws a NullPointerException naming the first one missing, and
 * otherwise builds the instance.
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

import com.google.android.gms.maps.MapView;
import com.garrilio.logta.R;

public final class ActivityCategoryStoresMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView textCity;

  @NonNull
  public final TextView textName;

  private ActivityCategoryStoresMapBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBack, @NonNull MapView mapView, @NonNull TextView textCity,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.mapView = mapView;
    this.textCity = textCity;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryStoresMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment give a detached root without parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryStoresMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the inflated root rather than parent, which bind
    // needs as its search root.
    View root = inflater.inflate(R.layout.activity_category_stores_map, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryStoresMapBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Breaking out skips the constructor and leaves id set to the ID that failed. If imageBack and
    // mapView are present but textCity is missing, the message names textCity and textName is not
    // checked.
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.textCity;
      TextView textCity = rootView.findViewById(id);
      if (textCity == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // The cast is valid only when the layout's root is a LinearLayout.
      return new ActivityCategoryStoresMapBinding((LinearLayout) rootView, imageBack, mapView,
          textCity, textName);
    }
    // Turns the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
