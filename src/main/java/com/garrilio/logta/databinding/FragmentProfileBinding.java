/*
 * Holds typed references to the views of the fragment_profile layout, so callers reach them
 * without their own findViewById calls. Both inflate overloads build the view tree from
 * R.layout.fragment_profile and hand its root to bind. bind looks up eighteen child views by ID in
 * a fixed order. If every lookup succeeds, the private constructor stores the views in final
 * fields; otherwise the first missing ID ends the scan with a NullPointerException naming it.
 * Every field is final, so an instance never changes after construction.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.garrilio.logta.R;
import com.garrilio.logta.utils.CustomViewPager;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the passed
   * view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView comanyLogoImage;

  @NonNull
  public final LinearLayout companyUserView;

  @NonNull
  public final ImageView imageAboutArrow;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageRefresh;

  @NonNull
  public final RelativeLayout layoutChangeLanguage;

  @NonNull
  public final LinearLayout profileInfoLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textBirthDate;

  @NonNull
  public final TextView textExpireDate;

  @NonNull
  public final TextView textExpired;

  @NonNull
  public final TextView textMemberLabel;

  @NonNull
  public final TextView textPhoneNumber;

  @NonNull
  public final TextView textProfileName;

  @NonNull
  public final TextView textSaving;

  @NonNull
  public final TextView textWelcome;

  /**
   * Typed as CustomViewPager, so the element with this ID must be that class or a subclass.
   * findViewById returns its generic type through an unchecked cast, so a type mismatch surfaces
   * as a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private, so the only way to obtain an instance is through bind, which passes views it has
   * already checked for null.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView comanyLogoImage, @NonNull LinearLayout companyUserView,
      @NonNull ImageView imageAboutArrow, @NonNull ImageView imageBanner,
      @NonNull ImageView imageRefresh, @NonNull RelativeLayout layoutChangeLanguage,
      @NonNull LinearLayout profileInfoLayout, @NonNull ScrollView scrollView,
      @NonNull TabLayout tabLayout, @NonNull TextView textBirthDate,
      @NonNull TextView textExpireDate, @NonNull TextView textExpired,
      @NonNull TextView textMemberLabel, @NonNull TextView textPhoneNumber,
      @NonNull TextView textProfileName, @NonNull TextView textSaving,
      @NonNull TextView textWelcome, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.comanyLogoImage = comanyLogoImage;
    this.companyUserView = companyUserView;
    this.imageAboutArrow = imageAboutArrow;
    this.imageBanner = imageBanner;
    this.imageRefresh = imageRefresh;
    this.layoutChangeLanguage = layoutChangeLanguage;
    this.profileInfoLayout = profileInfoLayout;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.textBirthDate = textBirthDate;
    this.textExpireDate = textExpireDate;
    this.textExpired = textExpired;
    this.textMemberLabel = textMemberLabel;
    this.textPhoneNumber = textPhoneNumber;
    this.textProfileName = textProfileName;
    this.textSaving = textSaving;
    this.textWelcome = textWelcome;
    this.viewPager = viewPager;
  }

  /**
   * Fulfils ViewBinding.getRoot with the narrower LinearLayout return type, letting callers use
   * the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs; passing parent still lets the root's layout parameters be
    // generated from it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true the parent must not
    // be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID of the failed lookup is still readable after a
    // break.
    int id;
    // Each lookup sets id first and breaks out on null, so the first missing view in this order is
    // the one reported. For example, if imageBanner and textSaving were both absent, the scan
    // stops at imageBanner after four successful lookups, and textSaving is never checked.
    missingId: {
      id = R.id.comanyLogoImage;
      ImageView comanyLogoImage = rootView.findViewById(id);
      if (comanyLogoImage == null) {
        break missingId;
      }

      id = R.id.companyUserView;
      LinearLayout companyUserView = rootView.findViewById(id);
      if (companyUserView == null) {
        break missingId;
      }

      id = R.id.imageAboutArrow;
      ImageView imageAboutArrow = rootView.findViewById(id);
      if (imageAboutArrow == null) {
        break missingId;
      }

      id = R.id.imageBanner;
      ImageView imageBanner = rootView.findViewById(id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.imageRefresh;
      ImageView imageRefresh = rootView.findViewById(id);
      if (imageRefresh == null) {
        break missingId;
      }

      id = R.id.layoutChangeLanguage;
      RelativeLayout layoutChangeLanguage = rootView.findViewById(id);
      if (layoutChangeLanguage == null) {
        break missingId;
      }

      id = R.id.profileInfoLayout;
      LinearLayout profileInfoLayout = rootView.findViewById(id);
      if (profileInfoLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textBirthDate;
      TextView textBirthDate = rootView.findViewById(id);
      if (textBirthDate == null) {
        break missingId;
      }

      id = R.id.textExpireDate;
      TextView textExpireDate = rootView.findViewById(id);
      if (textExpireDate == null) {
        break missingId;
      }

      id = R.id.textExpired;
      TextView textExpired = rootView.findViewById(id);
      if (textExpired == null) {
        break missingId;
      }

      id = R.id.textMemberLabel;
      TextView textMemberLabel = rootView.findViewById(id);
      if (textMemberLabel == null) {
        break missingId;
      }

      id = R.id.textPhoneNumber;
      TextView textPhoneNumber = rootView.findViewById(id);
      if (textPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textProfileName;
      TextView textProfileName = rootView.findViewById(id);
      if (textProfileName == null) {
        break missingId;
      }

      id = R.id.textSaving;
      TextView textSaving = rootView.findViewById(id);
      if (textSaving == null) {
        break missingId;
      }

      id = R.id.textWelcome;
      TextView textWelcome = rootView.findViewById(id);
      if (textWelcome == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views; the cast assumes the root itself is
      // a LinearLayout.
      return new FragmentProfileBinding((LinearLayout) rootView, comanyLogoImage, companyUserView,
          imageAboutArrow, imageBanner, imageRefresh, layoutChangeLanguage, profileInfoLayout,
          scrollView, tabLayout, textBirthDate, textExpireDate, textExpired, textMemberLabel,
          textPhoneNumber, textProfileName, textSaving, textWelcome, viewPager);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its full name for the
    // message, e.g. "com.garrilio.logta:id/imageBanner".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
