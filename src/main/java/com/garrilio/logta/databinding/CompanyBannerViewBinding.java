/*
 * Wraps the company banner layout, exposing its logo image, welcome text and the user view, which
 * is the root LinearLayout itself rather than a child. Both inflate overloads create the layout
 * and delegate to bind, which looks up the two children by ID and throws on a missing one.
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

public final class CompanyBannerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView companyLogoImage;

  /**
   * Refers to the same object as rootView, so changes made through it affect the whole banner.
   */
  @NonNull
  public final LinearLayout companyUserView;

  @NonNull
  public final TextView textWelcome;

  private CompanyBannerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView companyLogoImage, @NonNull LinearLayout companyUserView,
      @NonNull TextView textWelcome) {
    this.rootView = rootView;
    this.companyLogoImage = companyLogoImage;
    this.companyUserView = companyUserView;
    this.textWelcome = textWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the returned view the banner root. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.company_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyBannerViewBinding bind(@NonNull View rootView) {
    int id;
    // Only companyLogoImage and textWelcome are looked up, and a miss breaks to the error path
    // with id set to that ID.
    missingId: {
      id = R.id.companyLogoImage;
      ImageView companyLogoImage = rootView.findViewById(id);
      if (companyLogoImage == null) {
        break missingId;
      }

      // The root layout itself serves as the company user view.
      LinearLayout companyUserView = (LinearLayout) rootView;

      id = R.id.textWelcome;
      TextView textWelcome = rootView.findViewById(id);
      if (textWelcome == null) {
        break missingId;
      }

      // The root is cast twice. If it is not a LinearLayout, the earlier cast has already thrown
      // ClassCastException, after the logo lookup succeeded but before textWelcome was checked.
      return new CompanyBannerViewBinding((LinearLayout) rootView, companyLogoImage, companyUserView,
          textWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
