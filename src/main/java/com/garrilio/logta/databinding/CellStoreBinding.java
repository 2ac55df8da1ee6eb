/*
 * Wraps the store cell layout. Its LinearLayout root holds a banner ViewPager with a worm-dots
 * page indicator, a card view, favorite and hot-deal images, a logo, and text views for reviews,
 * ad, detail, discount and merchant name. Both inflate overloads create the layout and delegate to
 * bind, which resolves all twelve children by ID in a fixed order and throws on the first missing
 * one. The fields are public and final, so callers read them directly after binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class CellStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final LinearLayout imageFavoriteLayout;

  @NonNull
  public final ImageView imageHotDeal;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView reviewsTextView;

  @NonNull
  public final TextView textAd;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textMerchantName;

  /**
   * Comes from the third-party dots-indicator library, and its view must sit in the layout under
   * the worm_dots_indicator ID.
   */
  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  private CellStoreBinding(@NonNull LinearLayout rootView, @NonNull ViewPager bannerPager,
      @NonNull CardView cardView, @NonNull ImageView imageFavorite,
      @NonNull LinearLayout imageFavoriteLayout, @NonNull ImageView imageHotDeal,
      @NonNull ImageView imageLogo, @NonNull TextView reviewsTextView, @NonNull TextView textAd,
      @NonNull TextView textDetail, @NonNull TextView textDiscount,
      @NonNull TextView textMerchantName, @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.cardView = cardView;
    this.imageFavorite = imageFavorite;
    this.imageFavoriteLayout = imageFavoriteLayout;
    this.imageHotDeal = imageHotDeal;
    this.imageLogo = imageLogo;
    this.reviewsTextView = reviewsTextView;
    this.textAd = textAd;
    this.textDetail = textDetail;
    this.textDiscount = textDiscount;
    this.textMerchantName = textMerchantName;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the returned view is the cell root rather than parent.
    // attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.cell_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStoreBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the error path with id holding the failing ID. Two IDs, card_view
    // and worm_dots_indicator, are spelled differently from the fields they fill, so searching the
    // layout for the field name will not find them.
    missingId: {
      id = R.id.bannerPager;
      // The lookup result is assigned to its declared type, so a view of another class under this
      // ID raises ClassCastException here rather than yielding null.
      ViewPager bannerPager = rootView.findViewById(id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      ImageView imageFavorite = rootView.findViewById(id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageFavoriteLayout;
      LinearLayout imageFavoriteLayout = rootView.findViewById(id);
      if (imageFavoriteLayout == null) {
        break missingId;
      }

      id = R.id.imageHotDeal;
      ImageView imageHotDeal = rootView.findViewById(id);
      if (imageHotDeal == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.reviewsTextView;
      TextView reviewsTextView = rootView.findViewById(id);
      if (reviewsTextView == null) {
        break missingId;
      }

      id = R.id.textAd;
      TextView textAd = rootView.findViewById(id);
      if (textAd == null) {
        break missingId;
      }

      id = R.id.textDetail;
      TextView textDetail = rootView.findViewById(id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.textDiscount;
      TextView textDiscount = rootView.findViewById(id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = rootView.findViewById(id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind gets a view that is not a
      // LinearLayout.
      return new CellStoreBinding(((LinearLayout) rootView), bannerPager, cardView, imageFavorite,
          imageFavoriteLayout, imageHotDeal, imageLogo, reviewsTextView, textAd, textDetail,
          textDiscount, textMerchantName, wormDotsIndicator);
    }
    // The resource name of the ID that failed becomes part of the message. For example, a layout
    // lacking only the indicator yields a name ending in worm_dots_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
