/*
 * Binds the cell_attribute layout, a LinearLayout root with one image and one text view. inflate
 * creates the tree and delegates to bind. bind returns a holder only when both children are found
 * and otherwise throws with the first absent id.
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

public final class CellAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageOffer;

  @NonNull
  public final TextView textOfferType;

  /**
   * Reachable only through bind, so every view passed in has already been null-checked.
   */
  private CellAttributeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOffer,
      @NonNull TextView textOfferType) {
    this.rootView = rootView;
    this.imageOffer = imageOffer;
    this.textOfferType = textOfferType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_attribute, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAttributeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageOffer;
      ImageView imageOffer = rootView.findViewById(id);
      if (imageOffer == null) {
        break missingId;
      }

      id = R.id.textOfferType;
      TextView textOfferType = rootView.findViewById(id);
      if (textOfferType == null) {
        break missingId;
      }

      return new CellAttributeBinding((LinearLayout) rootView, imageOffer, textOfferType);
    }
    // getResourceName renders the id as package:type/entry, so a missing textOfferType is reported
    // as <package>:id/textOfferType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
