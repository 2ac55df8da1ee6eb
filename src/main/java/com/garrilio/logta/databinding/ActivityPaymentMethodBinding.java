/*
 * Binds the payment-method layout: a LinearLayout root holding two RelativeLayouts, one
 * LinearLayout, an ImageView and a TextView. inflate builds the tree detached and passes the root
 * to bind. bind finds all five views by id, in field order, before calling the private
 * constructor, so each field of a returned binding is non-null.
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

public final class ActivityPaymentMethodBinding implements ViewBinding {
  /**
   * This is the exact view handed to bind, cast to LinearLayout, and it is what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bankPaymentLayout;

  @NonNull
  public final LinearLayout cashPaymentLayout;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RelativeLayout onlinePaymentLayout;

  @NonNull
  public final TextView textPrice;

  private ActivityPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bankPaymentLayout, @NonNull LinearLayout cashPaymentLayout,
      @NonNull ImageView imageBack, @NonNull RelativeLayout onlinePaymentLayout,
      @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.bankPaymentLayout = bankPaymentLayout;
    this.cashPaymentLayout = cashPaymentLayout;
    this.imageBack = imageBack;
    this.onlinePaymentLayout = onlinePaymentLayout;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent or container layout params; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root needed by bind;
    // when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // Lookups stop at the first null. A layout missing both bankPaymentLayout and textPrice
    // reports only bankPaymentLayout.
    missingId: {
      id = R.id.bankPaymentLayout;
      RelativeLayout bankPaymentLayout = rootView.findViewById(id);
      if (bankPaymentLayout == null) {
        break missingId;
      }

      id = R.id.cashPaymentLayout;
      LinearLayout cashPaymentLayout = rootView.findViewById(id);
      if (cashPaymentLayout == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.onlinePaymentLayout;
      RelativeLayout onlinePaymentLayout = rootView.findViewById(id);
      if (onlinePaymentLayout == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityPaymentMethodBinding((LinearLayout) rootView, bankPaymentLayout,
          cashPaymentLayout, imageBack, onlinePaymentLayout, textPrice);
    }
    // Example: if onlinePaymentLayout is absent, the three earlier views are found, id is
    // R.id.onlinePaymentLayout, and the message carries its full resource name; textPrice is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
