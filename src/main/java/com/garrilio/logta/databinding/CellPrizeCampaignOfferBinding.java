/*
 * Binds the cell_prize_campaign_offer layout, exposing its banner image, campaign image and name
 * text as final fields. inflate creates the tree and passes its root to bind. bind checks the
 * three ids in order and throws if any is absent.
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

public final class CellPrizeCampaignOfferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView imagePrizeCampaign;

  @NonNull
  public final TextView textPrizeCampaignName;

  private CellPrizeCampaignOfferBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImage, @NonNull ImageView imagePrizeCampaign,
      @NonNull TextView textPrizeCampaignName) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.imagePrizeCampaign = imagePrizeCampaign;
    this.textPrizeCampaignName = textPrizeCampaignName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPrizeCampaignOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPrizeCampaignOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout root. parent only
    // provides layout params and is attached below on request.
    View root = inflater.inflate(R.layout.cell_prize_campaign_offer, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPrizeCampaignOfferBinding bind(@NonNull View rootView) {
    // Leaving this block early reports the view whose id was looked up last.
    int id;
    missingId: {
      // id tracks the lookup in progress. If bannerImage is found but imagePrizeCampaign is not,
      // the error names imagePrizeCampaign and textPrizeCampaignName is never searched.
      id = R.id.bannerImage;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.imagePrizeCampaign;
      ImageView imagePrizeCampaign = rootView.findViewById(id);
      if (imagePrizeCampaign == null) {
        break missingId;
      }

      id = R.id.textPrizeCampaignName;
      TextView textPrizeCampaignName = rootView.findViewById(id);
      if (textPrizeCampaignName == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast needs a RelativeLayout root.
      return new CellPrizeCampaignOfferBinding((RelativeLayout) rootView, bannerImage,
          imagePrizeCampaign, textPrizeCampaignName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
