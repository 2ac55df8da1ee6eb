/*
 * Gives typed access to the views of the popup_payment_method layout: a root LinearLayout plus
 * three LinearLayout and two TextView children, each held in a final field. Both inflate overloads
 * build the view tree and hand it to bind. bind looks up every child by ID and only then calls the
 * private constructor, so no instance exists with a missing view.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class PopupPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cashPayLayout;

  @NonNull
  public final LinearLayout madaCardLayout;

  @NonNull
  public final LinearLayout masterVisaLayout;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textCategoryName;

  private PopupPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cashPayLayout, @NonNull LinearLayout madaCardLayout,
      @NonNull LinearLayout masterVisaLayout, @NonNull TextView textCancel,
      @NonNull TextView textCategoryName) {
    this.rootView = rootView;
    this.cashPayLayout = cashPayLayout;
    this.madaCardLayout = madaCardLayout;
    this.masterVisaLayout = masterVisaLayout;
    this.textCancel = textCancel;
    this.textCategoryName = textCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params suited to it, and
    // attaching is left to the next step. Passing attachToParent true with a null parent therefore
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.popup_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call. Because
    // id is assigned before each lookup, it still names the first view not found, and the later
    // IDs are never checked.
    missingId: {
      id = R.id.cashPayLayout;
      LinearLayout cashPayLayout = rootView.findViewById(id);
      if (cashPayLayout == null) {
        break missingId;
      }

      id = R.id.madaCardLayout;
      LinearLayout madaCardLayout = rootView.findViewById(id);
      if (madaCardLayout == null) {
        break missingId;
      }

      id = R.id.masterVisaLayout;
      LinearLayout masterVisaLayout = rootView.findViewById(id);
      if (masterVisaLayout == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      return new PopupPaymentMethodBinding((LinearLayout) rootView, cashPayLayout, madaCardLayout,
          masterVisaLayout, textCancel, textCategoryName);
    }
    // Example: if cashPayLayout is found but madaCardLayout is not, id equals R.id.madaCardLayout
    // here. getResourceName then returns its full name in the form package:id/madaCardLayout,
    // which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
