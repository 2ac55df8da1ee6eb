/*
 * Binds the nineteen child views of the activity_billing_info layout, five EditText fields, seven
 * TextViews, three ImageViews, two LinearLayouts and two RelativeLayouts, into one object whose
 * fields are final and non-null. inflate builds the tree, optionally attaches it, and hands it to
 * bind; bind checks every id in a fixed order, and only after all are found does it call the
 * private constructor. Callers therefore either get a complete binding or a NullPointerException
 * naming the first missing id, never a partly filled one.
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

public final class ActivityBillingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cityDownArray;

  @NonNull
  public final RelativeLayout cityLayout;

  @NonNull
  public final ImageView downArray;

  @NonNull
  public final EditText editAddress;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editPostalCode;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout layoutProceed;

  @NonNull
  public final RelativeLayout regionLayout;

  @NonNull
  public final LinearLayout reportIssueLayout;

  @NonNull
  public final TextView textCity;

  @NonNull
  public final TextView textCountry;

  /**
   * Declared as EditText, like textLastName, while other text-prefixed fields are TextView; the
   * layout must use an EditText, or a subclass of it, for these ids.
   */
  @NonNull
  public final EditText textFirstName;

  @NonNull
  public final EditText textLastName;

  @NonNull
  public final TextView textMessageArabic;

  @NonNull
  public final TextView textMessageEnglish;

  @NonNull
  public final TextView textPhoneNumber;

  @NonNull
  public final TextView textRegion;

  @NonNull
  public final TextView textReportIssue;

  /**
   * Private, so instances come only from bind after every lookup succeeded; it stores the
   * references and checks nothing itself.
   */
  private ActivityBillingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cityDownArray, @NonNull RelativeLayout cityLayout,
      @NonNull ImageView downArray, @NonNull EditText editAddress, @NonNull EditText editEmail,
      @NonNull EditText editPostalCode, @NonNull ImageView imageBack,
      @NonNull LinearLayout layoutProceed, @NonNull RelativeLayout regionLayout,
      @NonNull LinearLayout reportIssueLayout, @NonNull TextView textCity,
      @NonNull TextView textCountry, @NonNull EditText textFirstName,
      @NonNull EditText textLastName, @NonNull TextView textMessageArabic,
      @NonNull TextView textMessageEnglish, @NonNull TextView textPhoneNumber,
      @NonNull TextView textRegion, @NonNull TextView textReportIssue) {
    this.rootView = rootView;
    this.cityDownArray = cityDownArray;
    this.cityLayout = cityLayout;
    this.downArray = downArray;
    this.editAddress = editAddress;
    this.editEmail = editEmail;
    this.editPostalCode = editPostalCode;
    this.imageBack = imageBack;
    this.layoutProceed = layoutProceed;
    this.regionLayout = regionLayout;
    this.reportIssueLayout = reportIssueLayout;
    this.textCity = textCity;
    this.textCountry = textCountry;
    this.textFirstName = textFirstName;
    this.textLastName = textLastName;
    this.textMessageArabic = textMessageArabic;
    this.textMessageEnglish = textMessageEnglish;
    this.textPhoneNumber = textPhoneNumber;
    this.textRegion = textRegion;
    this.textReportIssue = textReportIssue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attach is false; a given parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.activity_billing_info, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillingInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cityDownArray;
      // Each lookup is assigned straight to its declared type, so a view of another type under
      // this id throws ClassCastException instead of breaking out.
      ImageView cityDownArray = rootView.findViewById(id);
      if (cityDownArray == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      RelativeLayout cityLayout = rootView.findViewById(id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.downArray;
      ImageView downArray = rootView.findViewById(id);
      if (downArray == null) {
        break missingId;
      }

      id = R.id.editAddress;
      EditText editAddress = rootView.findViewById(id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editEmail;
      EditText editEmail = rootView.findViewById(id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editPostalCode;
      EditText editPostalCode = rootView.findViewById(id);
      if (editPostalCode == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.layoutProceed;
      LinearLayout layoutProceed = rootView.findViewById(id);
      if (layoutProceed == null) {
        break missingId;
      }

      id = R.id.regionLayout;
      RelativeLayout regionLayout = rootView.findViewById(id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.reportIssueLayout;
      LinearLayout reportIssueLayout = rootView.findViewById(id);
      if (reportIssueLayout == null) {
        break missingId;
      }

      id = R.id.textCity;
      TextView textCity = rootView.findViewById(id);
      if (textCity == null) {
        break missingId;
      }

      id = R.id.textCountry;
      TextView textCountry = rootView.findViewById(id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.textFirstName;
      // The EditText assignment means a plain TextView with this id fails with ClassCastException,
      // not with the missing-view message.
      EditText textFirstName = rootView.findViewById(id);
      if (textFirstName == null) {
        break missingId;
      }

      id = R.id.textLastName;
      EditText textLastName = rootView.findViewById(id);
      if (textLastName == null) {
        break missingId;
      }

      id = R.id.textMessageArabic;
      TextView textMessageArabic = rootView.findViewById(id);
      if (textMessageArabic == null) {
        break missingId;
      }

      id = R.id.textMessageEnglish;
      TextView textMessageEnglish = rootView.findViewById(id);
      if (textMessageEnglish == null) {
        break missingId;
      }

      id = R.id.textPhoneNumber;
      TextView textPhoneNumber = rootView.findViewById(id);
      if (textPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textRegion;
      TextView textRegion = rootView.findViewById(id);
      if (textRegion == null) {
        break missingId;
      }

      id = R.id.textReportIssue;
      TextView textReportIssue = rootView.findViewById(id);
      if (textReportIssue == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several neighbours share a type,
      // such as editAddress, editEmail and editPostalCode, so a swap would still compile and put
      // the wrong view in a field.
      return new ActivityBillingInfoBinding((LinearLayout) rootView, cityDownArray, cityLayout,
          downArray, editAddress, editEmail, editPostalCode, imageBack, layoutProceed, regionLayout,
          reportIssueLayout, textCity, textCountry, textFirstName, textLastName, textMessageArabic,
          textMessageEnglish, textPhoneNumber, textRegion, textReportIssue);
    }
    // Lookups stop at the first null, so a layout lacking both editEmail and textRegion reports
    // only editEmail; after it is added, the next bind reports textRegion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
