/*
 * Binds the view_social_media layout, a LinearLayout root holding an inner socialMediaLayout and
 * four icon groups for Facebook, Instagram, Twitter and a web site, each with a RelativeLayout
 * container and an ImageView. inflate builds the tree and hands its root to bind. bind looks up
 * all nine children, the four images first, then the four containers, then the inner LinearLayout,
 * and constructs the binding only when every one is present. Each field is final and non-null, so
 * callers can set listeners or images on any container or icon without checks.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ViewSocialMediaBinding implements ViewBinding {
  /**
   * getRoot returns this outer root reference; socialMediaLayout is a separate field that bind
   * finds by ID rather than taking it from this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFacebook;

  @NonNull
  public final ImageView imageInstagram;

  @NonNull
  public final ImageView imageTwitter;

  @NonNull
  public final ImageView imageWebSite;

  @NonNull
  public final RelativeLayout layoutFacebook;

  @NonNull
  public final RelativeLayout layoutInstagram;

  @NonNull
  public final RelativeLayout layoutTwitter;

  @NonNull
  public final RelativeLayout layoutWebSite;

  @NonNull
  public final LinearLayout socialMediaLayout;

  private ViewSocialMediaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageFacebook, @NonNull ImageView imageInstagram,
      @NonNull ImageView imageTwitter, @NonNull ImageView imageWebSite,
      @NonNull RelativeLayout layoutFacebook, @NonNull RelativeLayout layoutInstagram,
      @NonNull RelativeLayout layoutTwitter, @NonNull RelativeLayout layoutWebSite,
      @NonNull LinearLayout socialMediaLayout) {
    this.rootView = rootView;
    this.imageFacebook = imageFacebook;
    this.imageInstagram = imageInstagram;
    this.imageTwitter = imageTwitter;
    this.imageWebSite = imageWebSite;
    this.layoutFacebook = layoutFacebook;
    this.layoutInstagram = layoutInstagram;
    this.layoutTwitter = layoutTwitter;
    this.layoutWebSite = layoutWebSite;
    this.socialMediaLayout = socialMediaLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSocialMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSocialMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so attachToParent true with a null
    // parent fails at addView rather than inside the inflater.
    View root = inflater.inflate(R.layout.view_social_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSocialMediaBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageFacebook;
      ImageView imageFacebook = rootView.findViewById(id);
      if (imageFacebook == null) {
        break missingId;
      }

      id = R.id.imageInstagram;
      ImageView imageInstagram = rootView.findViewById(id);
      if (imageInstagram == null) {
        break missingId;
      }

      id = R.id.imageTwitter;
      ImageView imageTwitter = rootView.findViewById(id);
      if (imageTwitter == null) {
        break missingId;
      }

      id = R.id.imageWebSite;
      ImageView imageWebSite = rootView.findViewById(id);
      if (imageWebSite == null) {
        break missingId;
      }

      // Containers are checked only after all four images, so when an image and its container are
      // both missing, the image's ID is reported; no imageTwitter and no layoutTwitter yields
      // imageTwitter.
      id = R.id.layoutFacebook;
      RelativeLayout layoutFacebook = rootView.findViewById(id);
      if (layoutFacebook == null) {
        break missingId;
      }

      id = R.id.layoutInstagram;
      RelativeLayout layoutInstagram = rootView.findViewById(id);
      if (layoutInstagram == null) {
        break missingId;
      }

      id = R.id.layoutTwitter;
      RelativeLayout layoutTwitter = rootView.findViewById(id);
      if (layoutTwitter == null) {
        break missingId;
      }

      id = R.id.layoutWebSite;
      RelativeLayout layoutWebSite = rootView.findViewById(id);
      if (layoutWebSite == null) {
        break missingId;
      }

      id = R.id.socialMediaLayout;
      LinearLayout socialMediaLayout = rootView.findViewById(id);
      if (socialMediaLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the four images share one
      // type and the four containers another, so a swap would still compile and bind the wrong
      // view.
      return new ViewSocialMediaBinding((LinearLayout) rootView, imageFacebook, imageInstagram,
          imageTwitter, imageWebSite, layoutFacebook, layoutInstagram, layoutTwitter,
          layoutWebSite, socialMediaLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
