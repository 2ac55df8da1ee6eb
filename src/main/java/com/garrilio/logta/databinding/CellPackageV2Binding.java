/*
 * Provides typed, final references to the ten required children of the cell_package_v2 layout,
 * plus its LinearLayout root. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing root to bind. Both paths end in bind, which searches the tree id by
 * id and, only when all are found, calls the private constructor. The binding stores nothing else,
 * and getRoot returns the exact view given to bind.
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

public final class CellPackageV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout circleLayout;

  @NonNull
  public final ImageView imageMember;

  @NonNull
  public final ImageView imageMember2;

  @NonNull
  public final LinearLayout membersLayout;

  @NonNull
  public final LinearLayout packageLayout;

  @NonNull
  public final TextView textCurrency;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textMemberCount;

  @NonNull
  public final TextView textOldPrice;

  @NonNull
  public final TextView textPrice;

  /**
   * Private, so instances are created only by bind after every lookup has succeeded.
   */
  private CellPackageV2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout circleLayout,
      @NonNull ImageView imageMember, @NonNull ImageView imageMember2,
      @NonNull LinearLayout membersLayout, @NonNull LinearLayout packageLayout,
      @NonNull TextView textCurrency, @NonNull TextView textDuration,
      @NonNull TextView textMemberCount, @NonNull TextView textOldPrice,
      @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.circleLayout = circleLayout;
    this.imageMember = imageMember;
    this.imageMember2 = imageMember2;
    this.membersLayout = membersLayout;
    this.packageLayout = packageLayout;
    this.textCurrency = textCurrency;
    this.textDuration = textDuration;
    this.textMemberCount = textMemberCount;
    this.textOldPrice = textOldPrice;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPackageV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving it to the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is deliberate: with attachment the inflater would return the parent, and bind
    // would search the wrong root. Attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.cell_package_v2, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackageV2Binding bind(@NonNull View rootView) {
    // Leaving this block early reports the view whose id was looked up last.
    int id;
    missingId: {
      // Lookups go from circleLayout to textPrice. A null result breaks out with id still set, so
      // the message names that view and no later one. For example, a missing textCurrency is
      // reported even if textPrice is also gone.
      id = R.id.circleLayout;
      LinearLayout circleLayout = rootView.findViewById(id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.imageMember;
      ImageView imageMember = rootView.findViewById(id);
      if (imageMember == null) {
        break missingId;
      }

      id = R.id.imageMember2;
      ImageView imageMember2 = rootView.findViewById(id);
      if (imageMember2 == null) {
        break missingId;
      }

      id = R.id.membersLayout;
      LinearLayout membersLayout = rootView.findViewById(id);
      if (membersLayout == null) {
        break missingId;
      }

      id = R.id.packageLayout;
      LinearLayout packageLayout = rootView.findViewById(id);
      if (packageLayout == null) {
        break missingId;
      }

      id = R.id.textCurrency;
      TextView textCurrency = rootView.findViewById(id);
      if (textCurrency == null) {
        break missingId;
      }

      id = R.id.textDuration;
      TextView textDuration = rootView.findViewById(id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.textMemberCount;
      TextView textMemberCount = rootView.findViewById(id);
      if (textMemberCount == null) {
        break missingId;
      }

      id = R.id.textOldPrice;
      TextView textOldPrice = rootView.findViewById(id);
      if (textOldPrice == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new CellPackageV2Binding((LinearLayout) rootView, circleLayout, imageMember,
          imageMember2, membersLayout, packageLayout, textCurrency, textDuration, textMemberCount,
          textOldPrice, textPrice);
    }
    // The exception text carries the full resource name of the missing id, which makes a
    // mismatched layout easy to spot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
