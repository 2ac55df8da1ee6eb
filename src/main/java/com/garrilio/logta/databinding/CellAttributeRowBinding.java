/*
 * Binds the cell_attribute_row layout: a RelativeLayout root holding two images and a text view.
 * Both inflate overloads produce the view tree and call bind. bind resolves the three children by
 * id and builds the holder only when all are found; otherwise it throws naming the first absent
 * id.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class CellAttributeRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageAttribute;

  @NonNull
  public final ImageView imageSelect;

  @NonNull
  public final TextView textAttributeName;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private CellAttributeRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageAttribute, @NonNull ImageView imageSelect,
      @NonNull TextView textAttributeName) {
    this.rootView = rootView;
    this.imageAttribute = imageAttribute;
    this.imageSelect = imageSelect;
    this.textAttributeName = textAttributeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAttributeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAttributeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching happens below, so bind still gets
    // this row's root.
    View root = inflater.inflate(R.layout.cell_attribute_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAttributeRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order is imageAttribute, imageSelect, textAttributeName, and a break leaves id
      // on the first one that was absent.
      id = R.id.imageAttribute;
      ImageView imageAttribute = rootView.findViewById(id);
      if (imageAttribute == null) {
        break missingId;
      }

      id = R.id.imageSelect;
      ImageView imageSelect = rootView.findViewById(id);
      if (imageSelect == null) {
        break missingId;
      }

      id = R.id.textAttributeName;
      TextView textAttributeName = rootView.findViewById(id);
      if (textAttributeName == null) {
        break missingId;
      }

      return new CellAttributeRowBinding((RelativeLayout) rootView, imageAttribute, imageSelect,
          textAttributeName);
    }
    // For instance, if only textAttributeName is absent, the message ends with
    // <package>:id/textAttributeName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
