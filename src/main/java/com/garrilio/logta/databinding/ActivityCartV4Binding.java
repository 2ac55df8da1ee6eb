/*
 * Builds a typed holder for the activity_cart_v4 layout. The holder keeps direct references to the
 * layout's root LinearLayout, 27 child views and one nested binding for the included package
 * container. The inflate overloads inflate the layout and delegate to bind. bind looks up each
 * required ID in a fixed order and constructs the instance only when every lookup succeeds.
 * Otherwise it throws a NullPointerException that names the first ID it could not find. Instances
 * are immutable holders: all fields are final and set once by the private constructor.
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
 * A view binding class for the layout activity_cart_v4. It provides direct
 * access to all the views that pertain to the IDs in that layout.
 */
@SuppressWarnings("ALL")
public final class ActivityCartV4Binding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout. It is exposed through getRoot, typically for
   * setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Holds a nested binding, not a view. bind creates it by passing the view found under
   * R.id.packageContainer to PackagesLayoutBinding.bind, so the included layout's views are
   * accessed through this object.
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
  public final TextView textAddFamilyMember;

  @NonNull
  public final TextView textApply;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textCategoryName;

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

  private ActivityCartV4Binding(@NonNull LinearLayout rootView, @NonNull EditText editPromoCode,
      @NonNull LinearLayout familyMemberLayout, @NonNull RelativeLayout freeMembershipLayout,
      @NonNull ImageView imageBack, @NonNull ImageView imageBank, @NonNull ImageView imageCash,
      @NonNull ImageView imageFamilyArrow, @NonNull ImageView imageMada,
      @NonNull ImageView imageMasterCard, @NonNull ImageView imageVisa,
      @NonNull LinearLayout layoutCancel, @NonNull LinearLayout layoutCashPayment,
      @NonNull LinearLayout layoutProceed, @NonNull LinearLayout layoutStatus,
      @NonNull PackagesLayoutBinding packageContainer, @NonNull LinearLayout paymentTypeLayout,
      @NonNull TextView proceedText, @NonNull RelativeLayout promoCodeLayout,
      @NonNull LinearLayout reportIssueLayout, @NonNull TextView textAddFamilyMember,
      @NonNull TextView textApply, @NonNull TextView textCancel, @NonNull TextView textCategoryName,
      @NonNull TextView textExpiry, @NonNull TextView textFamilyOwner, @NonNull TextView textPending,
      @NonNull TextView textReportIssue, @NonNull TextView textStatus) {
    this.rootView = rootView;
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
    this.textAddFamilyMember = textAddFamilyMember;
    this.textApply = textApply;
    this.textCancel = textCancel;
    this.textCategoryName = textCategoryName;
    this.textExpiry = textExpiry;
    this.textFamilyOwner = textFamilyOwner;
    this.textPending = textPending;
    this.textReportIssue = textReportIssue;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns exactly the view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityCartV4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when the caller wants attaching. With true, LayoutInflater
    // would return the parent rather than this layout's root. The parent is still passed so the
    // root receives layout params suited to it.
    View root = inflater.inflate(R.layout.activity_cart_v4, parent, false);
    // Attachment happens here instead. Requesting it with a null parent throws a
    // NullPointerException at addView, so a parent is required whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation succeeds even if IDs are missing from the layout. The missing IDs are only
    // detected by bind.
    return bind(root);
  }

  @NonNull
  public static ActivityCartV4Binding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the ID of the failed lookup survives the break and
    // can be reported after the block.
    int id;
    // Each null result breaks out of this block, skipping the return and reaching the throw below.
    // Checks run in the written order and stop at the first gap: if both familyMemberLayout and
    // textStatus are missing, only familyMemberLayout is named. findViewById searches the root and
    // everything beneath it.
    missingId: {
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
      // Looked up as a plain View, because its binding class comes from the included layout.
      View packageContainer = rootView.findViewById(id);
      if (packageContainer == null) {
        break missingId;
      }
      // The nested bind runs here, in the middle of the sequence. A failure inside it is raised
      // before the IDs that follow are checked.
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

      // Reached only when every lookup succeeded. A root that is not a LinearLayout fails this
      // cast with ClassCastException rather than the missing-view exception.
      return new ActivityCartV4Binding((LinearLayout) rootView, editPromoCode, familyMemberLayout,
          freeMembershipLayout, imageBack, imageBank, imageCash, imageFamilyArrow, imageMada,
          imageMasterCard, imageVisa, layoutCancel, layoutCashPayment, layoutProceed, layoutStatus,
          binding_packageContainer, paymentTypeLayout, proceedText, promoCodeLayout,
          reportIssueLayout, textAddFamilyMember, textApply, textCancel, textCategoryName,
          textExpiry, textFamilyOwner, textPending, textReportIssue, textStatus);
    }
    // Converts the failing numeric ID into its package:type/entry name. For example, a missing
    // textStatus gives "com.garrilio.logta:id/textStatus".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends bind with a NullPointerException carrying that name. No partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
