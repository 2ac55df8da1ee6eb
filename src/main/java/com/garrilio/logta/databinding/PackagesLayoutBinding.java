/*
 * Binds the packages_layout root, a RelativeLayout, and its single ViewPager. inflate builds the
 * layout and passes the root to bind, which returns a binding if the pager is found and otherwise
 * throws a NullPointerException naming its ID.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;

public final class PackagesLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager imagePager;

  private PackagesLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager imagePager) {
    this.rootView = rootView;
    this.imagePager = imagePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.packages_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackagesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imagePager;
      // The same R.id.imagePager is read here as an androidx ViewPager, while GalleryLayoutBinding
      // reads it as CustomViewPager. Each layout's view under that ID has to be of the type its
      // own binding expects, or the assignment throws ClassCastException.
      ViewPager imagePager = rootView.findViewById(id);
      if (imagePager == null) {
        break missingId;
      }

      return new PackagesLayoutBinding((RelativeLayout) rootView, imagePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
