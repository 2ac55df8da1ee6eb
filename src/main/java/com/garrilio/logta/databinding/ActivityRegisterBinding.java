/*
 * Binds the registration layout to typed references. inflate expands the layout and passes its
 * root to bind, which looks up the name and email fields, the contact and info images, the gender
 * and phone text views and several sub-layouts by id, keeping each in a final field.
 * pinContentLayout is not looked up but is the root itself, so it and getRoot return the same
 * object. Every other view must exist under the root, or bind throws before any binding is built.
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editFirstName;

  @NonNull
  public final EditText editLastName;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ImageView imageEmail;

  @NonNull
  public final ImageView imageInfo;

  @NonNull
  public final ImageView imageWhatsApp;

  @NonNull
  public final LinearLayout layoutRegister;

  @NonNull
  public final LinearLayout pinContentLayout;

  @NonNull
  public final TextView textFemale;

  @NonNull
  public final TextView textMale;

  @NonNull
  public final TextView textPhoneNumber;

  @NonNull
  public final TextView textPrivacyPolicy;

  @NonNull
  public final LinearLayout viewHowToRegister;

  @NonNull
  public final LinearLayout whatsAppLayout;

  /**
   * The sixteen arguments are matched to fields by position, and several share a type. Swapping
   * two of the same type would still compile but would bind views to the wrong fields.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText editEmail,
      @NonNull EditText editFirstName, @NonNull EditText editLastName,
      @NonNull LinearLayout emailLayout, @NonNull ImageView imageEmail, @NonNull ImageView imageInfo,
      @NonNull ImageView imageWhatsApp, @NonNull LinearLayout layoutRegister,
      @NonNull LinearLayout pinContentLayout, @NonNull TextView textFemale,
      @NonNull TextView textMale, @NonNull TextView textPhoneNumber,
      @NonNull TextView textPrivacyPolicy, @NonNull LinearLayout viewHowToRegister,
      @NonNull LinearLayout whatsAppLayout) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.editFirstName = editFirstName;
    this.editLastName = editLastName;
    this.emailLayout = emailLayout;
    this.imageEmail = imageEmail;
    this.imageInfo = imageInfo;
    this.imageWhatsApp = imageWhatsApp;
    this.layoutRegister = layoutRegister;
    this.pinContentLayout = pinContentLayout;
    this.textFemale = textFemale;
    this.textMale = textMale;
    this.textPhoneNumber = textPhoneNumber;
    this.textPrivacyPolicy = textPrivacyPolicy;
    this.viewHowToRegister = viewHowToRegister;
    this.whatsAppLayout = whatsAppLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below through addView rather than by the inflater, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editEmail;
      EditText editEmail = rootView.findViewById(id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editFirstName;
      EditText editFirstName = rootView.findViewById(id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.editLastName;
      EditText editLastName = rootView.findViewById(id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.imageEmail;
      ImageView imageEmail = rootView.findViewById(id);
      if (imageEmail == null) {
        break missingId;
      }

      id = R.id.imageInfo;
      ImageView imageInfo = rootView.findViewById(id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.imageWhatsApp;
      ImageView imageWhatsApp = rootView.findViewById(id);
      if (imageWhatsApp == null) {
        break missingId;
      }

      id = R.id.layoutRegister;
      LinearLayout layoutRegister = rootView.findViewById(id);
      if (layoutRegister == null) {
        break missingId;
      }

      // This step does no lookup and does not change id, because the root itself is reused, so it
      // can never break out with a missing-view error. A root that is not a LinearLayout throws a
      // ClassCastException here, before the remaining lookups run.
      LinearLayout pinContentLayout = (LinearLayout) rootView;

      // Lookups resume here, and id is reassigned before each findViewById. A missing textFemale
      // is therefore reported as textFemale rather than as layoutRegister.
      id = R.id.textFemale;
      TextView textFemale = rootView.findViewById(id);
      if (textFemale == null) {
        break missingId;
      }

      id = R.id.textMale;
      TextView textMale = rootView.findViewById(id);
      if (textMale == null) {
        break missingId;
      }

      id = R.id.textPhoneNumber;
      TextView textPhoneNumber = rootView.findViewById(id);
      if (textPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textPrivacyPolicy;
      TextView textPrivacyPolicy = rootView.findViewById(id);
      if (textPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.viewHowToRegister;
      LinearLayout viewHowToRegister = rootView.findViewById(id);
      if (viewHowToRegister == null) {
        break missingId;
      }

      id = R.id.whatsAppLayout;
      LinearLayout whatsAppLayout = rootView.findViewById(id);
      if (whatsAppLayout == null) {
        break missingId;
      }

      // The same root object is passed twice in this call, once as rootView and once as
      // pinContentLayout.
      return new ActivityRegisterBinding((LinearLayout) rootView, editEmail, editFirstName,
          editLastName, emailLayout, imageEmail, imageInfo, imageWhatsApp, layoutRegister,
          pinContentLayout, textFemale, textMale, textPhoneNumber, textPrivacyPolicy,
          viewHowToRegister, whatsAppLayout);
    }
    // id holds the last lookup attempted. If whatsAppLayout is missing after all earlier views
    // were found, the message is "Missing required view with ID: " followed by the resource name
    // of whatsAppLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
