/*
 * Holds typed references to the views of the cell_merchant_branch layout: a LinearLayout root with
 * a branch name, a distance text, a phone number text, and map and phone containers. The inflate
 * overloads build the view tree from that layout and pass its root to bind. bind finds each child
 * by ID and calls the private constructor only when all five exist. Code that already has an
 * inflated view can call bind directly.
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

public final class CellMerchantBranchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView branchName;

  @NonNull
  public final LinearLayout mapLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView textBranchDistance;

  @NonNull
  public final TextView textPhoneNumber;

  private CellMerchantBranchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView branchName, @NonNull LinearLayout mapLayout,
      @NonNull LinearLayout phoneLayout, @NonNull TextView textBranchDistance,
      @NonNull TextView textPhoneNumber) {
    this.rootView = rootView;
    this.branchName = branchName;
    this.mapLayout = mapLayout;
    this.phoneLayout = phoneLayout;
    this.textBranchDistance = textBranchDistance;
    this.textPhoneNumber = textPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMerchantBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMerchantBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the root is added at most once, by the next line, and
    // parent only supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cell_merchant_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMerchantBranchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was absent; if
    // mapLayout is missing, the message names mapLayout and phoneLayout onward are never looked
    // up.
    missingId: {
      id = R.id.branchName;
      TextView branchName = rootView.findViewById(id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      LinearLayout mapLayout = rootView.findViewById(id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.textBranchDistance;
      TextView textBranchDistance = rootView.findViewById(id);
      if (textBranchDistance == null) {
        break missingId;
      }

      id = R.id.textPhoneNumber;
      TextView textPhoneNumber = rootView.findViewById(id);
      if (textPhoneNumber == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CellMerchantBranchBinding((LinearLayout) rootView, branchName, mapLayout,
          phoneLayout, textBranchDistance, textPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
