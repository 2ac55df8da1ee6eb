/*
 * Exposes the views of the popup_online_sort layout: four LinearLayouts and three TextViews under
 * a LinearLayout root. The inflate methods build the root and delegate to bind. bind finds each
 * child by ID and returns an instance only when all seven exist, otherwise it throws naming the
 * first one missing. The class only hands out references and holds no sort state.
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

public final class PopupOnlineSortBinding implements ViewBinding {
  /**
   * Private root, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout newOldLayout;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textOldNew;

  private PopupOnlineSortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout discountLayout, @NonNull LinearLayout nameLayout,
      @NonNull LinearLayout newOldLayout, @NonNull LinearLayout sortLayout,
      @NonNull TextView textDiscount, @NonNull TextView textName, @NonNull TextView textOldNew) {
    this.rootView = rootView;
    this.discountLayout = discountLayout;
    this.nameLayout = nameLayout;
    this.newOldLayout = newOldLayout;
    this.sortLayout = sortLayout;
    this.textDiscount = textDiscount;
    this.textName = textName;
    this.textOldNew = textOldNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOnlineSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOnlineSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A parent only shapes layout params unless attachToParent is
    // true, in which case addView runs and parent must not be null.
    View root = inflater.inflate(R.layout.popup_online_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOnlineSortBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several IDs are missing only the first is reported. For
    // example, with both nameLayout and textName absent, the error names nameLayout.
    missingId: {
      id = R.id.discountLayout;
      LinearLayout discountLayout = rootView.findViewById(id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.newOldLayout;
      LinearLayout newOldLayout = rootView.findViewById(id);
      if (newOldLayout == null) {
        break missingId;
      }

      // sortLayout is looked up with findViewById like the others, so a view with this ID anywhere
      // under the root satisfies it, not only a direct child.
      id = R.id.sortLayout;
      LinearLayout sortLayout = rootView.findViewById(id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.textDiscount;
      TextView textDiscount = rootView.findViewById(id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textOldNew;
      TextView textOldNew = rootView.findViewById(id);
      if (textOldNew == null) {
        break missingId;
      }

      // All seven references are non-null here; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new PopupOnlineSortBinding((LinearLayout) rootView, discountLayout, nameLayout,
          newOldLayout, sortLayout, textDiscount, textName, textOldNew);
    }
    // Resolves the failed ID to a name of the form package:id/textOldNew for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
