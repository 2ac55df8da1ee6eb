/*
 * Binds the popup_custom_progress layout, which holds a SpinKitView spinner from the spinkit
 * library and a progress text, to typed final fields. inflate builds the tree and passes it to
 * bind, which finds both children by ID and fails with a named NullPointerException if either is
 * absent.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.garrilio.logta.R;

public final class PopupCustomProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView textProgress;

  private PopupCustomProgressBinding(@NonNull LinearLayout rootView, @NonNull SpinKitView spinKit,
      @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never lets the inflater attach; addView
    // below does that only on request.
    View root = inflater.inflate(R.layout.popup_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCustomProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The spinner's layout ID is spin_kit, so a missing spinner is reported under that name
      // rather than spinKit.
      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.textProgress;
      TextView textProgress = rootView.findViewById(id);
      if (textProgress == null) {
        break missingId;
      }

      // Both children were found; the root is cast to LinearLayout, which throws if the layout
      // uses another root type.
      return new PopupCustomProgressBinding((LinearLayout) rootView, spinKit, textProgress);
    }
    // The ID left from the last lookup is the missing one; its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
