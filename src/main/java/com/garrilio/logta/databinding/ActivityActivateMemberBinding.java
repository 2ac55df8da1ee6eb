/*
 * Holds typed references to the views of the activity_activate_member layout under a LinearLayout
 * root. These are eight code fields plus a hidden one, back, warning and WhatsApp images, cancel
 * and next rows, and several labels. inflate creates the tree detached, optionally adds it to a
 * parent, and hands it to bind. bind checks the twenty views in a fixed order and throws
 * NullPointerException naming the first one it cannot find. Because bind stops at the first absent
 * id, the message reports only one missing view even when several are gone.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityActivateMemberBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its LinearLayout type relies on the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activationLayout;

  @NonNull
  public final EditText editCode1;

  @NonNull
  public final EditText editCode2;

  @NonNull
  public final EditText editCode3;

  @NonNull
  public final EditText editCode4;

  @NonNull
  public final EditText editCode5;

  @NonNull
  public final EditText editCode6;

  @NonNull
  public final EditText editCode7;

  @NonNull
  public final EditText editCode8;

  @NonNull
  public final EditText editCodeHidden;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageWarning;

  @NonNull
  public final ImageView imageWhatsapp;

  @NonNull
  public final LinearLayout layoutCancel;

  @NonNull
  public final LinearLayout layoutNext;

  @NonNull
  public final RelativeLayout layoutWhatsApp;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textNext;

  @NonNull
  public final TextView textWhatsapp;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityActivateMemberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activationLayout, @NonNull EditText editCode1,
      @NonNull EditText editCode2, @NonNull EditText editCode3, @NonNull EditText editCode4,
      @NonNull EditText editCode5, @NonNull EditText editCode6, @NonNull EditText editCode7,
      @NonNull EditText editCode8, @NonNull EditText editCodeHidden, @NonNull ImageView imageBack,
      @NonNull ImageView imageWarning, @NonNull ImageView imageWhatsapp,
      @NonNull LinearLayout layoutCancel, @NonNull LinearLayout layoutNext,
      @NonNull RelativeLayout layoutWhatsApp, @NonNull TextView textCancel,
      @NonNull TextView textCategoryName, @NonNull TextView textNext,
      @NonNull TextView textWhatsapp) {
    this.rootView = rootView;
    this.activationLayout = activationLayout;
    this.editCode1 = editCode1;
    this.editCode2 = editCode2;
    this.editCode3 = editCode3;
    this.editCode4 = editCode4;
    this.editCode5 = editCode5;
    this.editCode6 = editCode6;
    this.editCode7 = editCode7;
    this.editCode8 = editCode8;
    this.editCodeHidden = editCodeHidden;
    this.imageBack = imageBack;
    this.imageWarning = imageWarning;
    this.imageWhatsapp = imageWhatsapp;
    this.layoutCancel = layoutCancel;
    this.layoutNext = layoutNext;
    this.layoutWhatsApp = layoutWhatsApp;
    this.textCancel = textCancel;
    this.textCategoryName = textCategoryName;
    this.textNext = textNext;
    this.textWhatsapp = textWhatsapp;
  }

  /**
   * Returns the root as a LinearLayout rather than a plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout parameters from the XML are therefore not resolved
   * against any container here.
   */
  @NonNull
  public static ActivityActivateMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, and the root is added manually below so that the root,
    // not the parent, is bound. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_activate_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateMemberBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the view that failed.
    missingId: {
      // The lookup order is fixed. If editCode3 and imageBack are both absent, the error names
      // editCode3 because it is checked first.
      id = R.id.activationLayout;
      LinearLayout activationLayout = rootView.findViewById(id);
      if (activationLayout == null) {
        break missingId;
      }

      id = R.id.editCode1;
      EditText editCode1 = rootView.findViewById(id);
      if (editCode1 == null) {
        break missingId;
      }

      id = R.id.editCode2;
      EditText editCode2 = rootView.findViewById(id);
      if (editCode2 == null) {
        break missingId;
      }

      id = R.id.editCode3;
      EditText editCode3 = rootView.findViewById(id);
      if (editCode3 == null) {
        break missingId;
      }

      id = R.id.editCode4;
      EditText editCode4 = rootView.findViewById(id);
      if (editCode4 == null) {
        break missingId;
      }

      id = R.id.editCode5;
      EditText editCode5 = rootView.findViewById(id);
      if (editCode5 == null) {
        break missingId;
      }

      id = R.id.editCode6;
      EditText editCode6 = rootView.findViewById(id);
      if (editCode6 == null) {
        break missingId;
      }

      id = R.id.editCode7;
      EditText editCode7 = rootView.findViewById(id);
      if (editCode7 == null) {
        break missingId;
      }

      id = R.id.editCode8;
      EditText editCode8 = rootView.findViewById(id);
      if (editCode8 == null) {
        break missingId;
      }

      // The hidden code field is required in the same way as the visible ones; if it is absent,
      // bind fails.
      id = R.id.editCodeHidden;
      EditText editCodeHidden = rootView.findViewById(id);
      if (editCodeHidden == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageWarning;
      ImageView imageWarning = rootView.findViewById(id);
      if (imageWarning == null) {
        break missingId;
      }

      id = R.id.imageWhatsapp;
      ImageView imageWhatsapp = rootView.findViewById(id);
      if (imageWhatsapp == null) {
        break missingId;
      }

      id = R.id.layoutCancel;
      LinearLayout layoutCancel = rootView.findViewById(id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.layoutNext;
      LinearLayout layoutNext = rootView.findViewById(id);
      if (layoutNext == null) {
        break missingId;
      }

      id = R.id.layoutWhatsApp;
      RelativeLayout layoutWhatsApp = rootView.findViewById(id);
      if (layoutWhatsApp == null) {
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

      id = R.id.textNext;
      TextView textNext = rootView.findViewById(id);
      if (textNext == null) {
        break missingId;
      }

      id = R.id.textWhatsapp;
      TextView textWhatsapp = rootView.findViewById(id);
      if (textWhatsapp == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityActivateMemberBinding((LinearLayout) rootView, activationLayout,
          editCode1, editCode2, editCode3, editCode4, editCode5, editCode6, editCode7, editCode8,
          editCodeHidden, imageBack, imageWarning, imageWhatsapp, layoutCancel, layoutNext,
          layoutWhatsApp, textCancel, textCategoryName, textNext, textWhatsapp);
    }
    // getResourceName turns the saved int id into its full resource name for the message. If
    // editCode5 was the first missing view, the text ends with id/editCode5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
