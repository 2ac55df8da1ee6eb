/*
 * Binds the cell_public_offer layout, which has two required children: an image and a name text.
 * inflate produces the tree and defers to bind. bind resolves both ids and either builds the
 * binding or throws a NullPointerException naming the first missing one.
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

public final class CellPublicOfferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageOffer;

  @NonNull
  public final TextView textOfferName;

  private CellPublicOfferBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageOffer,
      @NonNull TextView textOfferName) {
    this.rootView = rootView;
    this.imageOffer = imageOffer;
    this.textOfferName = textOfferName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPublicOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPublicOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so that bind gets the layout root rather than the parent.
    // Attachment is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_public_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPublicOfferBinding bind(@NonNull View rootView) {
    // Leaving this block early reports the view whose id was looked up last.
    int id;
    missingId: {
      // If imageOffer is missing, the method stops here and reports it without looking up
      // textOfferName.
      id = R.id.imageOffer;
      ImageView imageOffer = rootView.findViewById(id);
      if (imageOffer == null) {
        break missingId;
      }

      id = R.id.textOfferName;
      TextView textOfferName = rootView.findViewById(id);
      if (textOfferName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new CellPublicOfferBinding((RelativeLayout) rootView, imageOffer, textOfferName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
