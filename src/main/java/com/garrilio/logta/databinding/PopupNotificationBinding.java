/*
 * Binds the popup_notification layout, whose root is a CardView holding close and popup images
 * plus a done layout and text. inflate produces the root and passes it to bind. bind checks four
 * child IDs and also exposes the root itself a second time, as the layout field.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garrilio.logta.R;

public final class PopupNotificationBinding implements ViewBinding {
  /**
   * The root card; the same object is also stored in the public layout field.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final RoundedImageView imagePopup;

  @NonNull
  public final CardView layout;

  @NonNull
  public final LinearLayout layoutDone;

  @NonNull
  public final TextView textDone;

  private PopupNotificationBinding(@NonNull CardView rootView, @NonNull ImageView imageClose,
      @NonNull RoundedImageView imagePopup, @NonNull CardView layout,
      @NonNull LinearLayout layoutDone, @NonNull TextView textDone) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.imagePopup = imagePopup;
    this.layout = layout;
    this.layoutDone = layoutDone;
    this.textDone = textDone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent never receives the view from the inflater itself; addView below attaches it only
    // on request and requires a non-null parent then.
    View root = inflater.inflate(R.layout.popup_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the error path with id still
    // holding the failed lookup.
    missingId: {
      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imagePopup;
      RoundedImageView imagePopup = rootView.findViewById(id);
      if (imagePopup == null) {
        break missingId;
      }

      // The root card itself is exposed as "layout".
      CardView layout = (CardView) rootView;

      // Because the cast above runs before this lookup, a root that is not a CardView throws
      // ClassCastException even when layoutDone or textDone is missing.
      id = R.id.layoutDone;
      LinearLayout layoutDone = rootView.findViewById(id);
      if (layoutDone == null) {
        break missingId;
      }

      id = R.id.textDone;
      TextView textDone = rootView.findViewById(id);
      if (textDone == null) {
        break missingId;
      }

      // rootView and layout refer to one instance, so getRoot() and the layout field return the
      // same card.
      return new PopupNotificationBinding((CardView) rootView, imageClose, imagePopup, layout,
          layoutDone, textDone);
    }
    // Turns the numeric ID into its resource name, of the form package:id/textDone, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
