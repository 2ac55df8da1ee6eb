/*
 * Binds the gallery_layout root, a RelativeLayout, together with its pager and dots indicator.
 * inflate builds the layout and calls bind, which looks both views up by ID and throws a
 * NullPointerException naming the first one missing.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CustomViewPager;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class GalleryLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomViewPager imagePager;

  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  private GalleryLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomViewPager imagePager, @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.imagePager = imagePager;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imagePager;
      // The assignment narrows to CustomViewPager, so a view with this ID but of another class
      // throws ClassCastException rather than being reported as missing.
      CustomViewPager imagePager = rootView.findViewById(id);
      if (imagePager == null) {
        break missingId;
      }

      // The resource name here is worm_dots_indicator rather than the field name, so that is the
      // name an error message shows if this view is absent.
      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = rootView.findViewById(id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      return new GalleryLayoutBinding((RelativeLayout) rootView, imagePager, wormDotsIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
