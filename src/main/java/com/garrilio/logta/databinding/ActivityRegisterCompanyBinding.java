/*
 * Binds the company registration layout to typed references under a ScrollView root. inflate
 * expands the layout and passes the root to bind, which finds six input fields and ten text views
 * by id and stores them in final fields. The class does nothing beyond these lookups. A binding is
 * built only when all sixteen views are found, so every public field is non-null once an instance
 * exists.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityRegisterCompanyBinding implements ViewBinding {
  /**
   * The other bindings have LinearLayout roots, but this root is a ScrollView, and getRoot returns
   * it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText editCompanyName;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editHeadOfficeCity;

  @NonNull
  public final EditText editNotes;

  @NonNull
  public final EditText editNumberEmployees;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final TextView textApply;

  @NonNull
  public final TextView textBack;

  @NonNull
  public final TextView textCompanyName;

  @NonNull
  public final TextView textHeadOfficeCity;

  @NonNull
  public final TextView textNotes;

  @NonNull
  public final TextView textNumberEmployees;

  @NonNull
  public final TextView textPromotion1;

  @NonNull
  public final TextView textView;

  /**
   * This field is filled from the id textYour_Email, whose spelling differs from the field name.
   * Renaming either side requires updating the lookup in bind.
   */
  @NonNull
  public final TextView textYourEmail;

  @NonNull
  public final TextView textYourMobile;

  /**
   * Arguments are matched to fields by position, and most of them share a type. Reordering them
   * still compiles but binds views to the wrong fields.
   */
  private ActivityRegisterCompanyBinding(@NonNull ScrollView rootView,
      @NonNull EditText editCompanyName, @NonNull EditText editEmail,
      @NonNull EditText editHeadOfficeCity, @NonNull EditText editNotes,
      @NonNull EditText editNumberEmployees, @NonNull EditText editPhone,
      @NonNull TextView textApply, @NonNull TextView textBack, @NonNull TextView textCompanyName,
      @NonNull TextView textHeadOfficeCity, @NonNull TextView textNotes,
      @NonNull TextView textNumberEmployees, @NonNull TextView textPromotion1,
      @NonNull TextView textView, @NonNull TextView textYourEmail, @NonNull TextView textYourMobile) {
    this.rootView = rootView;
    this.editCompanyName = editCompanyName;
    this.editEmail = editEmail;
    this.editHeadOfficeCity = editHeadOfficeCity;
    this.editNotes = editNotes;
    this.editNumberEmployees = editNumberEmployees;
    this.editPhone = editPhone;
    this.textApply = textApply;
    this.textBack = textBack;
    this.textCompanyName = textCompanyName;
    this.textHeadOfficeCity = textHeadOfficeCity;
    this.textNotes = textNotes;
    this.textNumberEmployees = textNumberEmployees;
    this.textPromotion1 = textPromotion1;
    this.textView = textView;
    this.textYourEmail = textYourEmail;
    this.textYourMobile = textYourMobile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes layout params, and attaching is done by addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterCompanyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editCompanyName;
      EditText editCompanyName = rootView.findViewById(id);
      if (editCompanyName == null) {
        break missingId;
      }

      id = R.id.editEmail;
      EditText editEmail = rootView.findViewById(id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editHeadOfficeCity;
      EditText editHeadOfficeCity = rootView.findViewById(id);
      if (editHeadOfficeCity == null) {
        break missingId;
      }

      id = R.id.editNotes;
      EditText editNotes = rootView.findViewById(id);
      if (editNotes == null) {
        break missingId;
      }

      id = R.id.editNumberEmployees;
      EditText editNumberEmployees = rootView.findViewById(id);
      if (editNumberEmployees == null) {
        break missingId;
      }

      id = R.id.editPhone;
      EditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.textApply;
      TextView textApply = rootView.findViewById(id);
      if (textApply == null) {
        break missingId;
      }

      id = R.id.textBack;
      TextView textBack = rootView.findViewById(id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.textCompanyName;
      TextView textCompanyName = rootView.findViewById(id);
      if (textCompanyName == null) {
        break missingId;
      }

      id = R.id.textHeadOfficeCity;
      TextView textHeadOfficeCity = rootView.findViewById(id);
      if (textHeadOfficeCity == null) {
        break missingId;
      }

      id = R.id.textNotes;
      TextView textNotes = rootView.findViewById(id);
      if (textNotes == null) {
        break missingId;
      }

      id = R.id.textNumberEmployees;
      TextView textNumberEmployees = rootView.findViewById(id);
      if (textNumberEmployees == null) {
        break missingId;
      }

      id = R.id.textPromotion1;
      TextView textPromotion1 = rootView.findViewById(id);
      if (textPromotion1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The resource id uses an underscore, so a missing view here is reported under the name
      // textYour_Email, not textYourEmail.
      id = R.id.textYour_Email;
      TextView textYourEmail = rootView.findViewById(id);
      if (textYourEmail == null) {
        break missingId;
      }

      id = R.id.textYourMobile;
      TextView textYourMobile = rootView.findViewById(id);
      if (textYourMobile == null) {
        break missingId;
      }

      // bind accepts any View, but this cast requires a ScrollView root. A layout with any other
      // root type fails here with a ClassCastException.
      return new ActivityRegisterCompanyBinding((ScrollView) rootView, editCompanyName, editEmail,
          editHeadOfficeCity, editNotes, editNumberEmployees, editPhone, textApply, textBack,
          textCompanyName, textHeadOfficeCity, textNotes, textNumberEmployees, textPromotion1,
          textView, textYourEmail, textYourMobile);
    }
    // id still holds the lookup that failed. If editNotes is missing after the first three fields
    // were found, the message ends with the resource name of editNotes, and the later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
