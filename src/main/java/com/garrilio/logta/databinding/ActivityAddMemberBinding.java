/*
 * Holds typed references to the views of the activity_add_member layout, whose root is a
 * RelativeLayout, unlike the LinearLayout roots of the other bindings. It covers a panel, a button
 * row, a phone field, back and logo images, add and later rows, and three labels. inflate produces
 * a detached tree, attaches it only on request, and delegates to bind. bind looks up the ten views
 * in a fixed order and throws NullPointerException naming the first one absent.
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

public final class ActivityAddMemberBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addMemberPanel;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final LinearLayout layoutLater;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textCountryCode;

  /**
   * Private, so instances exist only after bind has found all ten views.
   */
  private ActivityAddMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addMemberPanel, @NonNull LinearLayout buttonLayout,
      @NonNull EditText editPhoneNumber, @NonNull ImageView imageBack,
      @NonNull ImageView imageLogo, @NonNull LinearLayout layoutAdd,
      @NonNull LinearLayout layoutLater, @NonNull TextView textCancel,
      @NonNull TextView textCategoryName, @NonNull TextView textCountryCode) {
    this.rootView = rootView;
    this.addMemberPanel = addMemberPanel;
    this.buttonLayout = buttonLayout;
    this.editPhoneNumber = editPhoneNumber;
    this.imageBack = imageBack;
    this.imageLogo = imageLogo;
    this.layoutAdd = layoutAdd;
    this.layoutLater = layoutLater;
    this.textCancel = textCancel;
    this.textCategoryName = textCategoryName;
    this.textCountryCode = textCountryCode;
  }

  /**
   * Returns the root as a RelativeLayout rather than a plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added manually, so bind receives the layout's own root
    // and not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMemberBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks here with id still naming that view, which skips the constructor
    // call.
    missingId: {
      // Checked first. If addMemberPanel and textCancel are both missing, only addMemberPanel is
      // reported.
      id = R.id.addMemberPanel;
      LinearLayout addMemberPanel = rootView.findViewById(id);
      if (addMemberPanel == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.editPhoneNumber;
      EditText editPhoneNumber = rootView.findViewById(id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layoutAdd;
      LinearLayout layoutAdd = rootView.findViewById(id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layoutLater;
      LinearLayout layoutLater = rootView.findViewById(id);
      if (layoutLater == null) {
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

      id = R.id.textCountryCode;
      TextView textCountryCode = rootView.findViewById(id);
      if (textCountryCode == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a RelativeLayout, for example a layout whose root was changed to a LinearLayout.
      return new ActivityAddMemberBinding((RelativeLayout) rootView, addMemberPanel, buttonLayout,
          editPhoneNumber, imageBack, imageLogo, layoutAdd, layoutLater, textCancel,
          textCategoryName, textCountryCode);
    }
    // Looks up the full resource name for the id left by the break. A missing layoutLater gives a
    // message ending in id/layoutLater.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
