/*
 * Binds the profile settings screen's layout to typed view references. It inflates
 * R.layout.fragment_profile_settings_v2, or takes a root that is already inflated, looks up each
 * required child by id, and hands them all to one immutable holder. Both inflate methods end in
 * bind, so every instance passes the same null checks and reaches the same error path. Callers
 * read the public fields to wire clicks and text, and pass getRoot() to whatever hosts the screen.
 * Construction either yields a holder with every reference set or throws, so no partly filled
 * holder exists.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class FragmentProfileSettingsV2Binding implements ViewBinding {
  /**
   * The top-level view of the inflated layout. It is private and reached only through getRoot(),
   * while the child references below are public final fields assigned once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutLayout;

  @NonNull
  public final RelativeLayout familyMemberLayout;

  @NonNull
  public final RelativeLayout helpLayout;

  @NonNull
  public final ImageView imageAboutArrow;

  @NonNull
  public final ImageView imageFamilyArrow;

  @NonNull
  public final ImageView imageFeedArrow;

  @NonNull
  public final ImageView imageHelpArrow;

  @NonNull
  public final ImageView imageManageSubscription;

  @NonNull
  public final ImageView imagePrizeTicketArrow;

  @NonNull
  public final ImageView imagePurchaseArrow;

  @NonNull
  public final ImageView imageRedemptionArrow;

  @NonNull
  public final ImageView imageSendInvitation;

  @NonNull
  public final RelativeLayout manageFeedLayout;

  @NonNull
  public final RelativeLayout manageSubscriptionLayout;

  @NonNull
  public final LinearLayout personalInfoLayout;

  @NonNull
  public final RelativeLayout prizeTicketLayout;

  @NonNull
  public final RelativeLayout purchaseHistoryLayout;

  @NonNull
  public final RelativeLayout redemptionHistoryLayout;

  @NonNull
  public final RelativeLayout sendInvitationLayout;

  @NonNull
  public final RelativeLayout signOutLayout;

  @NonNull
  public final TextView textEdit;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhoneNumber;

  @NonNull
  public final TextView textVersionName;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The constructor stores the references as given and does no checks of its own.
   */
  private FragmentProfileSettingsV2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout aboutLayout, @NonNull RelativeLayout familyMemberLayout,
      @NonNull RelativeLayout helpLayout, @NonNull ImageView imageAboutArrow,
      @NonNull ImageView imageFamilyArrow, @NonNull ImageView imageFeedArrow,
      @NonNull ImageView imageHelpArrow, @NonNull ImageView imageManageSubscription,
      @NonNull ImageView imagePrizeTicketArrow, @NonNull ImageView imagePurchaseArrow,
      @NonNull ImageView imageRedemptionArrow, @NonNull ImageView imageSendInvitation,
      @NonNull RelativeLayout manageFeedLayout, @NonNull RelativeLayout manageSubscriptionLayout,
      @NonNull LinearLayout personalInfoLayout, @NonNull RelativeLayout prizeTicketLayout,
      @NonNull RelativeLayout purchaseHistoryLayout,
      @NonNull RelativeLayout redemptionHistoryLayout,
      @NonNull RelativeLayout sendInvitationLayout, @NonNull RelativeLayout signOutLayout,
      @NonNull TextView textEdit, @NonNull TextView textName, @NonNull TextView textPhoneNumber,
      @NonNull TextView textVersionName) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.familyMemberLayout = familyMemberLayout;
    this.helpLayout = helpLayout;
    this.imageAboutArrow = imageAboutArrow;
    this.imageFamilyArrow = imageFamilyArrow;
    this.imageFeedArrow = imageFeedArrow;
    this.imageHelpArrow = imageHelpArrow;
    this.imageManageSubscription = imageManageSubscription;
    this.imagePrizeTicketArrow = imagePrizeTicketArrow;
    this.imagePurchaseArrow = imagePurchaseArrow;
    this.imageRedemptionArrow = imageRedemptionArrow;
    this.imageSendInvitation = imageSendInvitation;
    this.manageFeedLayout = manageFeedLayout;
    this.manageSubscriptionLayout = manageSubscriptionLayout;
    this.personalInfoLayout = personalInfoLayout;
    this.prizeTicketLayout = prizeTicketLayout;
    this.purchaseHistoryLayout = purchaseHistoryLayout;
    this.redemptionHistoryLayout = redemptionHistoryLayout;
    this.sendInvitationLayout = sendInvitationLayout;
    this.signOutLayout = signOutLayout;
    this.textEdit = textEdit;
    this.textName = textName;
    this.textPhoneNumber = textPhoneNumber;
    this.textVersionName = textVersionName;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * casting. This holds because bind casts the root to LinearLayout before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so LayoutInflater builds no layout params for the root
   * from a container. The caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentProfileSettingsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentProfileSettingsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than the parent, and bind needs that
    // root. Passing the parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_profile_settings_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only once the root has already been added
    // to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, and findViewById also checks the root
   * itself. The root must be a LinearLayout; otherwise the final cast throws ClassCastException
   * after every lookup has passed.
   */
  @NonNull
  public static FragmentProfileSettingsV2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out with that id for the error.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one id is ever reported.
    // For example, if both helpLayout and textName are absent, the error names helpLayout because
    // it is checked earlier.
    missingId: {
      id = R.id.aboutLayout;
      RelativeLayout aboutLayout = rootView.findViewById(id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.familyMemberLayout;
      RelativeLayout familyMemberLayout = rootView.findViewById(id);
      if (familyMemberLayout == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      RelativeLayout helpLayout = rootView.findViewById(id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.imageAboutArrow;
      ImageView imageAboutArrow = rootView.findViewById(id);
      if (imageAboutArrow == null) {
        break missingId;
      }

      id = R.id.imageFamilyArrow;
      ImageView imageFamilyArrow = rootView.findViewById(id);
      if (imageFamilyArrow == null) {
        break missingId;
      }

      id = R.id.imageFeedArrow;
      ImageView imageFeedArrow = rootView.findViewById(id);
      if (imageFeedArrow == null) {
        break missingId;
      }

      id = R.id.imageHelpArrow;
      ImageView imageHelpArrow = rootView.findViewById(id);
      if (imageHelpArrow == null) {
        break missingId;
      }

      id = R.id.imageManageSubscription;
      ImageView imageManageSubscription = rootView.findViewById(id);
      if (imageManageSubscription == null) {
        break missingId;
      }

      id = R.id.imagePrizeTicketArrow;
      ImageView imagePrizeTicketArrow = rootView.findViewById(id);
      if (imagePrizeTicketArrow == null) {
        break missingId;
      }

      id = R.id.imagePurchaseArrow;
      ImageView imagePurchaseArrow = rootView.findViewById(id);
      if (imagePurchaseArrow == null) {
        break missingId;
      }

      id = R.id.imageRedemptionArrow;
      ImageView imageRedemptionArrow = rootView.findViewById(id);
      if (imageRedemptionArrow == null) {
        break missingId;
      }

      id = R.id.imageSendInvitation;
      ImageView imageSendInvitation = rootView.findViewById(id);
      if (imageSendInvitation == null) {
        break missingId;
      }

      id = R.id.manageFeedLayout;
      RelativeLayout manageFeedLayout = rootView.findViewById(id);
      if (manageFeedLayout == null) {
        break missingId;
      }

      id = R.id.manageSubscriptionLayout;
      RelativeLayout manageSubscriptionLayout = rootView.findViewById(id);
      if (manageSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.personalInfoLayout;
      // This row is requested as a LinearLayout, unlike the RelativeLayout rows around it. If the
      // layout held a view of another class under this id, the assignment would throw
      // ClassCastException instead of breaking to the error below.
      LinearLayout personalInfoLayout = rootView.findViewById(id);
      if (personalInfoLayout == null) {
        break missingId;
      }

      id = R.id.prizeTicketLayout;
      RelativeLayout prizeTicketLayout = rootView.findViewById(id);
      if (prizeTicketLayout == null) {
        break missingId;
      }

      id = R.id.purchaseHistoryLayout;
      RelativeLayout purchaseHistoryLayout = rootView.findViewById(id);
      if (purchaseHistoryLayout == null) {
        break missingId;
      }

      id = R.id.redemptionHistoryLayout;
      RelativeLayout redemptionHistoryLayout = rootView.findViewById(id);
      if (redemptionHistoryLayout == null) {
        break missingId;
      }

      id = R.id.sendInvitationLayout;
      RelativeLayout sendInvitationLayout = rootView.findViewById(id);
      if (sendInvitationLayout == null) {
        break missingId;
      }

      id = R.id.signOutLayout;
      RelativeLayout signOutLayout = rootView.findViewById(id);
      if (signOutLayout == null) {
        break missingId;
      }

      id = R.id.textEdit;
      TextView textEdit = rootView.findViewById(id);
      if (textEdit == null) {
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

      id = R.id.textVersionName;
      TextView textVersionName = rootView.findViewById(id);
      if (textVersionName == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null, so every reference passed to the
      // constructor is set.
      return new FragmentProfileSettingsV2Binding((LinearLayout) rootView, aboutLayout,
          familyMemberLayout, helpLayout, imageAboutArrow, imageFamilyArrow, imageFeedArrow,
          imageHelpArrow, imageManageSubscription, imagePrizeTicketArrow, imagePurchaseArrow,
          imageRedemptionArrow, imageSendInvitation, manageFeedLayout, manageSubscriptionLayout,
          personalInfoLayout, prizeTicketLayout, purchaseHistoryLayout, redemptionHistoryLayout,
          sendInvitationLayout, signOutLayout, textEdit, textName, textPhoneNumber,
          textVersionName);
    }
    // getResourceName turns the numeric id into its package:type/entry name. A missing textName
    // therefore produces a message ending in id/textName rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, so whoever sees it learns
    // which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
