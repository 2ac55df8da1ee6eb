/*
 * Wraps the suggested-deal cell layout, exposing a logo, a new-deals image and text views for
 * merchant location, merchant name and sub-category. Both inflate overloads create the layout and
 * call bind, which resolves the five children by ID in order and throws at the first absent one.
 * Only then does the private constructor run, so every field of a returned binding is non-null.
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

public final class CellSuggestedDealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageNewDeals;

  @NonNull
  public final TextView textMerchantLocation;

  @NonNull
  public final TextView textMerchantName;

  @NonNull
  public final TextView textSubCategory;

  private CellSuggestedDealBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLogo,
      @NonNull ImageView imageNewDeals, @NonNull TextView textMerchantLocation,
      @NonNull TextView textMerchantName, @NonNull TextView textSubCategory) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.imageNewDeals = imageNewDeals;
    this.textMerchantLocation = textMerchantLocation;
    this.textMerchantName = textMerchantName;
    this.textSubCategory = textSubCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSuggestedDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSuggestedDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated cell root. The parent only supplies layout
    // parameters until the optional addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_suggested_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSuggestedDealBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it at the failing ID. If
    // textMerchantLocation is absent, the two image lookups succeed and the message names
    // textMerchantLocation.
    missingId: {
      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageNewDeals;
      ImageView imageNewDeals = rootView.findViewById(id);
      if (imageNewDeals == null) {
        break missingId;
      }

      id = R.id.textMerchantLocation;
      TextView textMerchantLocation = rootView.findViewById(id);
      if (textMerchantLocation == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      id = R.id.textSubCategory;
      TextView textSubCategory = rootView.findViewById(id);
      if (textSubCategory == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a view that is not a LinearLayout.
      return new CellSuggestedDealBinding(((LinearLayout) rootView), imageLogo, imageNewDeals,
          textMerchantLocation, textMerchantName, textSubCategory);
    }
    // getResourceName turns the integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
