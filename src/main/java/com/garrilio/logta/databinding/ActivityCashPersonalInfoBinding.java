/*
 * Binds the cash personal-info layout, holding typed references to the amount, name and phone
 * fields, the back image, the confirm layout and the price text under a LinearLayout root. The
 * inflate overloads build the view tree and pass it to bind, while callers holding an inflated
 * tree call bind directly. bind checks every required child in a fixed order and throws on the
 * first that is absent, so the constructor only ever receives non-null views.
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

public final class ActivityCashPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editAmount;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout layoutConfirm;

  @NonNull
  public final TextView textPrice;

  /**
   * Argument order must match the call in bind: the three EditText parameters share a type, so a
   * swap would compile but wire the wrong fields.
   */
  private ActivityCashPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editAmount, @NonNull EditText editName, @NonNull EditText editPhoneNumber,
      @NonNull ImageView imageBack, @NonNull LinearLayout layoutConfirm,
      @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.editAmount = editAmount;
    this.editName = editName;
    this.editPhoneNumber = editPhoneNumber;
    this.imageBack = imageBack;
    this.layoutConfirm = layoutConfirm;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no parent and no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the inflater from attaching, so the inflated root itself is returned and can be added
    // manually below.
    View root = inflater.inflate(R.layout.activity_cash_personal_info, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashPersonalInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order, and the first null ends the search. If editAmount and editName
    // resolve but editPhoneNumber does not, id holds R.id.editPhoneNumber, and imageBack,
    // layoutConfirm and textPrice are never looked up.
    missingId: {
      id = R.id.editAmount;
      EditText editAmount = rootView.findViewById(id);
      if (editAmount == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editPhoneNumber;
      EditText editPhoneNumber = rootView.findViewById(id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.layoutConfirm;
      LinearLayout layoutConfirm = rootView.findViewById(id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast assumes the layout's root is a
      // LinearLayout.
      return new ActivityCashPersonalInfoBinding((LinearLayout) rootView, editAmount, editName,
          editPhoneNumber, imageBack, layoutConfirm, textPrice);
    }
    // id here is whichever ID was assigned last before the break, never one checked later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
