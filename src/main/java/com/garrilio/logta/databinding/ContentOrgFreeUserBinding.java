/*
 * Wraps the content_org_free_user layout with no child views bound, so the binding only gives
 * typed access to its ConstraintLayout root through getRoot.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ContentOrgFreeUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentOrgFreeUserBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOrgFreeUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOrgFreeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_org_free_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOrgFreeUserBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the parameter, rather than later. A non-null
    // view that is not a ConstraintLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentOrgFreeUserBinding((ConstraintLayout) rootView);
  }
}
