/*
 * Binds the layout resource activity_cart_v4_v2 to typed view references. Both inflate methods
 * inflate that layout and pass its root to bind. bind looks up each required view by id, wraps the
 * two included sub-layouts in their own binding objects, and hands everything to the private
 * constructor. A caller keeps the returned object, shows getRoot() and reads the public final
 * fields directly. Nothing is looked up again after bind, so the fields keep pointing at the views
 * found at that moment. If a required view is absent, bind throws instead of returning a partly
 * filled object.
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
 * Holds one final reference per required view. The constructor is private and only bind calls it,
 * after a null check on every lookup, so no field of an existing instance is null.
 */
public final class ActivityCartV4V2Binding implements ViewBinding {
  /**
   * The layout's top view, cast to LinearLayout in bind. It is exposed only through getRoot, not
   * as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Keeps the binding object built from the view with id bannerView, not that view itself, so
   * callers reach the included content through this nested binding.
   */
  @NonNull
  public final CompanyBannerViewBinding bannerView;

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
   * As with bannerView, this holds the nested binding created from the view with id
   * packageContainer rather than the raw view.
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
  public final LinearLayout reportIssueLayout;

  @NonNull
  public final LinearLayout specialRegisterationView;

  @NonNull
  public final TextView textAddFamilyMember;

  @NonNull
  public final TextView textApply;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textCategoryName;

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

  private ActivityCartV4V2Binding(@NonNull LinearLayout rootView,
      @NonNull CompanyBannerViewBinding bannerView, @NonNull EditText editPromoCode,
      @NonNull LinearLayout familyMemberLayout, @NonNull RelativeLayout freeMembershipLayout,
      @NonNull ImageView imageBack, @NonNull ImageView imageBank, @NonNull ImageView imageCash,
      @NonNull ImageView imageFamilyArrow, @NonNull ImageView imageMada,
      @NonNull ImageView imageMasterCard, @NonNull ImageView imageVisa,
      @NonNull LinearLayout layoutCancel, @NonNull LinearLayout layoutCashPayment,
      @NonNull LinearLayout layoutProceed, @NonNull LinearLayout layoutStatus,
      @NonNull PackagesLayoutBinding packageContainer, @NonNull LinearLayout paymentTypeLayout,
      @NonNull TextView proceedText, @NonNull RelativeLayout promoCodeLayout,
      @NonNull LinearLayout reportIssueLayout, @NonNull LinearLayout specialRegisterationView,
      @NonNull TextView textAddFamilyMember, @NonNull TextView textApply,
      @NonNull TextView textCancel, @NonNull TextView textCategoryName,
      @NonNull TextView textEmployee, @NonNull TextView textExpiry,
      @NonNull TextView textFamilyOwner, @NonNull TextView textPending,
      @NonNull TextView textReportIssue, @NonNull TextView textStatus,
      @NonNull TextView textStudent) {
    this.rootView = rootView;
    this.bannerView = bannerView;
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
    this.reportIssueLayout = reportIssueLayout;
    this.specialRegisterationView = specialRegisterationView;
    this.textAddFamilyMember = textAddFamilyMember;
    this.textApply = textApply;
    this.textCancel = textCancel;
    this.textCategoryName = textCategoryName;
    this.textEmployee = textEmployee;
    this.textExpiry = textExpiry;
    this.textFamilyOwner = textFamilyOwner;
    this.textPending = textPending;
    this.textReportIssue = textReportIssue;
    this.textStatus = textStatus;
    this.textStudent = textStudent;
  }

  /**
   * Meets the ViewBinding contract by returning the root stored at construction, the same object
   * on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no layout params. The caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static ActivityCartV4V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartV4V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so that LayoutInflater returns the layout's own root rather
    // than parent. A non-null parent still supplies matching layout params, and any attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_cart_v4_v2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching. If a view is missing, the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any root, including one inflated elsewhere. The root must be a LinearLayout for the
   * final cast to succeed, and every id looked up below must exist somewhere under it.
   */
  @NonNull
  public static ActivityCartV4V2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A labeled block: each failed lookup breaks to the code after the block. That code runs only
    // on a miss, because the success path returns from inside.
    missingId: {
      id = R.id.bannerView;
      // findViewById checks rootView itself and then its descendants. If several views share an
      // id, the search uses whichever one it reaches first.
      View bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }
      // The raw view found above is passed to the nested binding's bind, and only the resulting
      // object is kept.
      CompanyBannerViewBinding binding_bannerView = CompanyBannerViewBinding.bind(bannerView);

      // Example: if this lookup returns null, id still equals R.id.editPromoCode and the break
      // skips every later lookup. That name is reported even if views checked afterwards are
      // missing too.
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
      View packageContainer = rootView.findViewById(id);
      if (packageContainer == null) {
        break missingId;
      }
      // The container view is kept only as a PackagesLayoutBinding, mirroring the bannerView
      // handling above.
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

      id = R.id.reportIssueLayout;
      LinearLayout reportIssueLayout = rootView.findViewById(id);
      if (reportIssueLayout == null) {
        break missingId;
      }

      id = R.id.specialRegisterationView;
      LinearLayout specialRegisterationView = rootView.findViewById(id);
      if (specialRegisterationView == null) {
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

      // Reached only when every lookup succeeded. The cast of rootView happens last, so a root of
      // the wrong type fails only after all the ids have been found.
      return new ActivityCartV4V2Binding((LinearLayout) rootView, binding_bannerView, editPromoCode,
          familyMemberLayout, freeMembershipLayout, imageBack, imageBank, imageCash,
          imageFamilyArrow, imageMada, imageMasterCard, imageVisa, layoutCancel, layoutCashPayment,
          layoutProceed, layoutStatus, binding_packageContainer, paymentTypeLayout, proceedText,
          promoCodeLayout, reportIssueLayout, specialRegisterationView, textAddFamilyMember,
          textApply, textCancel, textCategoryName, textEmployee, textExpiry, textFamilyOwner,
          textPending, textReportIssue, textStatus, textStudent);
    }
    // Converts the id of the failed lookup into its package:type/entry resource name, for example
    // one ending in id/textStudent. This call throws Resources.NotFoundException if the id has no
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
