/*
 * Binds a layout rooted in a ConstraintLayout with two TextViews and a LinearLayout, resolving
 * them once in bind so callers use the final fields. Inflation goes through the inflate overloads
 * and ends in bind, which throws if any of the three ids cannot be found under the root.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class DialogEmailValidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textHeading;

  @NonNull
  public final TextView textOK;

  @NonNull
  public final LinearLayout viewHowToRegister;

  private DialogEmailValidBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textHeading,
      @NonNull TextView textOK, @NonNull LinearLayout viewHowToRegister) {
    this.rootView = rootView;
    this.textHeading = textHeading;
    this.textOK = textOK;
    this.viewHowToRegister = viewHowToRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailValidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately below, so bind
    // gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_email_valid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailValidBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order: textHeading, textOK, then viewHowToRegister. The first null
    // stops the search with id left pointing at that view.
    missingId: {
      id = R.id.textHeading;
      TextView textHeading = rootView.findViewById(id);
      if (textHeading == null) {
        break missingId;
      }

      id = R.id.textOK;
      TextView textOK = rootView.findViewById(id);
      if (textOK == null) {
        break missingId;
      }

      id = R.id.viewHowToRegister;
      LinearLayout viewHowToRegister = rootView.findViewById(id);
      if (viewHowToRegister == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new DialogEmailValidBinding((ConstraintLayout) rootView, textHeading, textOK,
          viewHowToRegister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
