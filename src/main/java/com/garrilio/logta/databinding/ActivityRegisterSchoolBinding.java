/*
 * Holds typed references to the views of R.layout.activity_register_school so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind can also wrap a tree that was inflated elsewhere: it finds each required child by id
 * and passes them all to the private constructor. Every field is final and non-null once built,
 * and the root must be a ScrollView. A child absent from the tree makes bind throw a
 * NullPointerException naming that id, so a partly filled binding is never returned.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityRegisterSchoolBinding implements ViewBinding {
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
  public final EditText editPhone;

  @NonNull
  public final ImageView imageView;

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
  public final TextView textPromotion1;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textYourEmail;

  @NonNull
  public final TextView textYourMobile;

  /**
   * Only stores references. bind has checked every argument before this runs, so each field is
   * known to be non-null.
   */
  private ActivityRegisterSchoolBinding(@NonNull ScrollView rootView,
      @NonNull EditText editCompanyName, @NonNull EditText editEmail,
      @NonNull EditText editHeadOfficeCity, @NonNull EditText editNotes,
      @NonNull EditText editPhone, @NonNull ImageView imageView, @NonNull TextView textApply,
      @NonNull TextView textBack, @NonNull TextView textCompanyName,
      @NonNull TextView textHeadOfficeCity, @NonNull TextView textNotes,
      @NonNull TextView textPromotion1, @NonNull TextView textView, @NonNull TextView textYourEmail,
      @NonNull TextView textYourMobile) {
    this.rootView = rootView;
    this.editCompanyName = editCompanyName;
    this.editEmail = editEmail;
    this.editHeadOfficeCity = editHeadOfficeCity;
    this.editNotes = editNotes;
    this.editPhone = editPhone;
    this.imageView = imageView;
    this.textApply = textApply;
    this.textBack = textBack;
    this.textCompanyName = textCompanyName;
    this.textHeadOfficeCity = textHeadOfficeCity;
    this.textNotes = textNotes;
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
  public static ActivityRegisterSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // but leaves attaching to the next step. The returned root is therefore always the inflated
    // layout itself and never the parent.
    View root = inflater.inflate(R.layout.activity_register_school, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSchoolBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each step sets id before searching and breaks out on null, and lookups run in field order,
    // so the first absent view is the one reported. Example: if editCompanyName and editEmail are
    // found but editHeadOfficeCity is not, id ends as R.id.editHeadOfficeCity and the later views
    // are never searched.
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

      id = R.id.editPhone;
      EditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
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

      // The resource id is spelled textYour_Email while the field is textYourEmail, so a rename in
      // the layout must keep the id exactly as written here.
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

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new ActivityRegisterSchoolBinding((ScrollView) rootView, editCompanyName, editEmail,
          editHeadOfficeCity, editNotes, editPhone, imageView, textApply, textBack, textCompanyName,
          textHeadOfficeCity, textNotes, textPromotion1, textView, textYourEmail, textYourMobile);
    }
    // Turns the numeric id into its full name, such as com.garrilio.logta:id/editEmail, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break. The exception leaves bind without producing a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
