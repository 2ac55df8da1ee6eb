/*
 * Binds the bottom_bar_layout to typed references: a LinearLayout root with four LinearLayout
 * containers, four images and one text view. Both inflate overloads end in bind. bind resolves the
 * nine children by id in a fixed order and returns a holder only when all are present; otherwise
 * it throws naming the first absent id. Callers then read the public final fields directly.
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

public final class BottomBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout favoriteLayout;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageHome;

  @NonNull
  public final ImageView imageNotification;

  @NonNull
  public final ImageView imageProfile;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView textNotification;

  /**
   * Private and called only from bind, which has already null-checked every view it passes.
   */
  private BottomBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout favoriteLayout, @NonNull LinearLayout homeLayout,
      @NonNull ImageView imageFavorite, @NonNull ImageView imageHome,
      @NonNull ImageView imageNotification, @NonNull ImageView imageProfile,
      @NonNull LinearLayout notificationLayout, @NonNull LinearLayout profileLayout,
      @NonNull TextView textNotification) {
    this.rootView = rootView;
    this.favoriteLayout = favoriteLayout;
    this.homeLayout = homeLayout;
    this.imageFavorite = imageFavorite;
    this.imageHome = imageHome;
    this.imageNotification = imageNotification;
    this.imageProfile = imageProfile;
    this.notificationLayout = notificationLayout;
    this.profileLayout = profileLayout;
    this.textNotification = textNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, for callers that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the bar's own root. With true it would return
    // parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.bottom_bar_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attachToParent true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Nine lookups follow, in the same order as the fields. id is overwritten before each one,
      // so when the block is left it names the view that failed.
      id = R.id.favoriteLayout;
      LinearLayout favoriteLayout = rootView.findViewById(id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      ImageView imageFavorite = rootView.findViewById(id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageHome;
      ImageView imageHome = rootView.findViewById(id);
      if (imageHome == null) {
        break missingId;
      }

      id = R.id.imageNotification;
      ImageView imageNotification = rootView.findViewById(id);
      if (imageNotification == null) {
        break missingId;
      }

      id = R.id.imageProfile;
      ImageView imageProfile = rootView.findViewById(id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.notificationLayout;
      LinearLayout notificationLayout = rootView.findViewById(id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.textNotification;
      TextView textNotification = rootView.findViewById(id);
      if (textNotification == null) {
        break missingId;
      }

      // The root cast is the last check. Every child has been found by now, so a wrongly typed
      // root fails with a ClassCastException instead of the missing-view error.
      return new BottomBarLayoutBinding((LinearLayout) rootView, favoriteLayout, homeLayout,
          imageFavorite, imageHome, imageNotification, imageProfile, notificationLayout,
          profileLayout, textNotification);
    }
    // For example, if all lookups pass until profileLayout, id holds R.id.profileLayout and the
    // message ends with <package>:id/profileLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
