/*
 * Gives typed access to the popup_enter_promo layout's promo-code EditText and its apply and
 * cancel texts. inflate creates the tree and hands it to bind, which resolves the three children
 * by ID in order and builds the instance through the private constructor. A missing child ends
 * binding with a NullPointerException naming it, and getRoot returns the LinearLayout root.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class PopupEnterPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPromoCode;

  @NonNull
  public final TextView textApply;

  @NonNull
  public final TextView textCancel;

  private PopupEnterPromoBinding(@NonNull LinearLayout rootView, @NonNull EditText editPromoCode,
      @NonNull TextView textApply, @NonNull TextView textCancel) {
    this.rootView = rootView;
    this.editPromoCode = editPromoCode;
    this.textApply = textApply;
    this.textCancel = textCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEnterPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // No container, so the root keeps its own layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEnterPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; it happens below only when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.popup_enter_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEnterPromoBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that on a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.editPromoCode;
      EditText editPromoCode = rootView.findViewById(id);
      if (editPromoCode == null) {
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

      // Only reached once all three lookups succeed; the cast requires a LinearLayout root.
      return new PopupEnterPromoBinding((LinearLayout) rootView, editPromoCode, textApply,
          textCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
