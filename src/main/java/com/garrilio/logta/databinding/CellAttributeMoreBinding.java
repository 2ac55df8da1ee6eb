/*
 * Binds the cell_attribute_more layout, a RelativeLayout root with one image and one text view.
 * Both inflate overloads end in bind. bind finds both children by id, returning a holder when both
 * exist and throwing with the first missing id otherwise.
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

public final class CellAttributeMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final TextView textMore;

  private CellAttributeMoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageMore,
      @NonNull TextView textMore) {
    this.rootView = rootView;
    this.imageMore = imageMore;
    this.textMore = textMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout itself, the type that bind cast rootView to.
    return rootView;
  }

  @NonNull
  public static CellAttributeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAttributeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root; adding it to parent, if
    // requested, is done next.
    View root = inflater.inflate(R.layout.cell_attribute_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAttributeMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so when neither view exists the error names imageMore.
      id = R.id.imageMore;
      ImageView imageMore = rootView.findViewById(id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.textMore;
      TextView textMore = rootView.findViewById(id);
      if (textMore == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with a ClassCastException.
      return new CellAttributeMoreBinding((RelativeLayout) rootView, imageMore, textMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
