/*
 * Binds the popup_free_member_offer layout, exposing its eleven child views as typed final fields:
 * four images, three LinearLayout rows and four texts. Both inflate overloads inflate the layout
 * and delegate to bind, which checks each child by ID in a fixed order and builds the instance
 * only when all are present. On the first missing child it throws a NullPointerException naming
 * that ID. getRoot returns the LinearLayout root, and since every field is final, a binding refers
 * to one view tree for its whole life.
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

public final class PopupFreeMemberOfferBinding implements ViewBinding {
  /**
   * The inflated or bound top view, available to callers only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCopy;

  @NonNull
  public final ImageView imageHotDeals;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageOpenOffer;

  @NonNull
  public final LinearLayout layoutCouponCondition;

  @NonNull
  public final LinearLayout reportIssueLayout;

  @NonNull
  public final TextView textHowUse;

  @NonNull
  public final TextView textOfferName;

  @NonNull
  public final TextView textPromoCode;

  @NonNull
  public final TextView textReportIssue;

  @NonNull
  public final LinearLayout visitLayout;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees all eleven views
   * are non-null.
   */
  private PopupFreeMemberOfferBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCopy,
      @NonNull ImageView imageHotDeals, @NonNull ImageView imageLogo,
      @NonNull ImageView imageOpenOffer, @NonNull LinearLayout layoutCouponCondition,
      @NonNull LinearLayout reportIssueLayout, @NonNull TextView textHowUse,
      @NonNull TextView textOfferName, @NonNull TextView textPromoCode,
      @NonNull TextView textReportIssue, @NonNull LinearLayout visitLayout) {
    this.rootView = rootView;
    this.imageCopy = imageCopy;
    this.imageHotDeals = imageHotDeals;
    this.imageLogo = imageLogo;
    this.imageOpenOffer = imageOpenOffer;
    this.layoutCouponCondition = layoutCouponCondition;
    this.reportIssueLayout = reportIssueLayout;
    this.textHowUse = textHowUse;
    this.textOfferName = textOfferName;
    this.textPromoCode = textPromoCode;
    this.textReportIssue = textReportIssue;
    this.visitLayout = visitLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFreeMemberOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFreeMemberOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build fitting layout params while bind still
    // receives the layout's root; the later addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_free_member_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFreeMemberOfferBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the failure path after the block can name exactly
    // which of the eleven children is absent.
    int id;
    missingId: {
      id = R.id.imageCopy;
      ImageView imageCopy = rootView.findViewById(id);
      if (imageCopy == null) {
        break missingId;
      }

      id = R.id.imageHotDeals;
      ImageView imageHotDeals = rootView.findViewById(id);
      if (imageHotDeals == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageOpenOffer;
      ImageView imageOpenOffer = rootView.findViewById(id);
      if (imageOpenOffer == null) {
        break missingId;
      }

      id = R.id.layoutCouponCondition;
      LinearLayout layoutCouponCondition = rootView.findViewById(id);
      if (layoutCouponCondition == null) {
        break missingId;
      }

      // This ID and visitLayout put the word Layout last, unlike layoutCouponCondition; the field
      // names match their IDs exactly, so renaming an ID in the layout changes the field.
      id = R.id.reportIssueLayout;
      LinearLayout reportIssueLayout = rootView.findViewById(id);
      if (reportIssueLayout == null) {
        break missingId;
      }

      id = R.id.textHowUse;
      TextView textHowUse = rootView.findViewById(id);
      if (textHowUse == null) {
        break missingId;
      }

      id = R.id.textOfferName;
      TextView textOfferName = rootView.findViewById(id);
      if (textOfferName == null) {
        break missingId;
      }

      id = R.id.textPromoCode;
      TextView textPromoCode = rootView.findViewById(id);
      if (textPromoCode == null) {
        break missingId;
      }

      id = R.id.textReportIssue;
      TextView textReportIssue = rootView.findViewById(id);
      if (textReportIssue == null) {
        break missingId;
      }

      id = R.id.visitLayout;
      LinearLayout visitLayout = rootView.findViewById(id);
      if (visitLayout == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root is cast to LinearLayout, and
      // another root type throws ClassCastException.
      return new PopupFreeMemberOfferBinding((LinearLayout) rootView, imageCopy, imageHotDeals,
          imageLogo, imageOpenOffer, layoutCouponCondition, reportIssueLayout, textHowUse,
          textOfferName, textPromoCode, textReportIssue, visitLayout);
    }
    // The ID left by the last lookup is the missing one; getResourceName gives its full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
