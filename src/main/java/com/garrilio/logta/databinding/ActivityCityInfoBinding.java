/*
 * Binds the city-info layout, holding its LinearLayout root and two image views. Inflation goes
 * through bind, which looks up imageBack and then imageCart and throws, naming the first one it
 * cannot find.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityCityInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageCart;

  private ActivityCityInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull ImageView imageCart) {
    // Stores the caller's views as given; bind has already verified none is null.
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageCart = imageCart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root is returned and attaching stays under this method's
    // control.
    View root = inflater.inflate(R.layout.activity_city_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // If imageBack is missing, id stays R.id.imageBack and imageCart is never searched.
    missingId: {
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

      // Assumes the root view is a LinearLayout.
      return new ActivityCityInfoBinding((LinearLayout) rootView, imageBack, imageCart);
    }
    // Uses the ID left in id to name the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
