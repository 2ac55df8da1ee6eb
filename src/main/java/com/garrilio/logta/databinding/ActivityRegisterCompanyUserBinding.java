/*
 * Binds the company user registration layout to typed references. inflate expands the layout and
 * passes the root to bind, which finds an email field, five text views and a how-to-register
 * layout by id and keeps them in final fields. A binding is only constructed when all seven views
 * are present, so code holding one can use every field without null checks.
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

public final class ActivityRegisterCompanyUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final TextView textApply;

  @NonNull
  public final TextView textBack;

  @NonNull
  public final TextView textRegister;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout viewHowToRegister;

  /**
   * The constructor is private, so bind is the only way to build an instance.
   */
  private ActivityRegisterCompanyUserBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editEmail, @NonNull TextView textApply, @NonNull TextView textBack,
      @NonNull TextView textRegister, @NonNull TextView textSubTitle,
      @NonNull TextView textTitle, @NonNull LinearLayout viewHowToRegister) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.textApply = textApply;
    this.textBack = textBack;
    this.textRegister = textRegister;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
    this.viewHowToRegister = viewHowToRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterCompanyUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterCompanyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater. addView below does the attaching, so it needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_register_company_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterCompanyUserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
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

      id = R.id.textRegister;
      TextView textRegister = rootView.findViewById(id);
      if (textRegister == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = rootView.findViewById(id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor below means all seven views were
      // found.
      id = R.id.viewHowToRegister;
      LinearLayout viewHowToRegister = rootView.findViewById(id);
      if (viewHowToRegister == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException.
      return new ActivityRegisterCompanyUserBinding((LinearLayout) rootView, editEmail, textApply,
          textBack, textRegister, textSubTitle, textTitle, viewHowToRegister);
    }
    // id keeps the lookup that broke out. With textSubTitle missing, the message ends with the
    // resource name of textSubTitle, and textTitle and viewHowToRegister are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
