/*
 * Binds the cell_online_stores layout to typed fields. Inflating creates the view tree and passes
 * its root to bind. bind looks up ten children by id and either builds the binding or throws,
 * naming the first child it could not find. The instance holds only final references set once, so
 * a freshly inflated tree needs a new binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class CellOnlineStoresBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageHotDeal;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView textCoupons;

  @NonNull
  public final TextView textNew;

  @NonNull
  public final TextView textSaleOnSale;

  @NonNull
  public final TextView textSaving;

  @NonNull
  public final TextView textStoreName;

  /**
   * Reachable only through bind, which supplies non-null views in this parameter order.
   */
  private CellOnlineStoresBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageFavorite, @NonNull ImageView imageHotDeal, @NonNull ImageView imageLogo,
      @NonNull RelativeLayout leftLayout, @NonNull TextView textCoupons, @NonNull TextView textNew,
      @NonNull TextView textSaleOnSale, @NonNull TextView textSaving,
      @NonNull TextView textStoreName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageFavorite = imageFavorite;
    this.imageHotDeal = imageHotDeal;
    this.imageLogo = imageLogo;
    this.leftLayout = leftLayout;
    this.textCoupons = textCoupons;
    this.textNew = textNew;
    this.textSaleOnSale = textSaleOnSale;
    this.textSaving = textSaving;
    this.textStoreName = textStoreName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOnlineStoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment; the caller adds the root to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOnlineStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays unattached whatever the flag says, so the inflater returns the layout root,
    // which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.cell_online_stores, parent, false);
    // Calling with attachToParent true and a null parent fails at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOnlineStoresBinding bind(@NonNull View rootView) {
    // Leaving this block early reports the view whose id was looked up last.
    int id;
    missingId: {
      // On a break, id still holds the id of the lookup that returned null. Only that first
      // missing view is reported, even if several are absent.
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

      id = R.id.leftLayout;
      RelativeLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.textCoupons;
      TextView textCoupons = rootView.findViewById(id);
      if (textCoupons == null) {
        break missingId;
      }

      id = R.id.textNew;
      TextView textNew = rootView.findViewById(id);
      if (textNew == null) {
        break missingId;
      }

      id = R.id.textSaleOnSale;
      TextView textSaleOnSale = rootView.findViewById(id);
      if (textSaleOnSale == null) {
        break missingId;
      }

      id = R.id.textSaving;
      TextView textSaving = rootView.findViewById(id);
      if (textSaving == null) {
        break missingId;
      }

      id = R.id.textStoreName;
      TextView textStoreName = rootView.findViewById(id);
      if (textStoreName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, and throws ClassCastException if
      // it is not.
      return new CellOnlineStoresBinding((RelativeLayout) rootView, cardView, imageFavorite,
          imageHotDeal, imageLogo, leftLayout, textCoupons, textNew, textSaleOnSale, textSaving,
          textStoreName);
    }
    // Reports the failure by resource name rather than by numeric id. The NullPointerException
    // means no binding with a null field is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
