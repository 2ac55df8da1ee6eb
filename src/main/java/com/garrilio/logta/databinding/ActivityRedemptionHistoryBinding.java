/*
 * Binds the redemption history layout to typed references. inflate expands the layout and hands
 * the root to bind, which finds the back image, the list and three text views by id and keeps them
 * in final fields. It uses the same ids imageBack, recyclerView and textCategoryName as the
 * purchase history binding, but each binding looks them up only under its own root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityRedemptionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textRedeem;

  @NonNull
  public final TextView textRedeemCount;

  /**
   * The constructor is private, so a binding only exists after bind has found all five child
   * views.
   */
  private ActivityRedemptionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBack, @NonNull RecyclerView recyclerView,
      @NonNull TextView textCategoryName, @NonNull TextView textRedeem,
      @NonNull TextView textRedeemCount) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.recyclerView = recyclerView;
    this.textCategoryName = textCategoryName;
    this.textRedeem = textRedeem;
    this.textRedeemCount = textRedeemCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedemptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedemptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params, and attaching happens below through addView, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_redemption_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedemptionHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textRedeem;
      TextView textRedeem = rootView.findViewById(id);
      if (textRedeem == null) {
        break missingId;
      }

      id = R.id.textRedeemCount;
      TextView textRedeemCount = rootView.findViewById(id);
      if (textRedeemCount == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with a ClassCastException.
      return new ActivityRedemptionHistoryBinding((LinearLayout) rootView, imageBack, recyclerView,
          textCategoryName, textRedeem, textRedeemCount);
    }
    // id is left at the lookup that broke out. If textRedeem is missing, the message ends with its
    // resource name, and textRedeemCount is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
