/*
 * Binds the popup_gift layout: a close image, a next row, a RecyclerView and a remaining-count
 * text become typed final fields. inflate builds the tree and calls bind, which finds the four
 * children by ID in order and constructs the instance, or throws a NullPointerException naming the
 * first absent one. getRoot returns the LinearLayout root to show.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class PopupGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout nextLayout;

  /**
   * bind only locates this view; any adapter has to be attached by the caller before it can show
   * items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textRemaining;

  private PopupGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageClose,
      @NonNull LinearLayout nextLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView textRemaining) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.nextLayout = nextLayout;
    this.recyclerView = recyclerView;
    this.textRemaining = textRemaining;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; the root is added to it below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGiftBinding bind(@NonNull View rootView) {
    // Set before every lookup, so a break leaves it on the view that was not found.
    int id;
    missingId: {
      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.nextLayout;
      LinearLayout nextLayout = rootView.findViewById(id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textRemaining;
      TextView textRemaining = rootView.findViewById(id);
      if (textRemaining == null) {
        break missingId;
      }

      // Needs a LinearLayout root for the cast; any other root type throws.
      return new PopupGiftBinding((LinearLayout) rootView, imageClose, nextLayout, recyclerView,
          textRemaining);
    }
    // Turns the failing ID into its resource name, such as package:id/recyclerView, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
