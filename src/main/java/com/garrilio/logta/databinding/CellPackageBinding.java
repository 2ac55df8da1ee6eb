/*
 * Wraps the cell_package layout in an object with one final field per required child view. inflate
 * builds the tree from the layout and hands its root to bind. bind resolves six ids in order and
 * throws at the first one that is not present.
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

public final class CellPackageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout circleLayout;

  @NonNull
  public final ImageView imageMember;

  @NonNull
  public final RelativeLayout packageLayout;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textOfferTime;

  @NonNull
  public final TextView textPrice;

  private CellPackageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout circleLayout,
      @NonNull ImageView imageMember, @NonNull RelativeLayout packageLayout,
      @NonNull TextView textDetail, @NonNull TextView textOfferTime, @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.circleLayout = circleLayout;
    this.imageMember = imageMember;
    this.packageLayout = packageLayout;
    this.textDetail = textDetail;
    this.textOfferTime = textOfferTime;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but never attaching here gives the root that container's layout params, while
    // the returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.cell_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackageBinding bind(@NonNull View rootView) {
    // Leaving this block early reports the view whose id was looked up last.
    int id;
    missingId: {
      // Checks stop at the first miss. If circleLayout and imageMember exist but packageLayout
      // does not, id is left as R.id.packageLayout, and that is the name reported.
      id = R.id.circleLayout;
      RelativeLayout circleLayout = rootView.findViewById(id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.imageMember;
      ImageView imageMember = rootView.findViewById(id);
      if (imageMember == null) {
        break missingId;
      }

      id = R.id.packageLayout;
      RelativeLayout packageLayout = rootView.findViewById(id);
      if (packageLayout == null) {
        break missingId;
      }

      id = R.id.textDetail;
      TextView textDetail = rootView.findViewById(id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.textOfferTime;
      TextView textOfferTime = rootView.findViewById(id);
      if (textOfferTime == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new CellPackageBinding((RelativeLayout) rootView, circleLayout, imageMember,
          packageLayout, textDetail, textOfferTime, textPrice);
    }
    // getResourceName yields package:type/entry for the missing id, and a NullPointerException
    // carrying that name is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
