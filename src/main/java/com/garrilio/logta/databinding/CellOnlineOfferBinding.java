/*
 * Gives typed access to the child views of the cell_online_offer layout, so callers never look
 * them up by id. Both inflate overloads build the view tree from that layout and hand its root to
 * bind. bind finds each required child by id and stops at the first one that is absent. When every
 * child is present, bind passes all of them to the private constructor. The object keeps only
 * these references, and getRoot returns the same root view that bind received.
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

import com.garrilio.logta.R;

public final class CellOnlineOfferBinding implements ViewBinding {
  /**
   * Root of the layout as passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageHotDeals;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageLogta;

  @NonNull
  public final ImageView imageOpenOffer;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView imageTape;

  @NonNull
  public final LinearLayout layoutCouponCondition;

  @NonNull
  public final RelativeLayout promoLayout;

  @NonNull
  public final TextView textCondition;

  @NonNull
  public final TextView textExpiry;

  @NonNull
  public final TextView textHowRedeem;

  @NonNull
  public final TextView textNew;

  @NonNull
  public final TextView textOfferDetail;

  @NonNull
  public final TextView textOfferName;

  @NonNull
  public final TextView textPromoCode;

  @NonNull
  public final TextView textSaleOnSale;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private CellOnlineOfferBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageHotDeals, @NonNull ImageView imageLogo, @NonNull ImageView imageLogta,
      @NonNull ImageView imageOpenOffer, @NonNull ImageView imageShare, @NonNull ImageView imageTape,
      @NonNull LinearLayout layoutCouponCondition, @NonNull RelativeLayout promoLayout,
      @NonNull TextView textCondition, @NonNull TextView textExpiry, @NonNull TextView textHowRedeem,
      @NonNull TextView textNew, @NonNull TextView textOfferDetail, @NonNull TextView textOfferName,
      @NonNull TextView textPromoCode, @NonNull TextView textSaleOnSale) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageHotDeals = imageHotDeals;
    this.imageLogo = imageLogo;
    this.imageLogta = imageLogta;
    this.imageOpenOffer = imageOpenOffer;
    this.imageShare = imageShare;
    this.imageTape = imageTape;
    this.layoutCouponCondition = layoutCouponCondition;
    this.promoLayout = promoLayout;
    this.textCondition = textCondition;
    this.textExpiry = textExpiry;
    this.textHowRedeem = textHowRedeem;
    this.textNew = textNew;
    this.textOfferDetail = textOfferDetail;
    this.textOfferName = textOfferName;
    this.textPromoCode = textPromoCode;
    this.textSaleOnSale = textSaleOnSale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOnlineOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created detached, and root layout attributes that need a
    // container to resolve are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOnlineOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and parent only supplies layout params. Attaching
    // here would make the inflater return the parent instead of the layout root, and bind would
    // then receive the wrong view.
    View root = inflater.inflate(R.layout.cell_online_offer, parent, false);
    // A true attachToParent requires a non-null parent, because the parent is dereferenced on the
    // next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order from card_view to textSaleOnSale, and findViewById searches
   * rootView and its descendants.
   */
  @NonNull
  public static CellOnlineOfferBinding bind(@NonNull View rootView) {
    // Leaving this block early reports the view whose id was looked up last.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view just missed. For
      // example, if card_view is found and imageHotDeals is not, the message names imageHotDeals
      // even when later views are missing too.
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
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

      id = R.id.imageLogta;
      ImageView imageLogta = rootView.findViewById(id);
      if (imageLogta == null) {
        break missingId;
      }

      id = R.id.imageOpenOffer;
      ImageView imageOpenOffer = rootView.findViewById(id);
      if (imageOpenOffer == null) {
        break missingId;
      }

      id = R.id.imageShare;
      ImageView imageShare = rootView.findViewById(id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.imageTape;
      ImageView imageTape = rootView.findViewById(id);
      if (imageTape == null) {
        break missingId;
      }

      id = R.id.layoutCouponCondition;
      LinearLayout layoutCouponCondition = rootView.findViewById(id);
      if (layoutCouponCondition == null) {
        break missingId;
      }

      id = R.id.promoLayout;
      RelativeLayout promoLayout = rootView.findViewById(id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.textCondition;
      TextView textCondition = rootView.findViewById(id);
      if (textCondition == null) {
        break missingId;
      }

      id = R.id.textExpiry;
      TextView textExpiry = rootView.findViewById(id);
      if (textExpiry == null) {
        break missingId;
      }

      id = R.id.textHowRedeem;
      TextView textHowRedeem = rootView.findViewById(id);
      if (textHowRedeem == null) {
        break missingId;
      }

      id = R.id.textNew;
      TextView textNew = rootView.findViewById(id);
      if (textNew == null) {
        break missingId;
      }

      id = R.id.textOfferDetail;
      TextView textOfferDetail = rootView.findViewById(id);
      if (textOfferDetail == null) {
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

      id = R.id.textSaleOnSale;
      TextView textSaleOnSale = rootView.findViewById(id);
      if (textSaleOnSale == null) {
        break missingId;
      }

      // This line is reached only after every lookup succeeded. The cast assumes the layout root
      // is a RelativeLayout and throws ClassCastException otherwise.
      return new CellOnlineOfferBinding((RelativeLayout) rootView, cardView, imageHotDeals,
          imageLogo, imageLogta, imageOpenOffer, imageShare, imageTape, layoutCouponCondition,
          promoLayout, textCondition, textExpiry, textHowRedeem, textNew, textOfferDetail,
          textOfferName, textPromoCode, textSaleOnSale);
    }
    // Turns the numeric id into its full resource name (package:type/entry), so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of building a binding with a null field, keeps every public field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
