/*
 * Gives typed access to the fragment_profile_points layout. inflate creates the tree from
 * R.layout.fragment_profile_points and delegates to bind, which requires eight child views and
 * checks them one after another in a fixed order. bind either builds the binding from the
 * LinearLayout root or throws a NullPointerException naming the first ID it could not find. The
 * binding keeps only final view references.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class FragmentProfilePointsBinding implements ViewBinding {
  /**
   * Returned by getRoot; because of the cast in bind, the layout's top element has to be a
   * LinearLayout or a ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBuyNow;

  @NonNull
  public final LinearLayout layoutRedeemPoints;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout redeemPointsLayout;

  @NonNull
  public final TextView textGiftsSet;

  @NonNull
  public final TextView textHavePoints;

  @NonNull
  public final TextView textPoints;

  @NonNull
  public final TextView textShareMoreGifts;

  private FragmentProfilePointsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBuyNow, @NonNull LinearLayout layoutRedeemPoints,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout redeemPointsLayout,
      @NonNull TextView textGiftsSet, @NonNull TextView textHavePoints,
      @NonNull TextView textPoints, @NonNull TextView textShareMoreGifts) {
    this.rootView = rootView;
    this.layoutBuyNow = layoutBuyNow;
    this.layoutRedeemPoints = layoutRedeemPoints;
    this.recyclerView = recyclerView;
    this.redeemPointsLayout = redeemPointsLayout;
    this.textGiftsSet = textGiftsSet;
    this.textHavePoints = textHavePoints;
    this.textPoints = textPoints;
    this.textShareMoreGifts = textShareMoreGifts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is inflated without a
    // container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent; attaching,
    // if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_profile_points, parent, false);
    // Requires a non-null parent when true; addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePointsBinding bind(@NonNull View rootView) {
    int id;
    // Every step follows the same shape: store the ID in id, look the view up below rootView, and
    // break out on null. With layoutBuyNow and layoutRedeemPoints found but recyclerView absent,
    // the scan stops at the third step with id equal to R.id.recyclerView.
    missingId: {
      id = R.id.layoutBuyNow;
      LinearLayout layoutBuyNow = rootView.findViewById(id);
      if (layoutBuyNow == null) {
        break missingId;
      }

      id = R.id.layoutRedeemPoints;
      LinearLayout layoutRedeemPoints = rootView.findViewById(id);
      if (layoutRedeemPoints == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.redeemPointsLayout;
      LinearLayout redeemPointsLayout = rootView.findViewById(id);
      if (redeemPointsLayout == null) {
        break missingId;
      }

      id = R.id.textGiftsSet;
      TextView textGiftsSet = rootView.findViewById(id);
      if (textGiftsSet == null) {
        break missingId;
      }

      id = R.id.textHavePoints;
      TextView textHavePoints = rootView.findViewById(id);
      if (textHavePoints == null) {
        break missingId;
      }

      id = R.id.textPoints;
      TextView textPoints = rootView.findViewById(id);
      if (textPoints == null) {
        break missingId;
      }

      id = R.id.textShareMoreGifts;
      TextView textShareMoreGifts = rootView.findViewById(id);
      if (textShareMoreGifts == null) {
        break missingId;
      }

      // Reached only after all eight views were found.
      return new FragmentProfilePointsBinding((LinearLayout) rootView, layoutBuyNow,
          layoutRedeemPoints, recyclerView, redeemPointsLayout, textGiftsSet, textHavePoints,
          textPoints, textShareMoreGifts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
