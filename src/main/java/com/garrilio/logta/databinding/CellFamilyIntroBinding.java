/*
 * Binds the LinearLayout root of the cell_family_intro layout to its imageAdd and
 * textFamilyMessage views. inflate produces the tree and defers to bind. bind looks up imageAdd,
 * then textFamilyMessage, and builds the instance only when both exist.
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

/**
 * A view binding for the {@link R.layout#cell_family_intro} layout
 */
public final class CellFamilyIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final TextView textFamilyMessage;

  /**
   * Private; bind supplies both views only after confirming they are not null.
   */
  private CellFamilyIntroBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAdd,
      @NonNull TextView textFamilyMessage) {
    this.rootView = rootView;
    this.imageAdd = imageAdd;
    this.textFamilyMessage = textFamilyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFamilyIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFamilyIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the return value is the layout root; attaching, which needs a
    // non-null parent, happens next.
    View root = inflater.inflate(R.layout.cell_family_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFamilyIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id first means the thrown message names the view actually missing; with imageAdd
      // present but textFamilyMessage absent, it names textFamilyMessage.
      id = R.id.imageAdd;
      ImageView imageAdd = (ImageView) rootView.findViewById(id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.textFamilyMessage;
      TextView textFamilyMessage = (TextView) rootView.findViewById(id);
      if (textFamilyMessage == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new CellFamilyIntroBinding((LinearLayout) rootView, imageAdd, textFamilyMessage);
    }
    // The resource name of the failed ID goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
