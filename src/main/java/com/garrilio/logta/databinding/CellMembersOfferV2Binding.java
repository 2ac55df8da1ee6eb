/*
 * Binds the cell_members_offer_v2 layout, a RelativeLayout root with nineteen required child
 * views, to final typed fields. Both inflate overloads build the tree and delegate to bind. bind
 * looks up the ids one by one in a fixed order and throws at the first absent one, naming it by
 * resource name. Only when every view is present does the private constructor store them, so each
 * field is non-null for the binding's lifetime.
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

public final class CellMembersOfferV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so the layout's outermost
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dailyLayout;

  @NonNull
  public final ImageView imageDaily;

  @NonNull
  public final ImageView imageHotDeals;

  @NonNull
  public final ImageView imageOffer;

  @NonNull
  public final ImageView imageOfferTime;

  @NonNull
  public final LinearLayout offerPointLayout;

  @NonNull
  public final LinearLayout offerTimeLayout;

  @NonNull
  public final LinearLayout redeemPointsView;

  @NonNull
  public final RelativeLayout restrictionLayout;

  @NonNull
  public final LinearLayout rightSideView;

  /**
   * shadLayout and shadeText are looked up under ids spelled exactly like these fields, so a
   * layout id must keep that spelling for bind to find it.
   */
  @NonNull
  public final RelativeLayout shadLayout;

  @NonNull
  public final TextView shadeText;

  @NonNull
  public final TextView textAlreadyRedeemed;

  @NonNull
  public final TextView textDailyCoupon;

  @NonNull
  public final TextView textOfferName;

  @NonNull
  public final TextView textOfferTime;

  @NonNull
  public final TextView textPoints;

  @NonNull
  public final TextView textRedeemPoints;

  @NonNull
  public final TextView textUsed;

  /**
   * Private, so every instance comes from bind with all nineteen views already checked.
   */
  private CellMembersOfferV2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dailyLayout, @NonNull ImageView imageDaily,
      @NonNull ImageView imageHotDeals, @NonNull ImageView imageOffer,
      @NonNull ImageView imageOfferTime, @NonNull LinearLayout offerPointLayout,
      @NonNull LinearLayout offerTimeLayout, @NonNull LinearLayout redeemPointsView,
      @NonNull RelativeLayout restrictionLayout, @NonNull LinearLayout rightSideView,
      @NonNull RelativeLayout shadLayout, @NonNull TextView shadeText,
      @NonNull TextView textAlreadyRedeemed, @NonNull TextView textDailyCoupon,
      @NonNull TextView textOfferName, @NonNull TextView textOfferTime,
      @NonNull TextView textPoints, @NonNull TextView textRedeemPoints,
      @NonNull TextView textUsed) {
    this.rootView = rootView;
    this.dailyLayout = dailyLayout;
    this.imageDaily = imageDaily;
    this.imageHotDeals = imageHotDeals;
    this.imageOffer = imageOffer;
    this.imageOfferTime = imageOfferTime;
    this.offerPointLayout = offerPointLayout;
    this.offerTimeLayout = offerTimeLayout;
    this.redeemPointsView = redeemPointsView;
    this.restrictionLayout = restrictionLayout;
    this.rightSideView = rightSideView;
    this.shadLayout = shadLayout;
    this.shadeText = shadeText;
    this.textAlreadyRedeemed = textAlreadyRedeemed;
    this.textDailyCoupon = textDailyCoupon;
    this.textOfferName = textOfferName;
    this.textOfferTime = textOfferTime;
    this.textPoints = textPoints;
    this.textRedeemPoints = textRedeemPoints;
    this.textUsed = textUsed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no container, no layout params from one, nothing
   * attached.
   */
  @NonNull
  public static CellMembersOfferV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMembersOfferV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params; attaching is deferred so the view
    // returned is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.cell_members_offer_v2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs only a view whose subtree holds all nineteen ids; throws NullPointerException naming the
   * first id absent.
   */
  @NonNull
  public static CellMembersOfferV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Any failed lookup breaks out of this block with id still holding the failed id; the return
    // at its end is reached only when every view is found.
    missingId: {
      id = R.id.dailyLayout;
      LinearLayout dailyLayout = rootView.findViewById(id);
      if (dailyLayout == null) {
        break missingId;
      }

      id = R.id.imageDaily;
      ImageView imageDaily = rootView.findViewById(id);
      if (imageDaily == null) {
        break missingId;
      }

      id = R.id.imageHotDeals;
      ImageView imageHotDeals = rootView.findViewById(id);
      if (imageHotDeals == null) {
        break missingId;
      }

      id = R.id.imageOffer;
      ImageView imageOffer = rootView.findViewById(id);
      if (imageOffer == null) {
        break missingId;
      }

      id = R.id.imageOfferTime;
      ImageView imageOfferTime = rootView.findViewById(id);
      if (imageOfferTime == null) {
        break missingId;
      }

      id = R.id.offerPointLayout;
      LinearLayout offerPointLayout = rootView.findViewById(id);
      if (offerPointLayout == null) {
        break missingId;
      }

      id = R.id.offerTimeLayout;
      LinearLayout offerTimeLayout = rootView.findViewById(id);
      if (offerTimeLayout == null) {
        break missingId;
      }

      id = R.id.redeemPointsView;
      LinearLayout redeemPointsView = rootView.findViewById(id);
      if (redeemPointsView == null) {
        break missingId;
      }

      id = R.id.restrictionLayout;
      RelativeLayout restrictionLayout = rootView.findViewById(id);
      if (restrictionLayout == null) {
        break missingId;
      }

      id = R.id.rightSideView;
      LinearLayout rightSideView = rootView.findViewById(id);
      if (rightSideView == null) {
        break missingId;
      }

      id = R.id.shadLayout;
      RelativeLayout shadLayout = rootView.findViewById(id);
      if (shadLayout == null) {
        break missingId;
      }

      id = R.id.shadeText;
      TextView shadeText = rootView.findViewById(id);
      if (shadeText == null) {
        break missingId;
      }

      id = R.id.textAlreadyRedeemed;
      TextView textAlreadyRedeemed = rootView.findViewById(id);
      if (textAlreadyRedeemed == null) {
        break missingId;
      }

      id = R.id.textDailyCoupon;
      TextView textDailyCoupon = rootView.findViewById(id);
      if (textDailyCoupon == null) {
        break missingId;
      }

      id = R.id.textOfferName;
      TextView textOfferName = rootView.findViewById(id);
      if (textOfferName == null) {
        break missingId;
      }

      id = R.id.textOfferTime;
      TextView textOfferTime = rootView.findViewById(id);
      if (textOfferTime == null) {
        break missingId;
      }

      id = R.id.textPoints;
      TextView textPoints = rootView.findViewById(id);
      if (textPoints == null) {
        break missingId;
      }

      id = R.id.textRedeemPoints;
      TextView textRedeemPoints = rootView.findViewById(id);
      if (textRedeemPoints == null) {
        break missingId;
      }

      id = R.id.textUsed;
      TextView textUsed = rootView.findViewById(id);
      if (textUsed == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes every lookup but throws ClassCastException
      // here.
      return new CellMembersOfferV2Binding((RelativeLayout) rootView, dailyLayout, imageDaily,
          imageHotDeals, imageOffer, imageOfferTime, offerPointLayout, offerTimeLayout,
          redeemPointsView, restrictionLayout, rightSideView, shadLayout, shadeText,
          textAlreadyRedeemed, textDailyCoupon, textOfferName, textOfferTime, textPoints,
          textRedeemPoints, textUsed);
    }
    // For example, if textOfferTime is absent, id holds R.id.textOfferTime, and the message ends
    // with a name of the form package:id/textOfferTime. textPoints, textRedeemPoints and textUsed
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
