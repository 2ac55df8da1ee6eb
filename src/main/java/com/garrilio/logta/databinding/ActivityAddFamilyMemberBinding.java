/*
 * Holds typed references to the views of the activity_add_family_member layout under a
 * LinearLayout root. These are name and phone fields, back, warning and WhatsApp images, a save
 * row, a WhatsApp container and two labels. inflate builds the tree detached and optionally
 * attaches it to a parent, then bind resolves the nine views in a fixed order. The first one
 * missing stops the lookup and raises NullPointerException with its resource name.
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

public final class ActivityAddFamilyMemberBinding implements ViewBinding {
  /**
   * Private and returned through getRoot. It relies on bind's cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageWarning;

  @NonNull
  public final ImageView imageWhatsapp;

  @NonNull
  public final LinearLayout layoutSave;

  @NonNull
  public final RelativeLayout layoutWhatsApp;

  @NonNull
  public final TextView textCountryCode;

  @NonNull
  public final TextView textWhatsapp;

  /**
   * Private, so callers obtain instances only through inflate or bind, once all nine views are
   * known to exist.
   */
  private ActivityAddFamilyMemberBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editName, @NonNull EditText editPhoneNumber, @NonNull ImageView imageBack,
      @NonNull ImageView imageWarning, @NonNull ImageView imageWhatsapp,
      @NonNull LinearLayout layoutSave, @NonNull RelativeLayout layoutWhatsApp,
      @NonNull TextView textCountryCode, @NonNull TextView textWhatsapp) {
    this.rootView = rootView;
    this.editName = editName;
    this.editPhoneNumber = editPhoneNumber;
    this.imageBack = imageBack;
    this.imageWarning = imageWarning;
    this.imageWhatsapp = imageWhatsapp;
    this.layoutSave = layoutSave;
    this.layoutWhatsApp = layoutWhatsApp;
    this.textCountryCode = textCountryCode;
    this.textWhatsapp = textWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, giving a detached tree the caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attachment happens below via addView, so bind receives
    // the inflated root rather than the parent. A null parent with attachToParent true is not
    // allowed.
    View root = inflater.inflate(R.layout.activity_add_family_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block with id left on that view, skipping
    // construction.
    missingId: {
      // The order matters only for the error message. If editPhoneNumber and layoutSave are both
      // missing, editPhoneNumber is reported.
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

      id = R.id.layoutSave;
      LinearLayout layoutSave = rootView.findViewById(id);
      if (layoutSave == null) {
        break missingId;
      }

      id = R.id.layoutWhatsApp;
      RelativeLayout layoutWhatsApp = rootView.findViewById(id);
      if (layoutWhatsApp == null) {
        break missingId;
      }

      id = R.id.textCountryCode;
      TextView textCountryCode = rootView.findViewById(id);
      if (textCountryCode == null) {
        break missingId;
      }

      id = R.id.textWhatsapp;
      TextView textWhatsapp = rootView.findViewById(id);
      if (textWhatsapp == null) {
        break missingId;
      }

      // Runs only after every lookup found its view. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ActivityAddFamilyMemberBinding((LinearLayout) rootView, editName, editPhoneNumber,
          imageBack, imageWarning, imageWhatsapp, layoutSave, layoutWhatsApp, textCountryCode,
          textWhatsapp);
    }
    // Converts the int id left by the break into its resource name. A missing textCountryCode
    // produces a message ending in id/textCountryCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
