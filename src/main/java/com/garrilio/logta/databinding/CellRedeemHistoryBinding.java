/*
 * Wraps the redeem-history cell layout, exposing two images, a nested RelativeLayout and four text
 * views as fields. Both inflate overloads build the layout and then resolve views only through
 * bind, which checks the seven IDs in a fixed order and throws at the first one not found. The
 * constructor is private, so a binding exists only once every field is non-null.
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

public final class CellRedeemHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageOffer;

  @NonNull
  public final RelativeLayout restrictionLayout;

  @NonNull
  public final TextView textMerchantName;

  @NonNull
  public final TextView textOfferName;

  @NonNull
  public final TextView textSaving;

  @NonNull
  public final TextView textUserName;

  private CellRedeemHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageLogo,
      @NonNull ImageView imageOffer, @NonNull RelativeLayout restrictionLayout,
      @NonNull TextView textMerchantName, @NonNull TextView textOfferName,
      @NonNull TextView textSaving, @NonNull TextView textUserName) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.imageOffer = imageOffer;
    this.restrictionLayout = restrictionLayout;
    this.textMerchantName = textMerchantName;
    this.textOfferName = textOfferName;
    this.textSaving = textSaving;
    this.textUserName = textUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. The false flag makes inflate return the
    // cell's own root, which bind needs. The manual addView below requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cell_redeem_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRedeemHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block and skips the constructor. id keeps the
    // last ID tried, so the error names that view. For example, if textSaving is absent, the five
    // lookups before it succeed and the message names textSaving.
    missingId: {
      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageOffer;
      ImageView imageOffer = rootView.findViewById(id);
      if (imageOffer == null) {
        break missingId;
      }

      id = R.id.restrictionLayout;
      RelativeLayout restrictionLayout = rootView.findViewById(id);
      if (restrictionLayout == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      id = R.id.textOfferName;
      TextView textOfferName = rootView.findViewById(id);
      if (textOfferName == null) {
        break missingId;
      }

      id = R.id.textSaving;
      TextView textSaving = rootView.findViewById(id);
      if (textSaving == null) {
        break missingId;
      }

      id = R.id.textUserName;
      TextView textUserName = rootView.findViewById(id);
      if (textUserName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // RelativeLayout.
      return new CellRedeemHistoryBinding(((RelativeLayout) rootView), imageLogo, imageOffer,
          restrictionLayout, textMerchantName, textOfferName, textSaving, textUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
