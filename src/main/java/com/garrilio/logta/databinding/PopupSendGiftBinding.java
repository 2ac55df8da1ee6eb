/*
 * Binds the popup_send_gift layout: an EditText, an ImageView, two LinearLayouts and five
 * TextViews under a LinearLayout root, each kept in a final field. Callers either inflate the
 * layout, optionally attaching it to a parent, or bind an existing tree. Both paths end in bind,
 * which checks all nine children before the private constructor runs and throws a
 * NullPointerException for the first absent one.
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

public final class PopupSendGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the EditText found at bind time, so its current text can be read through this field
   * at any point after binding.
   */
  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout layoutCancel;

  @NonNull
  public final LinearLayout layoutSend;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textCountryCode;

  @NonNull
  public final TextView textRemainingGift;

  @NonNull
  public final TextView textSend;

  @NonNull
  public final TextView textSendOfferCount;

  private PopupSendGiftBinding(@NonNull LinearLayout rootView, @NonNull EditText editPhoneNumber,
      @NonNull ImageView imageClose, @NonNull LinearLayout layoutCancel,
      @NonNull LinearLayout layoutSend, @NonNull TextView textCancel,
      @NonNull TextView textCountryCode, @NonNull TextView textRemainingGift,
      @NonNull TextView textSend, @NonNull TextView textSendOfferCount) {
    this.rootView = rootView;
    this.editPhoneNumber = editPhoneNumber;
    this.imageClose = imageClose;
    this.layoutCancel = layoutCancel;
    this.layoutSend = layoutSend;
    this.textCancel = textCancel;
    this.textCountryCode = textCountryCode;
    this.textRemainingGift = textRemainingGift;
    this.textSend = textSend;
    this.textSendOfferCount = textSendOfferCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to build its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. When attachToParent is true, the following
    // addView does it, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.popup_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSendGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With nine lookups, the check order matters for diagnosis, because only the first missing ID
    // is reported. A layout lacking both imageClose and textSend fails naming imageClose, and
    // textSend is reported only once imageClose is present.
    missingId: {
      id = R.id.editPhoneNumber;
      EditText editPhoneNumber = rootView.findViewById(id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.layoutCancel;
      LinearLayout layoutCancel = rootView.findViewById(id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.layoutSend;
      LinearLayout layoutSend = rootView.findViewById(id);
      if (layoutSend == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textCountryCode;
      TextView textCountryCode = rootView.findViewById(id);
      if (textCountryCode == null) {
        break missingId;
      }

      id = R.id.textRemainingGift;
      TextView textRemainingGift = rootView.findViewById(id);
      if (textRemainingGift == null) {
        break missingId;
      }

      id = R.id.textSend;
      TextView textSend = rootView.findViewById(id);
      if (textSend == null) {
        break missingId;
      }

      id = R.id.textSendOfferCount;
      TextView textSendOfferCount = rootView.findViewById(id);
      if (textSendOfferCount == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The five TextViews share a type,
      // so a reordering would compile yet bind fields to the wrong views.
      return new PopupSendGiftBinding((LinearLayout) rootView, editPhoneNumber, imageClose,
          layoutCancel, layoutSend, textCancel, textCountryCode, textRemainingGift, textSend,
          textSendOfferCount);
    }
    // Example: if textSendOfferCount, which is checked last, is the only absent view, all eight
    // earlier lookups pass and the message ends with package:id/textSendOfferCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
