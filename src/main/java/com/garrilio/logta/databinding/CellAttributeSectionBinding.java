/*
 * Binds the cell_attribute_section layout, a LinearLayout root with a FrameLayout and a text view.
 * inflate creates the views and hands them to bind. bind returns the holder when both children are
 * found and otherwise throws naming the first absent id.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class CellAttributeSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout filtersLayout;

  @NonNull
  public final TextView textName;

  private CellAttributeSectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout filtersLayout, @NonNull TextView textName) {
    this.rootView = rootView;
    this.filtersLayout = filtersLayout;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAttributeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAttributeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_attribute_section, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAttributeSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // filtersLayout is checked before textName, so if both are absent only filtersLayout is
      // named.
      id = R.id.filtersLayout;
      FrameLayout filtersLayout = rootView.findViewById(id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // Runs only when both lookups succeeded; a root that is not a LinearLayout fails the cast.
      return new CellAttributeSectionBinding((LinearLayout) rootView, filtersLayout, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
