/*
 * Binds the cell_notification layout: a RelativeLayout root with a logo image, a notification text
 * and a date text. Either inflate overload ends in bind, which resolves the three children by ID
 * and only then constructs the holder, so a holder never has a null field.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class CellNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textNotification;

  @NonNull
  public final TextView textNotificationDate;

  private CellNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageLogo,
      @NonNull TextView textNotification, @NonNull TextView textNotificationDate) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.textNotification = textNotification;
    this.textNotificationDate = textNotificationDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attachment is done below, so it happens once and
    // only when asked for.
    View root = inflater.inflate(R.layout.cell_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // Checks run imageLogo, textNotification, then textNotificationDate; the first null stops the
    // search with id left on that view.
    missingId: {
      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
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

      // Requires the root to be a RelativeLayout, or the cast throws.
      return new CellNotificationBinding((RelativeLayout) rootView, imageLogo, textNotification,
          textNotificationDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
