/*
 * Binds the activity_used_offer layout to typed view references: a RelativeLayout root, two
 * images, one LinearLayout and four text views. Both inflate overloads build the view tree and
 * pass it to bind. bind finds each child by id and constructs the holder only when all seven
 * exist; otherwise it throws with the first absent id. Callers then read the public final fields
 * directly, so no lookup is repeated.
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

public final class ActivityUsedOfferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final ImageView imageBack;
  @NonNull
  public final ImageView imageBanner;
  @NonNull
  public final LinearLayout redeemSuccessLayout;
  @NonNull
  public final TextView textDealName;
  @NonNull
  public final TextView textRedeemCode;
  @NonNull
  public final TextView textUsedTime;
  @NonNull
  public final TextView textYouEarned;

  private ActivityUsedOfferBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBack,
      @NonNull ImageView imageBanner, @NonNull LinearLayout redeemSuccessLayout,
      @NonNull TextView textDealName, @NonNull TextView textRedeemCode,
      @NonNull TextView textUsedTime, @NonNull TextView textYouEarned) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageBanner = imageBanner;
    this.redeemSuccessLayout = redeemSuccessLayout;
    this.textDealName = textDealName;
    this.textRedeemCode = textRedeemCode;
    this.textUsedTime = textUsedTime;
    this.textYouEarned = textYouEarned;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsedOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsedOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // happens below. This way bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_used_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsedOfferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id always holds the view being tried, so a break leaves it on the absent one. For example,
      // if imageBack is found but imageBanner is not, id stays R.id.imageBanner at the throw.
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageBanner;
      ImageView imageBanner = rootView.findViewById(id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.redeemSuccessLayout;
      LinearLayout redeemSuccessLayout = rootView.findViewById(id);
      if (redeemSuccessLayout == null) {
        break missingId;
      }

      id = R.id.textDealName;
      TextView textDealName = rootView.findViewById(id);
      if (textDealName == null) {
        break missingId;
      }

      id = R.id.textRedeemCode;
      TextView textRedeemCode = rootView.findViewById(id);
      if (textRedeemCode == null) {
        break missingId;
      }

      id = R.id.textUsedTime;
      TextView textUsedTime = rootView.findViewById(id);
      if (textUsedTime == null) {
        break missingId;
      }

      id = R.id.textYouEarned;
      TextView textYouEarned = rootView.findViewById(id);
      if (textYouEarned == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a root that is not a RelativeLayout
      // fails here with a ClassCastException, not the missing-view error.
      return new ActivityUsedOfferBinding((RelativeLayout) rootView, imageBack, imageBanner,
          redeemSuccessLayout, textDealName, textRedeemCode, textUsedTime, textYouEarned);
    }
    // getResourceName yields the package:type/entry form, such as <package>:id/imageBanner in the
    // case above, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
