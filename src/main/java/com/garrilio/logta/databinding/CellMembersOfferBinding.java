/*
 * Binds the cell_members_offer layout, a LinearLayout root with eighteen required child views, to
 * final typed fields. inflate creates the tree from the layout resource and always finishes
 * through bind. bind checks every child in the order the fields are declared and reports the first
 * absent id by its resource name. The private constructor only stores views bind has already
 * confirmed, so callers never see a partly filled binding.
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

public final class CellMembersOfferBinding implements ViewBinding {
  /**
   * Top view of the row, returned by getRoot; the layout's root element must be a LinearLayout for
   * bind's cast to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * couponPointsView is a RelativeLayout while redeemPointsView below is a LinearLayout; each
   * field's type must match its element in the layout, or the assignment from findViewById throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout couponPointsView;

  @NonNull
  public final ImageView imageLimitedTime;

  @NonNull
  public final ImageView imageOffer;

  @NonNull
  public final ImageView imageRestriction1;

  @NonNull
  public final ImageView imageRestriction2;

  @NonNull
  public final LinearLayout redeemPointsView;

  @NonNull
  public final RelativeLayout restrictionLayout;

  /**
   * restrictionLayout1 and restrictionLayout2 use ids separate from restrictionLayout, and bind
   * checks all three separately, so the layout must contain each of them.
   */
  @NonNull
  public final LinearLayout restrictionLayout1;

  @NonNull
  public final LinearLayout restrictionLayout2;

  @NonNull
  public final LinearLayout rightSideView;

  @NonNull
  public final TextView textAlreadyRedeemed;

  @NonNull
  public final TextView textDailyCoupon;

  @NonNull
  public final TextView textOfferName;

  @NonNull
  public final TextView textPoints;

  @NonNull
  public final TextView textRedeemPoints;

  @NonNull
  public final TextView textRestriction1;

  @NonNull
  public final TextView textRestriction2;

  @NonNull
  public final TextView textUsed;

  /**
   * Reachable only from bind, and only once every lookup has returned a view.
   */
  private CellMembersOfferBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout couponPointsView, @NonNull ImageView imageLimitedTime,
      @NonNull ImageView imageOffer, @NonNull ImageView imageRestriction1,
      @NonNull ImageView imageRestriction2, @NonNull LinearLayout redeemPointsView,
      @NonNull RelativeLayout restrictionLayout, @NonNull LinearLayout restrictionLayout1,
      @NonNull LinearLayout restrictionLayout2, @NonNull LinearLayout rightSideView,
      @NonNull TextView textAlreadyRedeemed, @NonNull TextView textDailyCoupon,
      @NonNull TextView textOfferName, @NonNull TextView textPoints,
      @NonNull TextView textRedeemPoints, @NonNull TextView textRestriction1,
      @NonNull TextView textRestriction2, @NonNull TextView textUsed) {
    this.rootView = rootView;
    this.couponPointsView = couponPointsView;
    this.imageLimitedTime = imageLimitedTime;
    this.imageOffer = imageOffer;
    this.imageRestriction1 = imageRestriction1;
    this.imageRestriction2 = imageRestriction2;
    this.redeemPointsView = redeemPointsView;
    this.restrictionLayout = restrictionLayout;
    this.restrictionLayout1 = restrictionLayout1;
    this.restrictionLayout2 = restrictionLayout2;
    this.rightSideView = rightSideView;
    this.textAlreadyRedeemed = textAlreadyRedeemed;
    this.textDailyCoupon = textDailyCoupon;
    this.textOfferName = textOfferName;
    this.textPoints = textPoints;
    this.textRedeemPoints = textRedeemPoints;
    this.textRestriction1 = textRestriction1;
    this.textRestriction2 = textRestriction2;
    this.textUsed = textUsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root then carries no layout
   * params from a container.
   */
  @NonNull
  public static CellMembersOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMembersOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets layout params be built for that container while
    // keeping the returned view the layout's root.
    View root = inflater.inflate(R.layout.cell_members_offer, parent, false);
    // Attaching is done here instead of by the inflater; parent must not be null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all eighteen ids. It returns a complete binding or throws
   * NullPointerException naming a missing id.
   */
  @NonNull
  public static CellMembersOfferBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each check that fails breaks out of this block, leaving id on the failed lookup; falling off
    // the end is impossible because the block ends in a return.
    missingId: {
      id = R.id.couponPointsView;
      RelativeLayout couponPointsView = rootView.findViewById(id);
      if (couponPointsView == null) {
        break missingId;
      }

      id = R.id.imageLimitedTime;
      ImageView imageLimitedTime = rootView.findViewById(id);
      if (imageLimitedTime == null) {
        break missingId;
      }

      id = R.id.imageOffer;
      ImageView imageOffer = rootView.findViewById(id);
      if (imageOffer == null) {
        break missingId;
      }

      id = R.id.imageRestriction1;
      ImageView imageRestriction1 = rootView.findViewById(id);
      if (imageRestriction1 == null) {
        break missingId;
      }

      id = R.id.imageRestriction2;
      ImageView imageRestriction2 = rootView.findViewById(id);
      if (imageRestriction2 == null) {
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

      id = R.id.restrictionLayout1;
      LinearLayout restrictionLayout1 = rootView.findViewById(id);
      if (restrictionLayout1 == null) {
        break missingId;
      }

      id = R.id.restrictionLayout2;
      LinearLayout restrictionLayout2 = rootView.findViewById(id);
      if (restrictionLayout2 == null) {
        break missingId;
      }

      id = R.id.rightSideView;
      LinearLayout rightSideView = rootView.findViewById(id);
      if (rightSideView == null) {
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

      id = R.id.textRestriction1;
      TextView textRestriction1 = rootView.findViewById(id);
      if (textRestriction1 == null) {
        break missingId;
      }

      id = R.id.textRestriction2;
      TextView textRestriction2 = rootView.findViewById(id);
      if (textRestriction2 == null) {
        break missingId;
      }

      id = R.id.textUsed;
      TextView textUsed = rootView.findViewById(id);
      if (textUsed == null) {
        break missingId;
      }

      // The cast of rootView happens last, so a wrong root type is reported as ClassCastException
      // only after all children are found.
      return new CellMembersOfferBinding((LinearLayout) rootView, couponPointsView,
          imageLimitedTime, imageOffer, imageRestriction1, imageRestriction2, redeemPointsView,
          restrictionLayout, restrictionLayout1, restrictionLayout2, rightSideView,
          textAlreadyRedeemed, textDailyCoupon, textOfferName, textPoints, textRedeemPoints,
          textRestriction1, textRestriction2, textUsed);
    }
    // Example: with the first twelve views present and textPoints missing, id equals
    // R.id.textPoints. The message reads Missing required view with ID: followed by a name of the
    // form package:id/textPoints. textRedeemPoints, textRestriction1, textRestriction2 and
    // textUsed are then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
