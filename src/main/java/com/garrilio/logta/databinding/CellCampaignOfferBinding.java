/*
 * Holds typed references to the root LinearLayout of the cell_campaign_offer layout and to six
 * views inside it, so callers reach them without repeated lookups. Both inflate overloads build
 * the view tree and hand it to bind. bind looks up each view by ID in a fixed order and builds an
 * instance only when every one is found; otherwise it throws, naming the first missing ID.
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

/**
 * A view binding for the {@link R.layout#cell_campaign_offer} layout
 */
public final class CellCampaignOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout endPanel;

  @NonNull
  public final ImageView imageBannerOffer;

  @NonNull
  public final ImageView imageType;

  @NonNull
  public final TextView textCampaignName;

  @NonNull
  public final TextView textOfferName;

  @NonNull
  public final TextView textUsed;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private CellCampaignOfferBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout endPanel,
      @NonNull ImageView imageBannerOffer, @NonNull ImageView imageType,
      @NonNull TextView textCampaignName, @NonNull TextView textOfferName,
      @NonNull TextView textUsed) {
    this.rootView = rootView;
    this.endPanel = endPanel;
    this.imageBannerOffer = imageBannerOffer;
    this.imageType = imageType;
    this.textCampaignName = textCampaignName;
    this.textOfferName = textOfferName;
    this.textUsed = textUsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCampaignOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCampaignOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than the parent, which
    // bind needs; the parent is still used to build suitable layout params.
    View root = inflater.inflate(R.layout.cell_campaign_offer, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCampaignOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a failure reports that exact view; if imageType is absent,
      // endPanel and imageBannerOffer pass and the message names imageType's ID.
      id = R.id.endPanel;
      LinearLayout endPanel = (LinearLayout) rootView.findViewById(id);
      if (endPanel == null) {
        break missingId;
      }

      id = R.id.imageBannerOffer;
      ImageView imageBannerOffer = (ImageView) rootView.findViewById(id);
      if (imageBannerOffer == null) {
        break missingId;
      }

      id = R.id.imageType;
      ImageView imageType = (ImageView) rootView.findViewById(id);
      if (imageType == null) {
        break missingId;
      }

      id = R.id.textCampaignName;
      TextView textCampaignName = (TextView) rootView.findViewById(id);
      if (textCampaignName == null) {
        break missingId;
      }

      id = R.id.textOfferName;
      TextView textOfferName = (TextView) rootView.findViewById(id);
      if (textOfferName == null) {
        break missingId;
      }

      id = R.id.textUsed;
      TextView textUsed = (TextView) rootView.findViewById(id);
      if (textUsed == null) {
        break missingId;
      }

      // The cast assumes the root itself is a LinearLayout; any other root type fails with
      // ClassCastException.
      return new CellCampaignOfferBinding((LinearLayout) rootView, endPanel, imageBannerOffer,
          imageType, textCampaignName, textOfferName, textUsed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
