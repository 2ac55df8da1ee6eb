/*
 * Binds the store_image layout: a RelativeLayout root holding one required ImageView,
 * imageListing. Both inflate overloads end in bind, which finds imageListing by ID and throws with
 * that ID's resource name if it is absent, so a binding never exists without its image.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class StoreImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageListing;

  private StoreImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageListing) {
    this.rootView = rootView;
    this.imageListing = imageListing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreImageBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without any container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreImageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageListing;
      ImageView imageListing = rootView.findViewById(id);
      if (imageListing == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, so bind fails on a differently rooted
      // layout even if it contains imageListing.
      return new StoreImageBinding((RelativeLayout) rootView, imageListing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
