/*
 * Wraps the LinearLayout root of the cell_country layout and its single textCountryName view.
 * inflate creates the tree and passes it to bind, which returns a binding only when
 * textCountryName is found under the root.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * A view binding for the {@link R.layout#cell_country} layout
 */
public final class CellCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCountryName;

  /**
   * Only bind calls this, after the lookup has succeeded.
   */
  private CellCountryBinding(@NonNull LinearLayout rootView, @NonNull TextView textCountryName) {
    this.rootView = rootView;
    this.textCountryName = textCountryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_country, parent, false);
    // Requires a non-null parent if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCountryBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the return and reaches the throw.
    missingId: {
      id = R.id.textCountryName;
      TextView textCountryName = (TextView) rootView.findViewById(id);
      if (textCountryName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new CellCountryBinding((LinearLayout) rootView, textCountryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
