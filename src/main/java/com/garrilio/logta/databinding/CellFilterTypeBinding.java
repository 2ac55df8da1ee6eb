/*
 * Wraps the LinearLayout root of the cell_filter_type layout and its imageClose and textFilterType
 * views. inflate creates the tree and hands it to bind, which looks up imageClose and then
 * textFilterType and builds the instance only when both are found.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * A view binding for the {@link R.layout#cell_filter_type} layout
 */
public final class CellFilterTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final TextView textFilterType;

  /**
   * Private; only bind creates instances, after both lookups succeed.
   */
  private CellFilterTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageClose,
      @NonNull TextView textFilterType) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.textFilterType = textFilterType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFilterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means the return value is the layout root; attaching afterwards
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_filter_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFilterTypeBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return and falls through to the throw, with id naming the failed
    // lookup.
    missingId: {
      id = R.id.imageClose;
      ImageView imageClose = (ImageView) rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.textFilterType;
      TextView textFilterType = (TextView) rootView.findViewById(id);
      if (textFilterType == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CellFilterTypeBinding((LinearLayout) rootView, imageClose, textFilterType);
    }
    // The failed ID's resource name is used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
