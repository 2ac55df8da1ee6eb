/*
 * Holds typed references to the views of the a_cart layout: a LinearLayout root with a logo image,
 * a splash text and a top square layout. inflate builds the view tree detached, optionally adds it
 * to a parent, then passes it to bind. bind looks up each required view by id and fails with the
 * resource name of the first one that is absent. The root itself must be a LinearLayout, because
 * bind casts it.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ACartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView textSplash;

  @NonNull
  public final LinearLayout topSquare;

  private ACartBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoImage,
      @NonNull TextView textSplash, @NonNull LinearLayout topSquare) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.textSplash = textSplash;
    this.topSquare = topSquare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ACartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ACartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand, so the root returned is always the
    // inflated layout, not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.a_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ACartBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.logoImage;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.textSplash;
      TextView textSplash = rootView.findViewById(id);
      if (textSplash == null) {
        break missingId;
      }

      id = R.id.topSquare;
      LinearLayout topSquare = rootView.findViewById(id);
      if (topSquare == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new ACartBinding((LinearLayout) rootView, logoImage, textSplash, topSquare);
    }
    // Reached only through a break, with id holding the first missing view. For example, if
    // logoImage was found but textSplash was not, the message names textSplash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
