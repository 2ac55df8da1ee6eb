/*
 * Binds the layout resource activity_cart_v5 to typed view references. Each inflate overload
 * inflates that layout and passes the root to bind. bind looks up the required views one at a
 * time, stops at the first missing one, and otherwise passes them all, with the two included
 * sub-layouts wrapped in their own bindings, to the private constructor. A caller uses getRoot()
 * as the content to show and reads the public final fields afterwards. Since the references are
 * captured once, later changes to the view tree are not reflected here. A missing view makes bind
 * throw a NullPointerException that names the missing id.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * Each public field is final and set only by the private constructor. Only bind reaches that
 * constructor, and it checks every view for null first, so an instance never holds a null
 * reference.
 */
public final class ActivityCartV5Binding implements ViewBinding {
  /**
   * The top LinearLayout of the inflated layout. getRoot returns it, and it has no public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding produced from the view with id bannerView, not the view object, so its
   * included content is reached through this nested binding.
   */
  @NonNull
  public final CompanyBannerViewBinding bannerView;

  @NonNull
  public final LinearLayout discountMsgLayout;

  @NonNull
  public final EditText editPromoCode;

  @NonNull
  public final LinearLayout familyMemberLayout;

  @NonNull
  public final RelativeLayout freeMembershipLayout;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageBank;

  @NonNull
  public final ImageView imageCash;

  @NonNull
  public final ImageView imageFamilyArrow;

  @NonNull
  public final ImageView imageMada;

  @NonNull
  public final ImageView imageMasterCard;

  @NonNull
  public final ImageView imageVisa;

  @NonNull
  public final LinearLayout layoutCancel;

  @NonNull
  public final LinearLayout layoutCashPayment;

  @NonNull
  public final LinearLayout layoutProceed;

  @NonNull
  public final LinearLayout layoutStatus;

  /**
   * Like bannerView, this is the nested binding made from the view with id packageContainer, not
   * that view.
   */
  @NonNull
  public final PackagesLayoutBinding packageContainer;

  @NonNull
  public final LinearLayout paymentTypeLayout;

  @NonNull
  public final TextView proceedText;

  @NonNull
  public final RelativeLayout promoCodeLayout;

  @NonNull
  public final LinearLayout registerAsOrgLayout;

  @NonNull
  public final LinearLayout reportIssueLayout;

  @NonNull
  public final TextView textAddFamilyMember;

  @NonNull
  public final TextView textApply;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textDiscountMessage;

  @NonNull
  public final TextView textEmployee;

  @NonNull
  public final TextView textExpiry;

  @NonNull
  public final TextView textFamilyOwner;

  @NonNull
  public final TextView textPending;

  @NonNull
  public final TextView textReportIssue;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textStudent;

  /**
   * Assigns fields and nothing else. The null checks it relies on are done in bind, before this is
   * ever called.
   */
  private ActivityCartV5Binding(@NonNull LinearLayout rootView,
      @NonNull CompanyBannerViewBinding bannerView, @NonNull LinearLayout discountMsgLayout,
      @NonNull EditText editPromoCode, @NonNull LinearLayout familyMemberLayout,
      @NonNull RelativeLayout freeMembershipLayout, @NonNull ImageView imageBack,
      @NonNull ImageView imageBank, @NonNull ImageView imageCash,
      @NonNull ImageView imageFamilyArrow, @NonNull ImageView imageMada,
      @NonNull ImageView imageMasterCard, @NonNull ImageView imageVisa,
      @NonNull LinearLayout layoutCancel, @NonNull LinearLayout layoutCashPayment,
      @NonNull LinearLayout layoutProceed, @NonNull LinearLayout layoutStatus,
      @NonNull PackagesLayoutBinding packageContainer, @NonNull LinearLayout paymentTypeLayout,
      @NonNull TextView proceedText, @NonNull RelativeLayout promoCodeLayout,
      @NonNull LinearLayout registerAsOrgLayout, @NonNull LinearLayout reportIssueLayout,
      @NonNull TextView textAddFamilyMember, @NonNull TextView textApply,
      @NonNull TextView textCancel, @NonNull TextView textCategoryName,
      @NonNull TextView textDiscountMessage, @NonNull TextView textEmployee,
      @NonNull TextView textExpiry, @NonNull TextView textFamilyOwner,
      @NonNull TextView textPending, @NonNull TextView textReportIssue,
      @NonNull TextView textStatus, @NonNull TextView textStudent) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.discountMsgLayout = discountMsgLayout;
    this.editPromoCode = editPromoCode;
    this.familyMemberLayout = familyMemberLayout;
    this.freeMembershipLayout = freeMembershipLayout;
    this.imageBack = imageBack;
    this.imageBank = imageBank;
    this.imageCash = imageCash;
    this.imageFamilyArrow = imageFamilyArrow;
    this.imageMada = imageMada;
    this.imageMasterCard = imageMasterCard;
    this.imageVisa = imageVisa;
    this.layoutCancel = layoutCancel;
    this.layoutCashPayment = layoutCashPayment;
    this.layoutProceed = layoutProceed;
    this.layoutStatus = layoutStatus;
    this.packageContainer = packageContainer;
    this.paymentTypeLayout = paymentTypeLayout;
    this.proceedText = proceedText;
    this.promoCodeLayout = promoCodeLayout;
    this.registerAsOrgLayout = registerAsOrgLayout;
    this.reportIssueLayout = reportIssueLayout;
    this.textAddFamilyMember = textAddFamilyMember;
    this.textApply = textApply;
    this.textCancel = textCancel;
    this.textCategoryName = textCategoryName;
    this.textDiscountMessage = textDiscountMessage;
    this.textEmployee = textEmployee;
    this.textExpiry = textExpiry;
    this.textFamilyOwner = textFamilyOwner;
    this.textPending = textPending;
    this.textReportIssue = textReportIssue;
    this.textStatus = textStatus;
    this.textStudent = textStudent;
  }

  /**
   * Returns the root captured at construction, the same instance on every call, as the ViewBinding
   * interface requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so no layout params are built for the root from its layout_ attributes.
   * Attaching the root to a container is left to the caller.
   */
  @NonNull
  public static ActivityCartV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's root rather than
    // parent. A supplied parent still determines the layout params the root receives.
    View root = inflater.inflate(R.layout.activity_cart_v5, parent, false);
    // A true attachToParent needs a non-null parent, because addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding. If bind then throws, the root stays added to parent.
    return bind(root);
  }

  /**
   * Works on any root, such as one inflated by other code. The root must be a LinearLayout, or the
   * cast at the end throws ClassCastException, and each id below must be present under it.
   */
  @NonNull
  public static ActivityCartV5Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: a break on any null lookup jumps past the return to the exception code. That
    // code is therefore reached only when some view is missing.
    missingId: {
      id = R.id.bannerView;
      // findViewById matches rootView itself as well as its descendants. With duplicate ids, the
      // first view the search reaches wins.
      View bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }
      // Only the nested binding created from this view is kept, and the raw view is dropped.
      CompanyBannerViewBinding binding_bannerView = CompanyBannerViewBinding.bind(bannerView);

      // Lookups run in alphabetical order of the field names, which decides what gets reported
      // when several views are missing. With both discountMsgLayout and textStudent absent, id
      // holds R.id.discountMsgLayout at the break, so that name appears in the message.
      id = R.id.discountMsgLayout;
      LinearLayout discountMsgLayout = rootView.findViewById(id);
      if (discountMsgLayout == null) {
        break missingId;
      }

      id = R.id.editPromoCode;
      EditText editPromoCode = rootView.findViewById(id);
      if (editPromoCode == null) {
        break missingId;
      }

      id = R.id.familyMemberLayout;
      LinearLayout familyMemberLayout = rootView.findViewById(id);
      if (familyMemberLayout == null) {
        break missingId;
      }

      id = R.id.freeMembershipLayout;
      RelativeLayout freeMembershipLayout = rootView.findViewById(id);
      if (freeMembershipLayout == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageBank;
      ImageView imageBank = rootView.findViewById(id);
      if (imageBank == null) {
        break missingId;
      }

      id = R.id.imageCash;
      ImageView imageCash = rootView.findViewById(id);
      if (imageCash == null) {
        break missingId;
      }

      id = R.id.imageFamilyArrow;
      ImageView imageFamilyArrow = rootView.findViewById(id);
      if (imageFamilyArrow == null) {
        break missingId;
      }

      id = R.id.imageMada;
      ImageView imageMada = rootView.findViewById(id);
      if (imageMada == null) {
        break missingId;
      }

      id = R.id.imageMasterCard;
      ImageView imageMasterCard = rootView.findViewById(id);
      if (imageMasterCard == null) {
        break missingId;
      }

      id = R.id.imageVisa;
      ImageView imageVisa = rootView.findViewById(id);
      if (imageVisa == null) {
        break missingId;
      }

      id = R.id.layoutCancel;
      LinearLayout layoutCancel = rootView.findViewById(id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.layoutCashPayment;
      LinearLayout layoutCashPayment = rootView.findViewById(id);
      if (layoutCashPayment == null) {
        break missingId;
      }

      id = R.id.layoutProceed;
      LinearLayout layoutProceed = rootView.findViewById(id);
      if (layoutProceed == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = rootView.findViewById(id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.packageContainer;
      // Looked up as a plain View because only the nested binding below needs its concrete type.
      View packageContainer = rootView.findViewById(id);
      if (packageContainer == null) {
        break missingId;
      }
      // The container is stored only as a PackagesLayoutBinding, like bannerView above.
      PackagesLayoutBinding binding_packageContainer = PackagesLayoutBinding.bind(packageContainer);

      id = R.id.paymentTypeLayout;
      LinearLayout paymentTypeLayout = rootView.findViewById(id);
      if (paymentTypeLayout == null) {
        break missingId;
      }

      id = R.id.proceedText;
      TextView proceedText = rootView.findViewById(id);
      if (proceedText == null) {
        break missingId;
      }

      id = R.id.promoCodeLayout;
      RelativeLayout promoCodeLayout = rootView.findViewById(id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.registerAsOrgLayout;
      LinearLayout registerAsOrgLayout = rootView.findViewById(id);
      if (registerAsOrgLayout == null) {
        break missingId;
      }

      id = R.id.reportIssueLayout;
      LinearLayout reportIssueLayout = rootView.findViewById(id);
      if (reportIssueLayout == null) {
        break missingId;
      }

      id = R.id.textAddFamilyMember;
      TextView textAddFamilyMember = rootView.findViewById(id);
      if (textAddFamilyMember == null) {
        break missingId;
      }

      id = R.id.textApply;
      TextView textApply = rootView.findViewById(id);
      if (textApply == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textDiscountMessage;
      TextView textDiscountMessage = rootView.findViewById(id);
      if (textDiscountMessage == null) {
        break missingId;
      }

      id = R.id.textEmployee;
      TextView textEmployee = rootView.findViewById(id);
      if (textEmployee == null) {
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

      id = R.id.textPending;
      TextView textPending = rootView.findViewById(id);
      if (textPending == null) {
        break missingId;
      }

      id = R.id.textReportIssue;
      TextView textReportIssue = rootView.findViewById(id);
      if (textReportIssue == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = rootView.findViewById(id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textStudent;
      TextView textStudent = rootView.findViewById(id);
      if (textStudent == null) {
        break missingId;
      }

      // Reached only after every lookup has returned a view. The cast to LinearLayout comes last,
      // so a root of another type fails only after all ids have been found.
      return new ActivityCartV5Binding((LinearLayout) rootView, binding_bannerView,
          discountMsgLayout, editPromoCode, familyMemberLayout, freeMembershipLayout, imageBack,
          imageBank, imageCash, imageFamilyArrow, imageMada, imageMasterCard, imageVisa,
          layoutCancel, layoutCashPayment, layoutProceed, layoutStatus, binding_packageContainer,
          paymentTypeLayout, proceedText, promoCodeLayout, registerAsOrgLayout, reportIssueLayout,
          textAddFamilyMember, textApply, textCancel, textCategoryName, textDiscountMessage,
          textEmployee, textExpiry, textFamilyOwner, textPending, textReportIssue, textStatus,
          textStudent);
    }
    // Turns the last attempted id into its package:type/entry resource name, for example one
    // ending in id/textStudent. An id with no resource entry makes this throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
