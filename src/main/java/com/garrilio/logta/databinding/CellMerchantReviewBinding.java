/*
 * Holds typed references to the eleven views of the cell_merchant_review layout under a
 * LinearLayout root. These include a ViewPager with its WormDotsIndicator, a CardView, reviewer
 * and user images and texts, and a RelativeLayout of user info. Inflating goes through the
 * three-argument inflate, which hands the new root to bind. bind resolves each child by ID in the
 * order of the constructor parameters and builds the holder only if every lookup succeeds.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * Fields are public and final, so callers can change the views they point to but cannot swap the
 * references after bind.
 */
public final class CellMerchantReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageReview;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView textReviewerName;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final RelativeLayout userInfoLayout;

  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  private CellMerchantReviewBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager bannerPager, @NonNull CardView cardView, @NonNull ImageView imageReview,
      @NonNull ImageView imageUser, @NonNull TextView textDescription, @NonNull TextView textMore,
      @NonNull TextView textReviewerName, @NonNull TextView textTitle,
      @NonNull TextView textUserName, @NonNull RelativeLayout userInfoLayout,
      @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.cardView = cardView;
    this.imageReview = imageReview;
    this.imageUser = imageUser;
    this.textDescription = textDescription;
    this.textMore = textMore;
    this.textReviewerName = textReviewerName;
    this.textTitle = textTitle;
    this.textUserName = textUserName;
    this.userInfoLayout = userInfoLayout;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMerchantReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMerchantReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so its layout params apply while adding stays
    // under the attachToParent check; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.cell_merchant_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMerchantReviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the ID it was looking for.
    missingId: {
      id = R.id.bannerPager;
      ViewPager bannerPager = rootView.findViewById(id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageReview;
      ImageView imageReview = rootView.findViewById(id);
      if (imageReview == null) {
        break missingId;
      }

      id = R.id.imageUser;
      ImageView imageUser = rootView.findViewById(id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textMore;
      TextView textMore = rootView.findViewById(id);
      if (textMore == null) {
        break missingId;
      }

      id = R.id.textReviewerName;
      TextView textReviewerName = rootView.findViewById(id);
      if (textReviewerName == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textUserName;
      TextView textUserName = rootView.findViewById(id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      RelativeLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // The layout ID here is worm_dots_indicator while the field is wormDotsIndicator, so
      // renaming one does not rename the other and this line must be kept in step with the layout.
      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = rootView.findViewById(id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the root must itself be a
      // LinearLayout or the cast throws ClassCastException.
      return new CellMerchantReviewBinding((LinearLayout) rootView, bannerPager, cardView,
          imageReview, imageUser, textDescription, textMore, textReviewerName, textTitle,
          textUserName, userInfoLayout, wormDotsIndicator);
    }
    // getResourceName expands the integer ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
