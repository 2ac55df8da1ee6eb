/*
 * Binds the fifteen child views of the activity_cart_v2 layout under a LinearLayout root, one
 * EditText, two ImageViews, three LinearLayouts and nine TextViews. inflate creates the tree and
 * optionally attaches it, then bind looks up each id in declaration order and either builds the
 * binding or throws with the first missing id's resource name. Many ids, such as editPromoCode and
 * textTotal, match ones in ActivityCartBinding; the same R.id constant is used, but only the tree
 * passed to bind is searched.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityCartV2Binding implements ViewBinding {
  /**
   * The root passed to bind, exposed through getRoot and typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPromoCode;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout layoutCancel;

  @NonNull
  public final LinearLayout layoutProceed;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final TextView proceedText;

  @NonNull
  public final TextView textApply;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textExpiry;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTotal;

  /**
   * Private; each parameter maps one-to-one onto the public field of the same name, and no
   * argument is checked here because bind has already done so.
   */
  private ActivityCartV2Binding(@NonNull LinearLayout rootView, @NonNull EditText editPromoCode,
      @NonNull ImageView imageBack, @NonNull ImageView imageLogo,
      @NonNull LinearLayout layoutCancel, @NonNull LinearLayout layoutProceed,
      @NonNull LinearLayout layoutStatus, @NonNull TextView proceedText,
      @NonNull TextView textApply, @NonNull TextView textCancel,
      @NonNull TextView textCategoryName, @NonNull TextView textDiscount,
      @NonNull TextView textExpiry, @NonNull TextView textPrice, @NonNull TextView textStatus,
      @NonNull TextView textTotal) {
    this.rootView = rootView;
    this.editPromoCode = editPromoCode;
    this.imageBack = imageBack;
    this.imageLogo = imageLogo;
    this.layoutCancel = layoutCancel;
    this.layoutProceed = layoutProceed;
    this.layoutStatus = layoutStatus;
    this.proceedText = proceedText;
    this.textApply = textApply;
    this.textCancel = textCancel;
    this.textCategoryName = textCategoryName;
    this.textDiscount = textDiscount;
    this.textExpiry = textExpiry;
    this.textPrice = textPrice;
    this.textStatus = textStatus;
    this.textTotal = textTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and no attaching; the root then has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_cart_v2, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.editPromoCode;
      // findViewById searches rootView and its descendants; the result is cast to EditText on
      // assignment, so a different view type under this id throws ClassCastException.
      EditText editPromoCode = rootView.findViewById(id);
      if (editPromoCode == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layoutCancel;
      LinearLayout layoutCancel = rootView.findViewById(id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.layoutProceed;
      LinearLayout layoutProceed = rootView.findViewById(id);
      if (layoutProceed == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = rootView.findViewById(id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.proceedText;
      TextView proceedText = rootView.findViewById(id);
      if (proceedText == null) {
        break missingId;
      }

      id = R.id.textApply;
      TextView textApply = rootView.findViewById(id);
      if (textApply == null) {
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

      id = R.id.textDiscount;
      TextView textDiscount = rootView.findViewById(id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.textExpiry;
      TextView textExpiry = rootView.findViewById(id);
      if (textExpiry == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = rootView.findViewById(id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextView textTotal = rootView.findViewById(id);
      if (textTotal == null) {
        break missingId;
      }

      // Constructed only after all fifteen lookups passed; several arguments share a type, such as
      // textApply and textCancel, so the order must match the constructor's parameters.
      return new ActivityCartV2Binding((LinearLayout) rootView, editPromoCode, imageBack, imageLogo,
          layoutCancel, layoutProceed, layoutStatus, proceedText, textApply, textCancel,
          textCategoryName, textDiscount, textExpiry, textPrice, textStatus, textTotal);
    }
    // For example, a layout without layoutStatus passes the first five lookups and stops with id
    // at R.id.layoutStatus; later ids such as textStatus are not checked at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
