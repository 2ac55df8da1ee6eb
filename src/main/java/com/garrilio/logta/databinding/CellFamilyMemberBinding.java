/*
 * Holds the LinearLayout root of the cell_family_member layout together with its imageDelete,
 * textActive, textName and textPhoneNumber views. Each inflate overload builds the view tree and
 * passes it to bind. bind checks those four views in that order and either returns a complete
 * binding or throws, naming the first view it could not find.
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
 * A view binding for the {@link R.layout#cell_family_member} layout
 */
public final class CellFamilyMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageDelete;

  @NonNull
  public final TextView textActive;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhoneNumber;

  /**
   * Private; each argument is checked for null in bind before this is called.
   */
  private CellFamilyMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageDelete,
      @NonNull TextView textActive, @NonNull TextView textName,
      @NonNull TextView textPhoneNumber) {
    this.rootView = rootView;
    this.imageDelete = imageDelete;
    this.textActive = textActive;
    this.textName = textName;
    this.textPhoneNumber = textPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; attaching after inflation requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_family_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFamilyMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each check stores its ID first; if textName is missing after imageDelete and textActive
      // pass, the message names textName.
      id = R.id.imageDelete;
      ImageView imageDelete = (ImageView) rootView.findViewById(id);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.textActive;
      TextView textActive = (TextView) rootView.findViewById(id);
      if (textActive == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = (TextView) rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPhoneNumber;
      TextView textPhoneNumber = (TextView) rootView.findViewById(id);
      if (textPhoneNumber == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and throws ClassCastException if it is another type.
      return new CellFamilyMemberBinding((LinearLayout) rootView, imageDelete, textActive,
          textName, textPhoneNumber);
    }
    // The failed ID's resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
