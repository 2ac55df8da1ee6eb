/*
 * Wraps the cell_gift_offer layout so callers reach its views through typed fields instead of
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up thirteen child views by id in a fixed order and stops at the first one absent. When all are
 * found, it passes them with the LinearLayout root to the private constructor. Every field is
 * final, and none is null once an instance exists.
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

public final class CellGiftOfferBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; bind casts the given view to LinearLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the view bind found under the R.id of the same name. Its
   * declared type must match the element in the layout, because findViewById casts to the target
   * type and a mismatch throws ClassCastException.
   */
  @NonNull
  public final LinearLayout dailyLayout;

  @NonNull
  public final ImageView imageDaily;

  @NonNull
  public final ImageView imageOffer;

  @NonNull
  public final ImageView imageOfferTime;

  @NonNull
  public final ImageView imageSelect;

  @NonNull
  public final LinearLayout offerPointLayout;

  @NonNull
  public final LinearLayout offerTimeLayout;

  @NonNull
  public final RelativeLayout restrictionLayout;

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

  private CellGiftOfferBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dailyLayout,
      @NonNull ImageView imageDaily, @NonNull ImageView imageOffer,
      @NonNull ImageView imageOfferTime, @NonNull ImageView imageSelect,
      @NonNull LinearLayout offerPointLayout, @NonNull LinearLayout offerTimeLayout,
      @NonNull RelativeLayout restrictionLayout, @NonNull TextView textAlreadyRedeemed,
      @NonNull TextView textDailyCoupon, @NonNull TextView textOfferName,
      @NonNull TextView textOfferTime, @NonNull TextView textPoints) {
    this.rootView = rootView;
    this.dailyLayout = dailyLayout;
    this.imageDaily = imageDaily;
    this.imageOffer = imageOffer;
    this.imageOfferTime = imageOfferTime;
    this.imageSelect = imageSelect;
    this.offerPointLayout = offerPointLayout;
    this.offerTimeLayout = offerTimeLayout;
    this.restrictionLayout = restrictionLayout;
    this.textAlreadyRedeemed = textAlreadyRedeemed;
    this.textDailyCoupon = textDailyCoupon;
    this.textOfferName = textOfferName;
    this.textOfferTime = textOfferTime;
    this.textPoints = textPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static CellGiftOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGiftOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the root's layout params be resolved against it. Attaching
    // is left to the next step, so the inflater always returns the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.cell_gift_offer, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated and needs no inflater. Throws NullPointerException
   * naming the first required id it cannot find.
   */
  @NonNull
  public static CellGiftOfferBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the id that failed; reaching the return inside it means all thirteen were found.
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

      id = R.id.imageSelect;
      ImageView imageSelect = rootView.findViewById(id);
      if (imageSelect == null) {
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

      id = R.id.restrictionLayout;
      RelativeLayout restrictionLayout = rootView.findViewById(id);
      if (restrictionLayout == null) {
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

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // even after every lookup succeeds.
      return new CellGiftOfferBinding((LinearLayout) rootView, dailyLayout, imageDaily, imageOffer,
          imageOfferTime, imageSelect, offerPointLayout, offerTimeLayout, restrictionLayout,
          textAlreadyRedeemed, textDailyCoupon, textOfferName, textOfferTime, textPoints);
    }
    // For example, if dailyLayout and imageDaily are found but imageOffer is not, id still holds
    // R.id.imageOffer. The message then ends with a name of the form package:id/imageOffer, and
    // the ten views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
