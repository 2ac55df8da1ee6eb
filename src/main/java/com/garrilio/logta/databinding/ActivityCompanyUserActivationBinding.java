/*
 * Binds the company-user activation layout, giving typed access to its code field, activation
 * texts, logo image, progress bar and several nested LinearLayouts. Both inflate overloads funnel
 * into bind, which resolves each child by ID in declaration order and throws on the first absent
 * one. pinContentLayout is not looked up: it aliases the root, so it and getRoot refer to the same
 * LinearLayout. The private constructor runs only after every lookup has succeeded, so no field of
 * a built instance is null.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityCompanyUserActivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activationCodeTextView;

  /**
   * Named comanyLogoImage here, and bind looks it up under the matching resource ID
   * R.id.comanyLogoImage.
   */
  @NonNull
  public final ImageView comanyLogoImage;

  @NonNull
  public final LinearLayout companyUserView;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final LinearLayout havingProblemView;

  /**
   * Assigned from the root in bind rather than found by ID, so it is identical to rootView.
   * Changes made through either field act on one view.
   */
  @NonNull
  public final LinearLayout pinContentLayout;

  @NonNull
  public final ProgressBar progressBarOnActivationScreen;

  @NonNull
  public final TextView textActivateTitle;

  @NonNull
  public final TextView textApply;

  @NonNull
  public final TextView textBack;

  @NonNull
  public final TextView textResendOTP;

  @NonNull
  public final TextView textSkip;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textWelcome;

  /**
   * Parameter order must mirror the argument list in bind. Eight of the parameters are TextViews,
   * so a reordering would still compile but attach text to the wrong fields.
   */
  private ActivityCompanyUserActivationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activationCodeTextView, @NonNull ImageView comanyLogoImage,
      @NonNull LinearLayout companyUserView, @NonNull EditText editCode,
      @NonNull LinearLayout havingProblemView, @NonNull LinearLayout pinContentLayout,
      @NonNull ProgressBar progressBarOnActivationScreen, @NonNull TextView textActivateTitle,
      @NonNull TextView textApply, @NonNull TextView textBack, @NonNull TextView textResendOTP,
      @NonNull TextView textSkip, @NonNull TextView textSubtitle, @NonNull TextView textWelcome) {
    this.rootView = rootView;
    this.activationCodeTextView = activationCodeTextView;
    this.comanyLogoImage = comanyLogoImage;
    this.companyUserView = companyUserView;
    this.editCode = editCode;
    this.havingProblemView = havingProblemView;
    this.pinContentLayout = pinContentLayout;
    this.progressBarOnActivationScreen = progressBarOnActivationScreen;
    this.textActivateTitle = textActivateTitle;
    this.textApply = textApply;
    this.textBack = textBack;
    this.textResendOTP = textResendOTP;
    this.textSkip = textSkip;
    this.textSubtitle = textSubtitle;
    this.textWelcome = textWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyUserActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyUserActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the method gets the inflated root back instead of parent and can run bind
    // on it.
    View root = inflater.inflate(R.layout.activity_company_user_activation, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyUserActivationBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the view that failed. If editCode resolves but havingProblemView does
    // not, the message names havingProblemView, and the progress bar and text views after it are
    // not searched.
    missingId: {
      id = R.id.activationCodeTextView;
      TextView activationCodeTextView = rootView.findViewById(id);
      if (activationCodeTextView == null) {
        break missingId;
      }

      // The resource ID carries the same spelling as the field.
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

      id = R.id.editCode;
      EditText editCode = rootView.findViewById(id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.havingProblemView;
      LinearLayout havingProblemView = rootView.findViewById(id);
      if (havingProblemView == null) {
        break missingId;
      }

      // The pin content layout is the root view itself.
      LinearLayout pinContentLayout = (LinearLayout) rootView;

      // id is reassigned here because the root alias above never set it. A missing progress bar is
      // therefore reported under its own ID, not under havingProblemView's.
      id = R.id.progressBarOnActivationScreen;
      ProgressBar progressBarOnActivationScreen = rootView.findViewById(id);
      if (progressBarOnActivationScreen == null) {
        break missingId;
      }

      id = R.id.textActivateTitle;
      TextView textActivateTitle = rootView.findViewById(id);
      if (textActivateTitle == null) {
        break missingId;
      }

      id = R.id.textApply;
      TextView textApply = rootView.findViewById(id);
      if (textApply == null) {
        break missingId;
      }

      id = R.id.textBack;
      TextView textBack = rootView.findViewById(id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.textResendOTP;
      TextView textResendOTP = rootView.findViewById(id);
      if (textResendOTP == null) {
        break missingId;
      }

      id = R.id.textSkip;
      TextView textSkip = rootView.findViewById(id);
      if (textSkip == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = rootView.findViewById(id);
      if (textSubtitle == null) {
        break missingId;
      }

      // Last lookup: once textWelcome is found, every required child has been resolved.
      id = R.id.textWelcome;
      TextView textWelcome = rootView.findViewById(id);
      if (textWelcome == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through pinContentLayout, as a child field. The
      // cast requires the layout's top-level view to be a LinearLayout.
      return new ActivityCompanyUserActivationBinding((LinearLayout) rootView,
          activationCodeTextView, comanyLogoImage, companyUserView, editCode, havingProblemView,
          pinContentLayout, progressBarOnActivationScreen, textActivateTitle, textApply, textBack,
          textResendOTP, textSkip, textSubtitle, textWelcome);
    }
    // The message names only the first missing view; later absent views stay unreported until that
    // one exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
