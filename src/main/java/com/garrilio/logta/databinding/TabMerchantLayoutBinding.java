/*
 * Binds the tab_merchant_layout layout and exposes the same three children as
 * TabCustomLayoutBinding: sideLineView as a plain View, tabImage and tabName. Callers get an
 * instance from inflate or bind. bind checks each child in declaration order and constructs the
 * binding only when none is missing, so every field is non-null afterwards.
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

public final class TabMerchantLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View sideLineView;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final TextView tabName;

  private TabMerchantLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View sideLineView,
      @NonNull ImageView tabImage, @NonNull TextView tabName) {
    this.rootView = rootView;
    this.sideLineView = sideLineView;
    this.tabImage = tabImage;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMerchantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout parameters are applied and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMerchantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_merchant_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMerchantLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.sideLineView;
      View sideLineView = rootView.findViewById(id);
      if (sideLineView == null) {
        break missingId;
      }

      id = R.id.tabImage;
      ImageView tabImage = rootView.findViewById(id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.tabName;
      TextView tabName = rootView.findViewById(id);
      if (tabName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child was found, so a wrong root type
      // surfaces as a ClassCastException rather than as a missing-view error.
      return new TabMerchantLayoutBinding((RelativeLayout) rootView, sideLineView, tabImage,
          tabName);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
