/*
 * Binds a row layout with a LinearLayout root and two TextViews, looking each up by id once so
 * callers read them from final fields instead of searching the tree again. The inflate overloads
 * create the view and hand it to bind, which either returns a complete binding or throws when a
 * required child is absent.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class CountryCodeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textCountryName;

  private CountryCodeRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textCode,
      @NonNull TextView textCountryName) {
    this.rootView = rootView;
    this.textCode = textCode;
    this.textCountryName = textCountryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the row itself; the addView below attaches it only
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.country_code_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.text_code;
      TextView textCode = rootView.findViewById(id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_country_name;
      TextView textCountryName = rootView.findViewById(id);
      if (textCountryName == null) {
        break missingId;
      }

      return new CountryCodeRowBinding((LinearLayout) rootView, textCode, textCountryName);
    }
    // id still holds the lookup that failed, for example R.id.text_country_name when only the
    // second search returns null, and getResourceName turns that integer into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
