/*
 * Binds the popup_paid_member_offer layout, the largest here, with fifteen child views under a
 * LinearLayout root. These are five images, two RelativeLayouts, three LinearLayouts and five
 * texts. The inflate methods inflate the layout and pass the root to bind. bind resolves every
 * child ID in declaration order and constructs the instance only if all fifteen are found.
 * Otherwise it throws a NullPointerException that names the first missing ID. The instance exposes
 * references to the views and keeps no other state.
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

public final class PopupPaidMemberOfferBinding implements ViewBinding {
  /**
   * The bound root, returned through getRoot; it is the same view passed to bind.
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
  public final ImageView imageTape;

  @NonNull
  public final LinearLayout layoutCouponCondition;

  /**
   * promoCodeLayout and promoLayout are separate RelativeLayouts with distinct IDs, and each is
   * checked on its own during bind.
   */
  @NonNull
  public final RelativeLayout promoCodeLayout;

  @NonNull
  public final RelativeLayout promoLayout;

  @NonNull
  public final LinearLayout reportIssueLayout;

  @NonNull
  public final TextView textHowRedeem;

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
   * Private so instances come only from bind, which guarantees every argument is non-null.
   */
  private PopupPaidMemberOfferBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCopy, @NonNull ImageView imageHotDeals, @NonNull ImageView imageLogo,
      @NonNull ImageView imageOpenOffer, @NonNull ImageView imageTape,
      @NonNull LinearLayout layoutCouponCondition, @NonNull RelativeLayout promoCodeLayout,
      @NonNull RelativeLayout promoLayout, @NonNull LinearLayout reportIssueLayout,
      @NonNull TextView textHowRedeem, @NonNull TextView textHowUse, @NonNull TextView textOfferName,
      @NonNull TextView textPromoCode, @NonNull TextView textReportIssue,
      @NonNull LinearLayout visitLayout) {
    this.rootView = rootView;
    this.imageCopy = imageCopy;
    this.imageHotDeals = imageHotDeals;
    this.imageLogo = imageLogo;
    this.imageOpenOffer = imageOpenOffer;
    this.imageTape = imageTape;
    this.layoutCouponCondition = layoutCouponCondition;
    this.promoCodeLayout = promoCodeLayout;
    this.promoLayout = promoLayout;
    this.reportIssueLayout = reportIssueLayout;
    this.textHowRedeem = textHowRedeem;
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
  public static PopupPaidMemberOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a root without parent layout params that is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPaidMemberOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach the view itself. With attachToParent true, addView
    // below attaches it and needs a non-null parent, and bind then runs on the attached root.
    View root = inflater.inflate(R.layout.popup_paid_member_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPaidMemberOfferBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id first and breaks on a null result, so falling out of this block always
    // leaves id on the first failing lookup.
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

      id = R.id.imageTape;
      ImageView imageTape = rootView.findViewById(id);
      if (imageTape == null) {
        break missingId;
      }

      // layoutCouponCondition, reportIssueLayout and visitLayout are plain LinearLayouts; a view
      // with one of these IDs but a different class would fail on assignment with
      // ClassCastException rather than reach the missing-ID path.
      id = R.id.layoutCouponCondition;
      LinearLayout layoutCouponCondition = rootView.findViewById(id);
      if (layoutCouponCondition == null) {
        break missingId;
      }

      id = R.id.promoCodeLayout;
      RelativeLayout promoCodeLayout = rootView.findViewById(id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.promoLayout;
      RelativeLayout promoLayout = rootView.findViewById(id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.reportIssueLayout;
      LinearLayout reportIssueLayout = rootView.findViewById(id);
      if (reportIssueLayout == null) {
        break missingId;
      }

      id = R.id.textHowRedeem;
      TextView textHowRedeem = rootView.findViewById(id);
      if (textHowRedeem == null) {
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

      // textReportIssue and reportIssueLayout are checked separately, so the layout can exist
      // while the text is missing, and only the text is reported.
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

      // Reached only when all fifteen lookups succeed. The root is cast to LinearLayout, so a root
      // of any other type throws ClassCastException here.
      return new PopupPaidMemberOfferBinding((LinearLayout) rootView, imageCopy, imageHotDeals,
          imageLogo, imageOpenOffer, imageTape, layoutCouponCondition, promoCodeLayout, promoLayout,
          reportIssueLayout, textHowRedeem, textHowUse, textOfferName, textPromoCode,
          textReportIssue, visitLayout);
    }
    // For example, if both textHowUse and visitLayout are absent, the loop stops at textHowUse.
    // The message then carries a name of the form package:id/textHowUse, and visitLayout is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
