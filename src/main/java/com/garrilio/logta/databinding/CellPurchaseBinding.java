/*
 * Maps the cell_purchase layout onto final fields for its logo, buy-now container and texts, with
 * a LinearLayout root. The inflate overloads build the tree and forward its root to bind. bind
 * finds the five children by id and returns a binding only when all are present.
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

public final class CellPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout layoutBuyNow;

  @NonNull
  public final TextView textBuyNow;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPurchaseName;

  private CellPurchaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLogo,
      @NonNull LinearLayout layoutBuyNow, @NonNull TextView textBuyNow,
      @NonNull TextView textPrice, @NonNull TextView textPurchaseName) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.layoutBuyNow = layoutBuyNow;
    this.textBuyNow = textBuyNow;
    this.textPrice = textPrice;
    this.textPurchaseName = textPurchaseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the layout root as the return value. When attachToParent is true,
    // the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.cell_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPurchaseBinding bind(@NonNull View rootView) {
    // Leaving this block early reports the view whose id was looked up last.
    int id;
    missingId: {
      // Lookups run in the order imageLogo, layoutBuyNow, textBuyNow, textPrice, textPurchaseName.
      // The first null result ends the search, and its id is the one reported.
      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layoutBuyNow;
      LinearLayout layoutBuyNow = rootView.findViewById(id);
      if (layoutBuyNow == null) {
        break missingId;
      }

      id = R.id.textBuyNow;
      TextView textBuyNow = rootView.findViewById(id);
      if (textBuyNow == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textPurchaseName;
      TextView textPurchaseName = rootView.findViewById(id);
      if (textPurchaseName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new CellPurchaseBinding((LinearLayout) rootView, imageLogo, layoutBuyNow, textBuyNow,
          textPrice, textPurchaseName);
    }
    // Resolves the missing id to its full resource name, so that the thrown message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
