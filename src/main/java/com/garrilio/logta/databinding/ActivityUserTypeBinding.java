/*
 * Binds the activity_user_type layout, whose root is a NestedScrollView, to four text views found
 * by id. inflate creates the tree and delegates to bind, which either returns a holder with every
 * field set or throws naming the first id it could not find.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityUserTypeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textEmployee;

  @NonNull
  public final TextView textPromoCode;

  @NonNull
  public final TextView textSkip;

  @NonNull
  public final TextView textStudent;

  private ActivityUserTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView textEmployee, @NonNull TextView textPromoCode, @NonNull TextView textSkip,
      @NonNull TextView textStudent) {
    this.rootView = rootView;
    this.textEmployee = textEmployee;
    this.textPromoCode = textPromoCode;
    this.textSkip = textSkip;
    this.textStudent = textStudent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_type, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The one-argument overload passes null
      // together with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is textEmployee, textPromoCode, textSkip, textStudent, so when several are
      // absent only the first of these is reported.
      id = R.id.textEmployee;
      TextView textEmployee = rootView.findViewById(id);
      if (textEmployee == null) {
        break missingId;
      }

      id = R.id.textPromoCode;
      TextView textPromoCode = rootView.findViewById(id);
      if (textPromoCode == null) {
        break missingId;
      }

      id = R.id.textSkip;
      TextView textSkip = rootView.findViewById(id);
      if (textSkip == null) {
        break missingId;
      }

      id = R.id.textStudent;
      TextView textStudent = rootView.findViewById(id);
      if (textStudent == null) {
        break missingId;
      }

      // A root of any type other than NestedScrollView fails this cast with a ClassCastException.
      return new ActivityUserTypeBinding((NestedScrollView) rootView, textEmployee, textPromoCode,
          textSkip, textStudent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
