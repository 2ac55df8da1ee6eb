/*
 * Gives typed access to the views of the activity_bank_payment layout, whose root must be a
 * LinearLayout. inflate builds the tree and passes it to bind, which looks up belowbar, belowbar2,
 * imageBack and textPrice in that order and throws on the first one missing.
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

public final class ActivityBankPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View belowbar;

  @NonNull
  public final View belowbar2;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TextView textPrice;

  private ActivityBankPaymentBinding(@NonNull LinearLayout rootView, @NonNull View belowbar,
      @NonNull View belowbar2, @NonNull ImageView imageBack, @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.belowbar = belowbar;
    this.belowbar2 = belowbar2;
    this.imageBack = imageBack;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; attaching happens below, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bank_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.belowbar;
      // findViewById also tests rootView itself, so the root carrying this id would match.
      View belowbar = rootView.findViewById(id);
      if (belowbar == null) {
        break missingId;
      }

      id = R.id.belowbar2;
      View belowbar2 = rootView.findViewById(id);
      if (belowbar2 == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      return new ActivityBankPaymentBinding((LinearLayout) rootView, belowbar, belowbar2, imageBack,
          textPrice);
    }
    // id still holds the failing lookup, for example R.id.imageBack when belowbar and belowbar2
    // were found, and getResourceName turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
