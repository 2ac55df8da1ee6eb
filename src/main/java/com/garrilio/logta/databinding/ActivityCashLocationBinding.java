/*
 * Wraps the inflated cash-location layout, whose root must be a LinearLayout, and exposes its
 * address field, back image, submit layout, MapView and price text as final fields. Both inflate
 * methods end in bind, which resolves every child by ID and only then calls the private
 * constructor. A built instance therefore never holds a null view, because bind throws before
 * construction if any lookup fails.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.garrilio.logta.R;

public final class ActivityCashLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editAddress;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout layoutSubmit;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView textPrice;

  private ActivityCashLocationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editAddress, @NonNull ImageView imageBack,
      @NonNull LinearLayout layoutSubmit, @NonNull MapView mapView,
      @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.editAddress = editAddress;
    this.imageBack = imageBack;
    this.layoutSubmit = layoutSubmit;
    this.mapView = mapView;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for layout parameters
    // while still returning the inflated root, not parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_cash_location, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashLocationBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the view just sought. For
    // example, if editAddress is found but imageBack is not, id is R.id.imageBack when control
    // reaches the throw.
    missingId: {
      id = R.id.editAddress;
      EditText editAddress = rootView.findViewById(id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.layoutSubmit;
      LinearLayout layoutSubmit = rootView.findViewById(id);
      if (layoutSubmit == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      // The cast requires the top-level view to be a LinearLayout; any other root type fails here
      // with a ClassCastException rather than a missing-view error.
      return new ActivityCashLocationBinding((LinearLayout) rootView, editAddress, imageBack,
          layoutSubmit, mapView, textPrice);
    }
    // Converts the integer ID into its package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
