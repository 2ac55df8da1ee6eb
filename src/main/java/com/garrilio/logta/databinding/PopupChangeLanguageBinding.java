/*
 * Binds the popup_change_language layout, so the Arabic and English rows, their labels, a tick
 * image for each and a close image become typed final fields. Callers either use inflate, which
 * builds the tree and then calls bind, or call bind on a tree they already hold. bind resolves the
 * seven children by ID and stops at the first one that is absent. getRoot returns the LinearLayout
 * root for showing the popup.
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

public final class PopupChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageTickAr;

  @NonNull
  public final ImageView imageTickEn;

  @NonNull
  public final RelativeLayout layoutArabic;

  @NonNull
  public final RelativeLayout layoutEnglish;

  @NonNull
  public final TextView textArabic;

  @NonNull
  public final TextView textEnglish;

  private PopupChangeLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageClose,
      @NonNull ImageView imageTickAr, @NonNull ImageView imageTickEn,
      @NonNull RelativeLayout layoutArabic, @NonNull RelativeLayout layoutEnglish,
      @NonNull TextView textArabic, @NonNull TextView textEnglish) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.imageTickAr = imageTickAr;
    this.imageTickEn = imageTickEn;
    this.layoutArabic = layoutArabic;
    this.layoutEnglish = layoutEnglish;
    this.textArabic = textArabic;
    this.textEnglish = textEnglish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the root is added by hand only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChangeLanguageBinding bind(@NonNull View rootView) {
    // Set before every lookup so the failure path can name the exact child that was missing.
    int id;
    missingId: {
      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      // Both tick images are required just like the rows; a layout missing either one fails
      // binding instead of giving a partial object.
      id = R.id.imageTickAr;
      ImageView imageTickAr = rootView.findViewById(id);
      if (imageTickAr == null) {
        break missingId;
      }

      id = R.id.imageTickEn;
      ImageView imageTickEn = rootView.findViewById(id);
      if (imageTickEn == null) {
        break missingId;
      }

      id = R.id.layoutArabic;
      RelativeLayout layoutArabic = rootView.findViewById(id);
      if (layoutArabic == null) {
        break missingId;
      }

      id = R.id.layoutEnglish;
      RelativeLayout layoutEnglish = rootView.findViewById(id);
      if (layoutEnglish == null) {
        break missingId;
      }

      id = R.id.textArabic;
      TextView textArabic = rootView.findViewById(id);
      if (textArabic == null) {
        break missingId;
      }

      id = R.id.textEnglish;
      TextView textEnglish = rootView.findViewById(id);
      if (textEnglish == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another root type fails with ClassCastException.
      return new PopupChangeLanguageBinding((LinearLayout) rootView, imageClose, imageTickAr,
          imageTickEn, layoutArabic, layoutEnglish, textArabic, textEnglish);
    }
    // Builds the message from the resource name of the last ID tried, which is the one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
