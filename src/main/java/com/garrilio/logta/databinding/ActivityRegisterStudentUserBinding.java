/*
 * Binds the views of R.layout.activity_register_student_user to typed fields. The inflate
 * overloads create the tree and pass its root to bind, which looks up the five required children
 * by id and builds the binding through the private constructor. The root must be a LinearLayout,
 * and a missing child makes bind throw a NullPointerException naming its id instead of returning.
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

public final class ActivityRegisterStudentUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final TextView textApply;

  @NonNull
  public final TextView textBack;

  @NonNull
  public final TextView textStudentOffer1;

  /**
   * Typed as LinearLayout, so the layout must declare this id on a LinearLayout, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout viewHowToRegister;

  private ActivityRegisterStudentUserBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editEmail, @NonNull TextView textApply, @NonNull TextView textBack,
      @NonNull TextView textStudentOffer1, @NonNull LinearLayout viewHowToRegister) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.textApply = textApply;
    this.textBack = textBack;
    this.textStudentOffer1 = textStudentOffer1;
    this.viewHowToRegister = viewHowToRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterStudentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterStudentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding to it happens below, and only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_register_student_user, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterStudentUserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found.
    // The five lookups run in field order and stop at the first gap.
    missingId: {
      id = R.id.editEmail;
      EditText editEmail = rootView.findViewById(id);
      if (editEmail == null) {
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

      id = R.id.textStudentOffer1;
      TextView textStudentOffer1 = rootView.findViewById(id);
      if (textStudentOffer1 == null) {
        break missingId;
      }

      id = R.id.viewHowToRegister;
      LinearLayout viewHowToRegister = rootView.findViewById(id);
      if (viewHowToRegister == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException, even after all lookups have passed.
      return new ActivityRegisterStudentUserBinding((LinearLayout) rootView, editEmail, textApply,
          textBack, textStudentOffer1, viewHowToRegister);
    }
    // getResourceName turns the failing numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
