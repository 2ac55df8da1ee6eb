/*
 * Binds the activity_wellcome_companyuser layout: a LinearLayout root with a logo image, a text
 * view and an inner LinearLayout. inflate builds the views and delegates to bind. bind looks up
 * the three children by id and throws with the first id it could not find.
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

public final class ActivityWellcomeCompanyuserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView textSplash;

  @NonNull
  public final LinearLayout topSquare;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ActivityWellcomeCompanyuserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView logoImage, @NonNull TextView textSplash,
      @NonNull LinearLayout topSquare) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.textSplash = textSplash;
    this.topSquare = topSquare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWellcomeCompanyuserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWellcomeCompanyuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_wellcome_companyuser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWellcomeCompanyuserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.logoImage;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.textSplash;
      TextView textSplash = rootView.findViewById(id);
      if (textSplash == null) {
        break missingId;
      }

      // This lookup runs last. If logoImage or textSplash is absent it never runs, and the error
      // names that earlier id.
      id = R.id.topSquare;
      LinearLayout topSquare = rootView.findViewById(id);
      if (topSquare == null) {
        break missingId;
      }

      return new ActivityWellcomeCompanyuserBinding((LinearLayout) rootView, logoImage, textSplash,
          topSquare);
    }
    // The failing id is turned into its resource name only here, after a break has left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
