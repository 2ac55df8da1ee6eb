/*
 * Holds typed references to the views of R.layout.fragment_profile_v2: a TabLayout, a
 * CustomViewPager and a ScrollView, along with rows, images and status texts. Both inflate methods
 * create the view tree and delegate to bind. bind resolves each required id under the root and
 * either builds the holder or throws, naming the first id it could not find. The holder keeps no
 * state beyond these references and does no work after construction.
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

public final class FragmentProfileV2Binding implements ViewBinding {
  /**
   * The root is kept private and returned by getRoot(). The 27 public child fields are each set
   * once from bind's lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView comanyLogoImage;

  @NonNull
  public final RelativeLayout companyUserView;

  @NonNull
  public final LinearLayout companyUserView1;

  /**
   * familyMemberLayout is a LinearLayout here but a RelativeLayout in
   * FragmentProfileSettingsV2Binding. The two classes bind different layouts and share no state,
   * so the field names do not link them.
   */
  @NonNull
  public final LinearLayout familyMemberLayout;

  @NonNull
  public final ImageView imageAboutArrow;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageInvitationArrow;

  @NonNull
  public final ImageView imageManageSubscription;

  @NonNull
  public final ImageView imagePersonalInfoArrow;

  @NonNull
  public final ImageView imageRedemArrow;

  @NonNull
  public final ImageView imageRefresh;

  @NonNull
  public final RelativeLayout invitationLayout;

  @NonNull
  public final RelativeLayout layoutChangeLanguage;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final RelativeLayout manageSubscriptionLayout;

  @NonNull
  public final RelativeLayout personalInfoLayout;

  @NonNull
  public final RelativeLayout redemHistoryLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textAddFamilyMember;

  @NonNull
  public final TextView textExpiry;

  @NonNull
  public final TextView textFamilyOwner;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhoneNumber;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textWelcome;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private, so a holder exists only after bind has found all 27 children. The arguments are
   * stored without checks.
   */
  private FragmentProfileV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView comanyLogoImage, @NonNull RelativeLayout companyUserView,
      @NonNull LinearLayout companyUserView1, @NonNull LinearLayout familyMemberLayout,
      @NonNull ImageView imageAboutArrow, @NonNull ImageView imageBanner,
      @NonNull ImageView imageInvitationArrow, @NonNull ImageView imageManageSubscription,
      @NonNull ImageView imagePersonalInfoArrow, @NonNull ImageView imageRedemArrow,
      @NonNull ImageView imageRefresh, @NonNull RelativeLayout invitationLayout,
      @NonNull RelativeLayout layoutChangeLanguage, @NonNull LinearLayout layoutStatus,
      @NonNull RelativeLayout manageSubscriptionLayout,
      @NonNull RelativeLayout personalInfoLayout, @NonNull RelativeLayout redemHistoryLayout,
      @NonNull ScrollView scrollView, @NonNull TabLayout tabLayout,
      @NonNull TextView textAddFamilyMember, @NonNull TextView textExpiry,
      @NonNull TextView textFamilyOwner, @NonNull TextView textName,
      @NonNull TextView textPhoneNumber, @NonNull TextView textStatus,
      @NonNull TextView textWelcome, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.comanyLogoImage = comanyLogoImage;
    this.companyUserView = companyUserView;
    this.companyUserView1 = companyUserView1;
    this.familyMemberLayout = familyMemberLayout;
    this.imageAboutArrow = imageAboutArrow;
    this.imageBanner = imageBanner;
    this.imageInvitationArrow = imageInvitationArrow;
    this.imageManageSubscription = imageManageSubscription;
    this.imagePersonalInfoArrow = imagePersonalInfoArrow;
    this.imageRedemArrow = imageRedemArrow;
    this.imageRefresh = imageRefresh;
    this.invitationLayout = invitationLayout;
    this.layoutChangeLanguage = layoutChangeLanguage;
    this.layoutStatus = layoutStatus;
    this.manageSubscriptionLayout = manageSubscriptionLayout;
    this.personalInfoLayout = personalInfoLayout;
    this.redemHistoryLayout = redemHistoryLayout;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.textAddFamilyMember = textAddFamilyMember;
    this.textExpiry = textExpiry;
    this.textFamilyOwner = textFamilyOwner;
    this.textName = textName;
    this.textPhoneNumber = textPhoneNumber;
    this.textStatus = textStatus;
    this.textWelcome = textWelcome;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same LinearLayout that bind cast, so a caller can add it to a container or return
   * it as a fragment's view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes get no parent-built params until
   * a caller attaches it.
   */
  @NonNull
  public static FragmentProfileV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the profile layout's own root rather than the
    // parent. bind needs that root to find the children and to cast.
    View root = inflater.inflate(R.layout.fragment_profile_v2, parent, false);
    // The view is added by hand only on request. The holder still wraps the new root whether or
    // not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a lookup failure leaves the root already added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree carrying these ids, including one inflated elsewhere. The tree's top
   * view must be a LinearLayout for the cast at the end.
   */
  @NonNull
  public static FragmentProfileV2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out with that id for the error.
    int id;
    // Checks run in the declared order and halt at the first null, so the message names one id
    // only. For example, with both imageBanner and viewPager absent, the message names
    // imageBanner, the earlier check.
    missingId: {
      id = R.id.comanyLogoImage;
      ImageView comanyLogoImage = rootView.findViewById(id);
      if (comanyLogoImage == null) {
        break missingId;
      }

      id = R.id.companyUserView;
      RelativeLayout companyUserView = rootView.findViewById(id);
      if (companyUserView == null) {
        break missingId;
      }

      id = R.id.companyUserView1;
      LinearLayout companyUserView1 = rootView.findViewById(id);
      if (companyUserView1 == null) {
        break missingId;
      }

      id = R.id.familyMemberLayout;
      LinearLayout familyMemberLayout = rootView.findViewById(id);
      if (familyMemberLayout == null) {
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

      id = R.id.imageInvitationArrow;
      ImageView imageInvitationArrow = rootView.findViewById(id);
      if (imageInvitationArrow == null) {
        break missingId;
      }

      id = R.id.imageManageSubscription;
      ImageView imageManageSubscription = rootView.findViewById(id);
      if (imageManageSubscription == null) {
        break missingId;
      }

      id = R.id.imagePersonalInfoArrow;
      ImageView imagePersonalInfoArrow = rootView.findViewById(id);
      if (imagePersonalInfoArrow == null) {
        break missingId;
      }

      id = R.id.imageRedemArrow;
      ImageView imageRedemArrow = rootView.findViewById(id);
      if (imageRedemArrow == null) {
        break missingId;
      }

      id = R.id.imageRefresh;
      ImageView imageRefresh = rootView.findViewById(id);
      if (imageRefresh == null) {
        break missingId;
      }

      id = R.id.invitationLayout;
      RelativeLayout invitationLayout = rootView.findViewById(id);
      if (invitationLayout == null) {
        break missingId;
      }

      id = R.id.layoutChangeLanguage;
      RelativeLayout layoutChangeLanguage = rootView.findViewById(id);
      if (layoutChangeLanguage == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = rootView.findViewById(id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.manageSubscriptionLayout;
      RelativeLayout manageSubscriptionLayout = rootView.findViewById(id);
      if (manageSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.personalInfoLayout;
      RelativeLayout personalInfoLayout = rootView.findViewById(id);
      if (personalInfoLayout == null) {
        break missingId;
      }

      id = R.id.redemHistoryLayout;
      RelativeLayout redemHistoryLayout = rootView.findViewById(id);
      if (redemHistoryLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // tabLayout and, further down, viewPager are looked up like any other view. Nothing in this
      // class connects the tabs to the pager.
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textAddFamilyMember;
      TextView textAddFamilyMember = rootView.findViewById(id);
      if (textAddFamilyMember == null) {
        break missingId;
      }

      id = R.id.textExpiry;
      TextView textExpiry = rootView.findViewById(id);
      if (textExpiry == null) {
        break missingId;
      }

      id = R.id.textFamilyOwner;
      TextView textFamilyOwner = rootView.findViewById(id);
      if (textFamilyOwner == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPhoneNumber;
      TextView textPhoneNumber = rootView.findViewById(id);
      if (textPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = rootView.findViewById(id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textWelcome;
      TextView textWelcome = rootView.findViewById(id);
      if (textWelcome == null) {
        break missingId;
      }

      // The generic findViewById result is cast to CustomViewPager on assignment. A view of
      // another class under this id throws ClassCastException here rather than reaching the
      // missing-view error.
      id = R.id.viewPager;
      CustomViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only when none of the 27 lookups broke out, so each argument is non-null. A root that
      // is not a LinearLayout throws ClassCastException at this point.
      return new FragmentProfileV2Binding((LinearLayout) rootView, comanyLogoImage,
          companyUserView, companyUserView1, familyMemberLayout, imageAboutArrow, imageBanner,
          imageInvitationArrow, imageManageSubscription, imagePersonalInfoArrow, imageRedemArrow,
          imageRefresh, invitationLayout, layoutChangeLanguage, layoutStatus,
          manageSubscriptionLayout, personalInfoLayout, redemHistoryLayout, scrollView, tabLayout,
          textAddFamilyMember, textExpiry, textFamilyOwner, textName, textPhoneNumber, textStatus,
          textWelcome, viewPager);
    }
    // Converts the id left by the failing lookup into its package:type/entry name. A missing
    // textWelcome therefore yields a name ending in id/textWelcome.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as a NullPointerException carrying that readable name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
