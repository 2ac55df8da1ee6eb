/*
 * Binds the popup_compnay_msg layout: an image, a message text, and an OK row with its label
 * become typed final fields. Either inflate overload inflates the layout and calls bind, which
 * checks the four children in order and throws on the first one missing. getRoot gives the
 * LinearLayout to display.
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

public final class PopupCompnayMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCompany;

  @NonNull
  public final LinearLayout layoutOk;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textOk;

  private PopupCompnayMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCompany,
      @NonNull LinearLayout layoutOk, @NonNull TextView textMessage, @NonNull TextView textOk) {
    this.rootView = rootView;
    this.imageCompany = imageCompany;
    this.layoutOk = layoutOk;
    this.textMessage = textMessage;
    this.textOk = textOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCompnayMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCompnayMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, and only when requested
    // with a non-null parent.
    View root = inflater.inflate(R.layout.popup_compnay_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCompnayMsgBinding bind(@NonNull View rootView) {
    // Updated before each findViewById, so the failure path knows which child stopped binding.
    int id;
    missingId: {
      id = R.id.imageCompany;
      ImageView imageCompany = rootView.findViewById(id);
      if (imageCompany == null) {
        break missingId;
      }

      id = R.id.layoutOk;
      LinearLayout layoutOk = rootView.findViewById(id);
      if (layoutOk == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textOk;
      TextView textOk = rootView.findViewById(id);
      if (textOk == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PopupCompnayMsgBinding((LinearLayout) rootView, imageCompany, layoutOk, textMessage,
          textOk);
    }
    // Turns the last ID tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
