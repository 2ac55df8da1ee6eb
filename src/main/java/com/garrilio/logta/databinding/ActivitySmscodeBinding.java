/*
 * Binds R.layout.activity_smscode to typed views: five EditTexts, two child LinearLayouts and five
 * TextViews. inflate builds the tree and calls bind. bind finds each child by id in field order
 * and then constructs the binding; a missing child stops bind with a NullPointerException naming
 * its id. pinContentLayout is never looked up: it is the root view itself, so it and getRoot
 * return the same object.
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

public final class ActivitySmscodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextCode1;

  @NonNull
  public final EditText editTextCode2;

  @NonNull
  public final EditText editTextCode3;

  @NonNull
  public final EditText editTextCode4;

  @NonNull
  public final EditText editTextHidden;

  @NonNull
  public final LinearLayout layoutVerify;

  /**
   * Same object as rootView. bind assigns it from the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout pinContentLayout;

  /**
   * The field is named pinLayout while its resource id is pin_layout, so a search by one spelling
   * will not find the other.
   */
  @NonNull
  public final LinearLayout pinLayout;

  @NonNull
  public final TextView textCodeLabel;

  @NonNull
  public final TextView textPhoneNumber;

  @NonNull
  public final TextView textResendOTP;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textVerify;

  /**
   * bind passes the same reference as both rootView and pinContentLayout.
   */
  private ActivitySmscodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextCode1, @NonNull EditText editTextCode2,
      @NonNull EditText editTextCode3, @NonNull EditText editTextCode4,
      @NonNull EditText editTextHidden, @NonNull LinearLayout layoutVerify,
      @NonNull LinearLayout pinContentLayout, @NonNull LinearLayout pinLayout,
      @NonNull TextView textCodeLabel, @NonNull TextView textPhoneNumber,
      @NonNull TextView textResendOTP, @NonNull TextView textTime, @NonNull TextView textVerify) {
    this.rootView = rootView;
    this.editTextCode1 = editTextCode1;
    this.editTextCode2 = editTextCode2;
    this.editTextCode3 = editTextCode3;
    this.editTextCode4 = editTextCode4;
    this.editTextHidden = editTextHidden;
    this.layoutVerify = layoutVerify;
    this.pinContentLayout = pinContentLayout;
    this.pinLayout = pinLayout;
    this.textCodeLabel = textCodeLabel;
    this.textPhoneNumber = textPhoneNumber;
    this.textResendOTP = textResendOTP;
    this.textTime = textTime;
    this.textVerify = textVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching to it is decided just below.
    View root = inflater.inflate(R.layout.activity_smscode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmscodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then searches, so a break leaves id on the view that was not found.
    // Example: with editTextCode3 missing, id is R.id.editTextCode3, and editTextCode4 and the
    // later views are never searched.
    missingId: {
      id = R.id.editTextCode1;
      EditText editTextCode1 = rootView.findViewById(id);
      if (editTextCode1 == null) {
        break missingId;
      }

      id = R.id.editTextCode2;
      EditText editTextCode2 = rootView.findViewById(id);
      if (editTextCode2 == null) {
        break missingId;
      }

      id = R.id.editTextCode3;
      EditText editTextCode3 = rootView.findViewById(id);
      if (editTextCode3 == null) {
        break missingId;
      }

      id = R.id.editTextCode4;
      EditText editTextCode4 = rootView.findViewById(id);
      if (editTextCode4 == null) {
        break missingId;
      }

      id = R.id.editTextHidden;
      EditText editTextHidden = rootView.findViewById(id);
      if (editTextHidden == null) {
        break missingId;
      }

      id = R.id.layoutVerify;
      LinearLayout layoutVerify = rootView.findViewById(id);
      if (layoutVerify == null) {
        break missingId;
      }

      // The root doubles as pinContentLayout, so no id is checked for it. The cast runs here,
      // after the first six lookups. A root that is not a LinearLayout therefore throws
      // ClassCastException before pin_layout and the text views are searched.
      LinearLayout pinContentLayout = (LinearLayout) rootView;

      id = R.id.pin_layout;
      LinearLayout pinLayout = rootView.findViewById(id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.textCodeLabel;
      TextView textCodeLabel = rootView.findViewById(id);
      if (textCodeLabel == null) {
        break missingId;
      }

      id = R.id.textPhoneNumber;
      TextView textPhoneNumber = rootView.findViewById(id);
      if (textPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textResendOTP;
      TextView textResendOTP = rootView.findViewById(id);
      if (textResendOTP == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textVerify;
      TextView textVerify = rootView.findViewById(id);
      if (textVerify == null) {
        break missingId;
      }

      // Both the first and the eighth arguments are the root. The cast here cannot fail, because
      // the same cast has already passed for pinContentLayout.
      return new ActivitySmscodeBinding((LinearLayout) rootView, editTextCode1, editTextCode2,
          editTextCode3, editTextCode4, editTextHidden, layoutVerify, pinContentLayout, pinLayout,
          textCodeLabel, textPhoneNumber, textResendOTP, textTime, textVerify);
    }
    // The resource name of the failed id goes into the exception message, so the missing view can
    // be identified from the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
