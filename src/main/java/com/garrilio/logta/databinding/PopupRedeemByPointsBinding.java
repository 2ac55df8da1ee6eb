/*
 * Wraps the popup_redeem_by_points layout: an ImageView, a LinearLayout and four TextViews under a
 * LinearLayout root. Both inflate overloads finish in bind, which finds each of the six children
 * by ID. bind throws a NullPointerException naming the first one absent; otherwise it passes all
 * six, plus the cast root, to the private constructor.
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

public final class PopupRedeemByPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout layoutUsePoints;

  @NonNull
  public final TextView textBalancePoints;

  @NonNull
  public final TextView textRedeemCode;

  @NonNull
  public final TextView textRedeemDate;

  /**
   * Final and assigned once from bind, like every view field here, so it keeps referring to the
   * view found at bind time.
   */
  @NonNull
  public final TextView textRequiredPoints;

  private PopupRedeemByPointsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageClose, @NonNull LinearLayout layoutUsePoints,
      @NonNull TextView textBalancePoints, @NonNull TextView textRedeemCode,
      @NonNull TextView textRedeemDate, @NonNull TextView textRequiredPoints) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.layoutUsePoints = layoutUsePoints;
    this.textBalancePoints = textBalancePoints;
    this.textRedeemCode = textRedeemCode;
    this.textRedeemDate = textRedeemDate;
    this.textRequiredPoints = textRequiredPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRedeemByPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRedeemByPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the root take on layout params for that parent
    // without being added to it yet.
    View root = inflater.inflate(R.layout.popup_redeem_by_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRedeemByPointsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in field order inside the labeled block. The first null breaks out with
    // id still set to that view's ID, and the remaining lookups are skipped.
    missingId: {
      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.layoutUsePoints;
      LinearLayout layoutUsePoints = rootView.findViewById(id);
      if (layoutUsePoints == null) {
        break missingId;
      }

      id = R.id.textBalancePoints;
      TextView textBalancePoints = rootView.findViewById(id);
      if (textBalancePoints == null) {
        break missingId;
      }

      id = R.id.textRedeemCode;
      TextView textRedeemCode = rootView.findViewById(id);
      if (textRedeemCode == null) {
        break missingId;
      }

      id = R.id.textRedeemDate;
      TextView textRedeemDate = rootView.findViewById(id);
      if (textRedeemDate == null) {
        break missingId;
      }

      id = R.id.textRequiredPoints;
      TextView textRequiredPoints = rootView.findViewById(id);
      if (textRequiredPoints == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Four of the six children are
      // TextViews, so swapping two of them would still compile but bind the wrong views.
      return new PopupRedeemByPointsBinding((LinearLayout) rootView, imageClose, layoutUsePoints,
          textBalancePoints, textRedeemCode, textRedeemDate, textRequiredPoints);
    }
    // Example: if only textRedeemDate is missing, the first four lookups succeed and id is
    // R.id.textRedeemDate. The thrown message then ends with that name, in the form
    // package:id/textRedeemDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
