/*
 * Binds the cell_notification_renew layout: a RelativeLayout root holding a logo image, a
 * notification text, a date text and a LinearLayout named layoutRenew. The inflate overloads
 * create the tree and delegate to bind. bind finds the four children by ID before calling the
 * private constructor, so every public field refers to a found view.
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

/**
 * Constructed only through bind, whose lookups ensure every field is non-null.
 */
public final class CellNotificationRenewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout layoutRenew;

  @NonNull
  public final TextView textNotification;

  @NonNull
  public final TextView textNotificationDate;

  private CellNotificationRenewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageLogo, @NonNull LinearLayout layoutRenew,
      @NonNull TextView textNotification, @NonNull TextView textNotificationDate) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.layoutRenew = layoutRenew;
    this.textNotification = textNotification;
    this.textNotificationDate = textNotificationDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellNotificationRenewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and attachToParent false, which leaves the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNotificationRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the root is inflated with attachToRoot false and added afterwards, a true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.cell_notification_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellNotificationRenewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      // layoutRenew is looked up second, so if both it and textNotification are absent, the
      // message names layoutRenew.
      id = R.id.layoutRenew;
      LinearLayout layoutRenew = rootView.findViewById(id);
      if (layoutRenew == null) {
        break missingId;
      }

      id = R.id.textNotification;
      TextView textNotification = rootView.findViewById(id);
      if (textNotification == null) {
        break missingId;
      }

      id = R.id.textNotificationDate;
      TextView textNotificationDate = rootView.findViewById(id);
      if (textNotificationDate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new CellNotificationRenewBinding((RelativeLayout) rootView, imageLogo, layoutRenew,
          textNotification, textNotificationDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
