/*
 * Wraps the free-member layout, whose top view is a RelativeLayout, in an object holding typed
 * references to its eleven views: five ImageViews, one LinearLayout and five TextViews. Either
 * inflate overload builds the view tree and hands its root to bind. bind finds every view by id
 * and calls the private constructor only after all eleven are found, so an instance never exists
 * with a null field. Callers then read the public final fields and getRoot, and nothing in the
 * object changes after construction.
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

public final class ActivityFreeMemberBinding implements ViewBinding {
  /**
   * Private and final, and exposed only through getRoot, so the ViewBinding contract hands back
   * exactly the view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageCopy;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView imageWhatsapp;

  @NonNull
  public final LinearLayout layoutChoosePromo;

  @NonNull
  public final TextView textArabic;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textEnglish;

  @NonNull
  public final TextView textPromoCode;

  @NonNull
  public final TextView textShareDesc;

  /**
   * Private, so bind is the only way in; the constructor does no null checks itself and relies on
   * bind having found every argument.
   */
  private ActivityFreeMemberBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBack,
      @NonNull ImageView imageCopy, @NonNull ImageView imageLogo, @NonNull ImageView imageShare,
      @NonNull ImageView imageWhatsapp, @NonNull LinearLayout layoutChoosePromo,
      @NonNull TextView textArabic, @NonNull TextView textCategoryName,
      @NonNull TextView textEnglish, @NonNull TextView textPromoCode,
      @NonNull TextView textShareDesc) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageCopy = imageCopy;
    this.imageLogo = imageLogo;
    this.imageShare = imageShare;
    this.imageWhatsapp = imageWhatsapp;
    this.layoutChoosePromo = layoutChoosePromo;
    this.textArabic = textArabic;
    this.textCategoryName = textCategoryName;
    this.textEnglish = textEnglish;
    this.textPromoCode = textPromoCode;
    this.textShareDesc = textShareDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and stays
    // detached; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater.inflate returns
    // the parent instead of the inflated root when it attaches. Inflating detached keeps root as
    // the layout's own top view for bind, while a non-null parent still supplies layout params.
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.activity_free_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeMemberBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // The labeled block lets a failed lookup skip the constructor call and land on the error path,
    // with id still holding the view that was not found. When several views are absent, only the
    // earliest in this order is reported.
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageCopy;
      ImageView imageCopy = rootView.findViewById(id);
      if (imageCopy == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageShare;
      ImageView imageShare = rootView.findViewById(id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.imageWhatsapp;
      ImageView imageWhatsapp = rootView.findViewById(id);
      if (imageWhatsapp == null) {
        break missingId;
      }

      id = R.id.layoutChoosePromo;
      LinearLayout layoutChoosePromo = rootView.findViewById(id);
      if (layoutChoosePromo == null) {
        break missingId;
      }

      id = R.id.textArabic;
      TextView textArabic = rootView.findViewById(id);
      if (textArabic == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textEnglish;
      TextView textEnglish = rootView.findViewById(id);
      if (textEnglish == null) {
        break missingId;
      }

      id = R.id.textPromoCode;
      TextView textPromoCode = rootView.findViewById(id);
      if (textPromoCode == null) {
        break missingId;
      }

      id = R.id.textShareDesc;
      TextView textShareDesc = rootView.findViewById(id);
      if (textShareDesc == null) {
        break missingId;
      }

      // This cast requires the layout's top view to be a RelativeLayout; any other root type
      // throws ClassCastException here instead of producing a binding.
      return new ActivityFreeMemberBinding((RelativeLayout) rootView, imageBack, imageCopy,
          imageLogo, imageShare, imageWhatsapp, layoutChoosePromo, textArabic, textCategoryName,
          textEnglish, textPromoCode, textShareDesc);
    }
    // Reached only through a break. Example: if imageLogo is absent, imageBack and imageCopy were
    // found first, id is R.id.imageLogo, and getResourceName gives the full package:type/entry
    // name, so the message ends in com.garrilio.logta:id/imageLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
