/*
 * Binds the map-screen layout: a LinearLayout root holding a back ImageView, a Google Maps MapView
 * and two TextViews. inflate creates the tree and passes its root to bind. bind finds the four
 * views by id in field order before building a holder whose fields are all final.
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

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  /**
   * Only a reference is kept. Nothing here calls MapView lifecycle methods such as onCreate or
   * onResume, and the Maps library expects the owning screen to forward those for the map to work.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final TextView textMerchantName;

  private ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull MapView mapView, @NonNull TextView textCategory,
      @NonNull TextView textMerchantName) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.mapView = mapView;
    this.textCategory = textCategory;
    this.textMerchantName = textMerchantName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() on screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; adding to parent afterwards needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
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

      id = R.id.textCategory;
      TextView textCategory = rootView.findViewById(id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMapBinding((LinearLayout) rootView, imageBack, mapView, textCategory,
          textMerchantName);
    }
    // Example: if mapView is missing, imageBack has been found, id is R.id.mapView, and the
    // NullPointerException message ends with that view's full resource name; textCategory and
    // textMerchantName are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
