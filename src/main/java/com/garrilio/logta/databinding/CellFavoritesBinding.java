/*
 * Binds the RelativeLayout root of the cell_favorites layout to six views: two ImageViews, a
 * nested RelativeLayout and three TextViews. Both inflate overloads produce the tree and pass it
 * to bind. bind checks imageFavorite, imageLogo, leftLayout, textDistance, textMerchantLocation
 * and textMerchantName in that order. It returns an instance only when all six are present, and
 * otherwise throws with the first missing view's resource name.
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

/**
 * A view binding for the {@link R.layout#cell_favorites} layout
 */
public final class CellFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageLogo;

  /**
   * A nested RelativeLayout inside the root, distinct from the root held in rootView.
   */
  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textMerchantLocation;

  @NonNull
  public final TextView textMerchantName;

  /**
   * Private; bind ensures all six views exist before calling it.
   */
  private CellFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageFavorite, @NonNull ImageView imageLogo,
      @NonNull RelativeLayout leftLayout, @NonNull TextView textDistance,
      @NonNull TextView textMerchantLocation, @NonNull TextView textMerchantName) {
    this.rootView = rootView;
    this.imageFavorite = imageFavorite;
    this.imageLogo = imageLogo;
    this.leftLayout = leftLayout;
    this.textDistance = textDistance;
    this.textMerchantLocation = textMerchantLocation;
    this.textMerchantName = textMerchantName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root carries no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; if attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.cell_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break reports the exact failure; with textDistance
      // absent, the first three checks pass and the message names textDistance.
      id = R.id.imageFavorite;
      ImageView imageFavorite = (ImageView) rootView.findViewById(id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = (ImageView) rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      // The cast throws ClassCastException if the view with this ID is not a RelativeLayout.
      RelativeLayout leftLayout = (RelativeLayout) rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.textDistance;
      TextView textDistance = (TextView) rootView.findViewById(id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textMerchantLocation;
      TextView textMerchantLocation = (TextView) rootView.findViewById(id);
      if (textMerchantLocation == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = (TextView) rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new CellFavoritesBinding((RelativeLayout) rootView, imageFavorite, imageLogo,
          leftLayout, textDistance, textMerchantLocation, textMerchantName);
    }
    // Turns the failed ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
