/*
 * Wraps the twelve child views of the cell_offers layout under a RelativeLayout root: four images,
 * five texts, two RelativeLayout containers and a LinearLayout. inflate turns the layout resource
 * into a view tree and passes the root to bind. bind finds each child by ID in a fixed order and
 * calls the private constructor only when all twelve lookups succeed. Callers holding an already
 * inflated cell can skip inflate and call bind themselves.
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
 * Each field is final and set once from bind's lookups, so it always points into the tree under
 * rootView.
 */
public final class CellOffersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageForward;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLuxury;

  @NonNull
  public final ImageView imageNewDeals;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textMerchantLocation;

  @NonNull
  public final TextView textMerchantName;

  @NonNull
  public final TextView textSponsored;

  @NonNull
  public final TextView textSubCategory;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final LinearLayout topRightLayout;

  private CellOffersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageForward,
      @NonNull ImageView imageLogo, @NonNull ImageView imageLuxury,
      @NonNull ImageView imageNewDeals, @NonNull RelativeLayout leftLayout,
      @NonNull TextView textDistance, @NonNull TextView textMerchantLocation,
      @NonNull TextView textMerchantName, @NonNull TextView textSponsored,
      @NonNull TextView textSubCategory, @NonNull RelativeLayout topLayout,
      @NonNull LinearLayout topRightLayout) {
    this.rootView = rootView;
    this.imageForward = imageForward;
    this.imageLogo = imageLogo;
    this.imageLuxury = imageLuxury;
    this.imageNewDeals = imageNewDeals;
    this.leftLayout = leftLayout;
    this.textDistance = textDistance;
    this.textMerchantLocation = textMerchantLocation;
    this.textMerchantName = textMerchantName;
    this.textSponsored = textSponsored;
    this.textSubCategory = textSubCategory;
    this.topLayout = topLayout;
    this.topRightLayout = topRightLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent, so the root gets no parent-based layout params
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is attached only by the addView below and only when
    // attachToParent is true; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.cell_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOffersBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // The labelled block is left by break as soon as a lookup returns null, which skips the
    // constructor and keeps id on the failed lookup.
    missingId: {
      // Lookups follow the constructor's parameter order; for example, if both imageLuxury and
      // textSponsored are absent, imageLuxury is checked first and is the one named.
      id = R.id.imageForward;
      ImageView imageForward = rootView.findViewById(id);
      if (imageForward == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageLuxury;
      ImageView imageLuxury = rootView.findViewById(id);
      if (imageLuxury == null) {
        break missingId;
      }

      id = R.id.imageNewDeals;
      ImageView imageNewDeals = rootView.findViewById(id);
      if (imageNewDeals == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      RelativeLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.textDistance;
      TextView textDistance = rootView.findViewById(id);
      if (textDistance == null) {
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

      id = R.id.textSponsored;
      TextView textSponsored = rootView.findViewById(id);
      if (textSponsored == null) {
        break missingId;
      }

      id = R.id.textSubCategory;
      TextView textSubCategory = rootView.findViewById(id);
      if (textSubCategory == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.topRightLayout;
      LinearLayout topRightLayout = rootView.findViewById(id);
      if (topRightLayout == null) {
        break missingId;
      }

      // Reached only after all twelve views were found; the root must itself be a RelativeLayout
      // or the cast throws ClassCastException.
      return new CellOffersBinding((RelativeLayout) rootView, imageForward, imageLogo, imageLuxury,
          imageNewDeals, leftLayout, textDistance, textMerchantLocation, textMerchantName,
          textSponsored, textSubCategory, topLayout, topRightLayout);
    }
    // getResourceName gives the full resource name of the failed ID, which is then appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
