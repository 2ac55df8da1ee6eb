/*
 * Binds the popup_update_app layout to typed fields, so callers reach its logo and bottom images,
 * the update container and three text views without repeated lookups. Callers either use an
 * inflate overload, which inflates the layout and hands the root to bind, or call bind directly on
 * a root that is already inflated. bind resolves every child by ID before it constructs the
 * object, so an instance exists only when all six views were found, and its final fields stay
 * fixed for the binding's lifetime.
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

public final class PopupUpdateAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout layoutUpdate;

  @NonNull
  public final TextView textLogta;

  @NonNull
  public final TextView textRemindMeLater;

  @NonNull
  public final TextView textSignIn;

  private PopupUpdateAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBottom,
      @NonNull ImageView imageLogo, @NonNull LinearLayout layoutUpdate,
      @NonNull TextView textLogta, @NonNull TextView textRemindMeLater,
      @NonNull TextView textSignIn) {
    this.rootView = rootView;
    this.imageBottom = imageBottom;
    this.imageLogo = imageLogo;
    this.layoutUpdate = layoutUpdate;
    this.textLogta = textLogta;
    this.textRemindMeLater = textRemindMeLater;
    this.textSignIn = textSignIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below lets parent shape layout parameters during inflation
    // while attachment stays with this method; parent must be non-null whenever attachToParent is
    // true, or addView fails.
    View root = inflater.inflate(R.layout.popup_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUpdateAppBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageBottom;
      ImageView imageBottom = rootView.findViewById(id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layoutUpdate;
      LinearLayout layoutUpdate = rootView.findViewById(id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.textLogta;
      TextView textLogta = rootView.findViewById(id);
      if (textLogta == null) {
        break missingId;
      }

      id = R.id.textRemindMeLater;
      TextView textRemindMeLater = rootView.findViewById(id);
      if (textRemindMeLater == null) {
        break missingId;
      }

      id = R.id.textSignIn;
      TextView textSignIn = rootView.findViewById(id);
      if (textSignIn == null) {
        break missingId;
      }

      return new PopupUpdateAppBinding((RelativeLayout) rootView, imageBottom, imageLogo,
          layoutUpdate, textLogta, textRemindMeLater, textSignIn);
    }
    // id still holds the ID whose lookup failed, because each step assigns it before calling
    // findViewById; if imageLogo is absent, the message names imageLogo, not imageBottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
