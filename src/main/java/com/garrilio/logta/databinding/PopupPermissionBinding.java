/*
 * Binds the popup_permission layout, whose root LinearLayout holds three LinearLayout children
 * exposed as final fields. The one-argument inflate delegates to the three-argument form, which
 * inflates the layout and then calls bind. bind is also the entry point when the tree was inflated
 * elsewhere.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class PopupPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutGrantAccess;

  @NonNull
  public final LinearLayout layoutLater;

  @NonNull
  public final LinearLayout locationLayout;

  private PopupPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutGrantAccess, @NonNull LinearLayout layoutLater,
      @NonNull LinearLayout locationLayout) {
    this.rootView = rootView;
    this.layoutGrantAccess = layoutGrantAccess;
    this.layoutLater = layoutLater;
    this.locationLayout = locationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without layout params from any parent;
    // the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first miss. If both layoutGrantAccess and
    // locationLayout are absent, only layoutGrantAccess is reported, because the break leaves the
    // block before the other lookups run.
    missingId: {
      id = R.id.layoutGrantAccess;
      LinearLayout layoutGrantAccess = rootView.findViewById(id);
      if (layoutGrantAccess == null) {
        break missingId;
      }

      id = R.id.layoutLater;
      LinearLayout layoutLater = rootView.findViewById(id);
      if (layoutLater == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast still throws ClassCastException if
      // rootView is not a LinearLayout.
      return new PopupPermissionBinding((LinearLayout) rootView, layoutGrantAccess, layoutLater,
          locationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
