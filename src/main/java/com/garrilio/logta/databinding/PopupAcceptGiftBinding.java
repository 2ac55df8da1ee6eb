/*
 * Wraps the popup_accept_gift layout so callers reach its nine child views through typed final
 * fields instead of repeated lookups. Both inflate overloads lead into bind, which looks up each
 * child by ID in a fixed order and builds the instance through the private constructor. getRoot
 * hands back the LinearLayout that has to be placed on screen. Every field is set once at
 * construction, so a binding stays tied to the one view tree it was bound to.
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

public final class PopupAcceptGiftBinding implements ViewBinding {
  /**
   * Top of the bound tree; it is private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout layoutAccept;

  @NonNull
  public final LinearLayout layoutReject;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textGiftSendDetail;

  @NonNull
  public final TextView textMerchantName;

  @NonNull
  public final TextView textOfferName;

  @NonNull
  public final TextView textSend;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives as
   * null.
   */
  private PopupAcceptGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageClose,
      @NonNull ImageView imageLogo, @NonNull LinearLayout layoutAccept,
      @NonNull LinearLayout layoutReject, @NonNull TextView textCancel,
      @NonNull TextView textGiftSendDetail, @NonNull TextView textMerchantName,
      @NonNull TextView textOfferName, @NonNull TextView textSend) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.imageLogo = imageLogo;
    this.layoutAccept = layoutAccept;
    this.layoutReject = layoutReject;
    this.textCancel = textCancel;
    this.textGiftSendDetail = textGiftSendDetail;
    this.textMerchantName = textMerchantName;
    this.textOfferName = textOfferName;
    this.textSend = textSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAcceptGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAcceptGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attachment is always false here and is done by hand below, so bind receives the layout's own
    // root rather than the parent. When attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.popup_accept_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAcceptGiftBinding bind(@NonNull View rootView) {
    // Each step stores the ID before its lookup, so after a break this variable holds the first
    // child found missing, in the order checked below.
    int id;
    missingId: {
      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layoutAccept;
      LinearLayout layoutAccept = rootView.findViewById(id);
      if (layoutAccept == null) {
        break missingId;
      }

      id = R.id.layoutReject;
      LinearLayout layoutReject = rootView.findViewById(id);
      if (layoutReject == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textGiftSendDetail;
      TextView textGiftSendDetail = rootView.findViewById(id);
      if (textGiftSendDetail == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      id = R.id.textOfferName;
      TextView textOfferName = rootView.findViewById(id);
      if (textOfferName == null) {
        break missingId;
      }

      id = R.id.textSend;
      TextView textSend = rootView.findViewById(id);
      if (textSend == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new PopupAcceptGiftBinding((LinearLayout) rootView, imageClose, imageLogo,
          layoutAccept, layoutReject, textCancel, textGiftSendDetail, textMerchantName,
          textOfferName, textSend);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a full name of the
    // form package:id/name, so the exception says which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
