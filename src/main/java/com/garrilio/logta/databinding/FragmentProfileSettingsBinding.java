/*
 * Maps the fragment_profile_settings layout to twenty typed child view references plus its
 * LinearLayout root. Both inflate overloads inflate R.layout.fragment_profile_settings and pass
 * the result to bind. bind looks the views up in alphabetical field order and gives up at the
 * first missing one by throwing a NullPointerException that carries its resource name. A
 * successful bind hands every view to the private constructor, whose final fields are the
 * binding's only state; it adds no listeners and changes no view.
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

public final class FragmentProfileSettingsBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot. Because bind casts the given view, a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutLayout;

  @NonNull
  public final RelativeLayout familyMemberLayout;

  @NonNull
  public final RelativeLayout helpLayout;

  /**
   * imageAboutArrow and textPhoneNumber share their IDs with views in fragment_profile; the
   * lookups are scoped to the root given to bind, so the two bindings never pick up each other's
   * views.
   */
  @NonNull
  public final ImageView imageAboutArrow;

  @NonNull
  public final ImageView imageFamilyArrow;

  @NonNull
  public final ImageView imageFeedArrow;

  @NonNull
  public final ImageView imageHelpArrow;

  @NonNull
  public final ImageView imagePrizeTicketArrow;

  @NonNull
  public final ImageView imagePurchaseArrow;

  @NonNull
  public final ImageView imageRedemptionArrow;

  @NonNull
  public final RelativeLayout manageFeedLayout;

  /**
   * personalInfoLayout is the only LinearLayout among the child fields, while the other layout
   * entries are RelativeLayouts, so changing an element's type in the XML means changing its field
   * and its local here.
   */
  @NonNull
  public final LinearLayout personalInfoLayout;

  @NonNull
  public final RelativeLayout prizeTicketLayout;

  @NonNull
  public final RelativeLayout purchaseHistoryLayout;

  @NonNull
  public final RelativeLayout redemptionHistoryLayout;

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
   * Private, so every instance has passed through bind's null checks; the arguments are stored
   * unchanged.
   */
  private FragmentProfileSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout aboutLayout, @NonNull RelativeLayout familyMemberLayout,
      @NonNull RelativeLayout helpLayout, @NonNull ImageView imageAboutArrow,
      @NonNull ImageView imageFamilyArrow, @NonNull ImageView imageFeedArrow,
      @NonNull ImageView imageHelpArrow, @NonNull ImageView imagePrizeTicketArrow,
      @NonNull ImageView imagePurchaseArrow, @NonNull ImageView imageRedemptionArrow,
      @NonNull RelativeLayout manageFeedLayout, @NonNull LinearLayout personalInfoLayout,
      @NonNull RelativeLayout prizeTicketLayout,
      @NonNull RelativeLayout purchaseHistoryLayout,
      @NonNull RelativeLayout redemptionHistoryLayout, @NonNull RelativeLayout signOutLayout,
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
    this.imagePrizeTicketArrow = imagePrizeTicketArrow;
    this.imagePurchaseArrow = imagePurchaseArrow;
    this.imageRedemptionArrow = imageRedemptionArrow;
    this.manageFeedLayout = manageFeedLayout;
    this.personalInfoLayout = personalInfoLayout;
    this.prizeTicketLayout = prizeTicketLayout;
    this.purchaseHistoryLayout = purchaseHistoryLayout;
    this.redemptionHistoryLayout = redemptionHistoryLayout;
    this.signOutLayout = signOutLayout;
    this.textEdit = textEdit;
    this.textName = textName;
    this.textPhoneNumber = textPhoneNumber;
    this.textVersionName = textVersionName;
  }

  /**
   * Narrows ViewBinding.getRoot to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false, so no
    // container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the settings layout's own root for bind; a
    // non-null parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly. The view is attached before binding, so if bind throws, the view is still left in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the last attempted ID remains available once a break
    // jumps past the return.
    int id;
    // Twenty lookups run in order, and the first null result breaks out. If signOutLayout were
    // missing, the fifteen lookups before it succeed, id holds R.id.signOutLayout, and textEdit
    // through textVersionName are never looked up.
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

      id = R.id.manageFeedLayout;
      RelativeLayout manageFeedLayout = rootView.findViewById(id);
      if (manageFeedLayout == null) {
        break missingId;
      }

      id = R.id.personalInfoLayout;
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

      // Reached only after all twenty views were found; the LinearLayout cast on rootView is the
      // last check that can fail.
      return new FragmentProfileSettingsBinding((LinearLayout) rootView, aboutLayout,
          familyMemberLayout, helpLayout, imageAboutArrow, imageFamilyArrow, imageFeedArrow,
          imageHelpArrow, imagePrizeTicketArrow, imagePurchaseArrow, imageRedemptionArrow,
          manageFeedLayout, personalInfoLayout, prizeTicketLayout, purchaseHistoryLayout,
          redemptionHistoryLayout, signOutLayout, textEdit, textName, textPhoneNumber,
          textVersionName);
    }
    // getResourceName resolves the stored ID to its package-qualified name, which is appended to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
