/*
 * Binds a layout rooted in a LinearLayout that holds one ImageView and five TextViews, resolving
 * each by id so they can be read from public final fields. The one-argument inflate delegates with
 * no parent, while the three-argument form inflates and optionally attaches. Both hand the view to
 * bind, which builds the binding only once all six lookups succeed.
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

public final class DialogSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView crossView;

  @NonNull
  public final TextView textAppVersion;

  @NonNull
  public final TextView textBack;

  @NonNull
  public final TextView textCancelSubscription;

  @NonNull
  public final TextView textHeading;

  @NonNull
  public final TextView textSignout;

  /**
   * Only bind calls this, and only after each view has been found, so every field set here is
   * non-null.
   */
  private DialogSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView crossView,
      @NonNull TextView textAppVersion, @NonNull TextView textBack,
      @NonNull TextView textCancelSubscription, @NonNull TextView textHeading,
      @NonNull TextView textSignout) {
    this.rootView = rootView;
    this.crossView = crossView;
    this.textAppVersion = textAppVersion;
    this.textBack = textBack;
    this.textCancelSubscription = textCancelSubscription;
    this.textHeading = textHeading;
    this.textSignout = textSignout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_subscription, parent, false);
    // addView is called on parent, so passing attachToParent as true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the view currently being searched; breaking out leaves it set to the first missing
    // one.
    missingId: {
      id = R.id.crossView;
      ImageView crossView = rootView.findViewById(id);
      if (crossView == null) {
        break missingId;
      }

      id = R.id.textAppVersion;
      TextView textAppVersion = rootView.findViewById(id);
      if (textAppVersion == null) {
        break missingId;
      }

      id = R.id.textBack;
      TextView textBack = rootView.findViewById(id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.textCancelSubscription;
      TextView textCancelSubscription = rootView.findViewById(id);
      if (textCancelSubscription == null) {
        break missingId;
      }

      id = R.id.textHeading;
      TextView textHeading = rootView.findViewById(id);
      if (textHeading == null) {
        break missingId;
      }

      id = R.id.textSignout;
      TextView textSignout = rootView.findViewById(id);
      if (textSignout == null) {
        break missingId;
      }

      return new DialogSubscriptionBinding((LinearLayout) rootView, crossView, textAppVersion,
          textBack, textCancelSubscription, textHeading, textSignout);
    }
    // Example: a layout lacking textSignout passes the first five checks and breaks at the sixth,
    // and the message names R.id.textSignout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
