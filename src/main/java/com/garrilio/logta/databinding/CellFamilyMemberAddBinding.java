/*
 * Gives typed access to the LinearLayout root of the cell_family_member_add layout and its
 * imageAdd view. inflate builds the tree and calls bind, which returns an instance only if
 * imageAdd is found under the root and throws with imageAdd's resource name otherwise.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * A view binding for the {@link R.layout#cell_family_member_add} layout
 */
public final class CellFamilyMemberAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAdd;

  /**
   * Reached only from bind, once imageAdd has been found.
   */
  private CellFamilyMemberAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAdd) {
    this.rootView = rootView;
    this.imageAdd = imageAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFamilyMemberAddBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFamilyMemberAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; adding it below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cell_family_member_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFamilyMemberAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is recorded before the lookup so the exception can name it.
      id = R.id.imageAdd;
      ImageView imageAdd = (ImageView) rootView.findViewById(id);
      if (imageAdd == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new CellFamilyMemberAddBinding((LinearLayout) rootView, imageAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
