/*
 * Binds the cell_gift_store layout, whose root is a RelativeLayout, to seven typed view fields.
 * The inflate overloads create the tree and defer to bind. bind finds each child by id in order
 * and throws on the first that is absent. Only a complete set reaches the private constructor.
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

public final class CellGiftStoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the passed view to be a RelativeLayout and casts it without
   * checking.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageForward;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView textAcceptWaiting;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textMerchantLocation;

  @NonNull
  public final TextView textMerchantName;

  private CellGiftStoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageForward,
      @NonNull ImageView imageLogo, @NonNull RelativeLayout leftLayout,
      @NonNull TextView textAcceptWaiting, @NonNull TextView textDistance,
      @NonNull TextView textMerchantLocation, @NonNull TextView textMerchantName) {
    this.rootView = rootView;
    this.imageForward = imageForward;
    this.imageLogo = imageLogo;
    this.leftLayout = leftLayout;
    this.textAcceptWaiting = textAcceptWaiting;
    this.textDistance = textDistance;
    this.textMerchantLocation = textMerchantLocation;
    this.textMerchantName = textMerchantName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGiftStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates cell_gift_store against parent for layout params, then attaches it by hand only if
   * asked, so the returned binding always wraps the layout root.
   */
  @NonNull
  public static CellGiftStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_gift_store, parent, false);
    // A true attachToParent with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGiftStoreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is overwritten before each lookup, so on a break it names exactly the view that was
    // missing.
    missingId: {
      id = R.id.imageForward;
      ImageView imageForward = rootView.findViewById(id);
      if (imageForward == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      RelativeLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.textAcceptWaiting;
      TextView textAcceptWaiting = rootView.findViewById(id);
      if (textAcceptWaiting == null) {
        break missingId;
      }

      id = R.id.textDistance;
      TextView textDistance = rootView.findViewById(id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textMerchantLocation;
      TextView textMerchantLocation = rootView.findViewById(id);
      if (textMerchantLocation == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      // Only this line builds an instance; the cast throws ClassCastException if the root is some
      // other kind of view.
      return new CellGiftStoreBinding((RelativeLayout) rootView, imageForward, imageLogo,
          leftLayout, textAcceptWaiting, textDistance, textMerchantLocation, textMerchantName);
    }
    // If, say, textDistance is absent, imageForward, imageLogo, leftLayout and textAcceptWaiting
    // were already found. The message names R.id.textDistance as package:id/textDistance, and the
    // last two ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
