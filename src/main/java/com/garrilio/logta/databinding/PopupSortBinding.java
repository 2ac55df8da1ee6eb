/*
 * Wraps the popup_sort layout: two ImageViews, three LinearLayouts and two TextViews, all found
 * under a LinearLayout root and stored in final fields. bind performs the seven lookups, and both
 * inflate overloads call it after building the tree. A constructed binding therefore never holds a
 * null view.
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

public final class PopupSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageNearest;

  @NonNull
  public final ImageView imageNewOld;

  @NonNull
  public final LinearLayout nearestLayout;

  @NonNull
  public final LinearLayout newOldLayout;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final TextView textNearest;

  @NonNull
  public final TextView textOldNew;

  private PopupSortBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageNearest,
      @NonNull ImageView imageNewOld, @NonNull LinearLayout nearestLayout,
      @NonNull LinearLayout newOldLayout, @NonNull LinearLayout sortLayout,
      @NonNull TextView textNearest, @NonNull TextView textOldNew) {
    this.rootView = rootView;
    this.imageNearest = imageNearest;
    this.imageNewOld = imageNewOld;
    this.nearestLayout = nearestLayout;
    this.newOldLayout = newOldLayout;
    this.sortLayout = sortLayout;
    this.textNearest = textNearest;
    this.textOldNew = textOldNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root exactly as passed to bind, typed as LinearLayout to match the cast done
    // there.
    return rootView;
  }

  @NonNull
  public static PopupSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for that parent but leaves attaching
    // to the explicit addView below. That addView needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each findViewById comes right after an assignment to id, so when a check breaks out, id
    // names the missing view. For example, if nearestLayout is absent, imageNearest and
    // imageNewOld are found first and nearestLayout is reported.
    missingId: {
      id = R.id.imageNearest;
      ImageView imageNearest = rootView.findViewById(id);
      if (imageNearest == null) {
        break missingId;
      }

      id = R.id.imageNewOld;
      ImageView imageNewOld = rootView.findViewById(id);
      if (imageNewOld == null) {
        break missingId;
      }

      id = R.id.nearestLayout;
      LinearLayout nearestLayout = rootView.findViewById(id);
      if (nearestLayout == null) {
        break missingId;
      }

      id = R.id.newOldLayout;
      LinearLayout newOldLayout = rootView.findViewById(id);
      if (newOldLayout == null) {
        break missingId;
      }

      id = R.id.sortLayout;
      LinearLayout sortLayout = rootView.findViewById(id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.textNearest;
      TextView textNearest = rootView.findViewById(id);
      if (textNearest == null) {
        break missingId;
      }

      id = R.id.textOldNew;
      TextView textOldNew = rootView.findViewById(id);
      if (textOldNew == null) {
        break missingId;
      }

      // The seven arguments follow the parameter order. The cast raises ClassCastException if the
      // root view is not a LinearLayout.
      return new PopupSortBinding((LinearLayout) rootView, imageNearest, imageNewOld, nearestLayout,
          newOldLayout, sortLayout, textNearest, textOldNew);
    }
    // The message is Missing required view with ID: followed by the name from getResourceName, for
    // example package:id/textOldNew when that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
