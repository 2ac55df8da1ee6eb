/*
 * Gives typed access to the RelativeLayout root of the cell_feed layout and to its imageFavorite,
 * imageLogo, imageOffer and textOfferName views. inflate builds the tree, attaches it only on
 * request, and calls bind. bind checks the four views in order and returns a binding only if all
 * of them are found; otherwise it throws, naming the first missing view.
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

/**
 * A view binding for the {@link R.layout#cell_feed} layout
 */
public final class CellFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageOffer;

  @NonNull
  public final TextView textOfferName;

  /**
   * Private; the only caller is bind, after all four lookups succeed.
   */
  private CellFeedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageFavorite,
      @NonNull ImageView imageLogo, @NonNull ImageView imageOffer,
      @NonNull TextView textOfferName) {
    this.rootView = rootView;
    this.imageFavorite = imageFavorite;
    this.imageLogo = imageLogo;
    this.imageOffer = imageOffer;
    this.textOfferName = textOfferName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the layout root; the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.cell_feed, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageFavorite;
      ImageView imageFavorite = (ImageView) rootView.findViewById(id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = (ImageView) rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      // Storing the ID first lets the message name this view; if imageOffer is missing after the
      // first two checks pass, it names imageOffer.
      id = R.id.imageOffer;
      ImageView imageOffer = (ImageView) rootView.findViewById(id);
      if (imageOffer == null) {
        break missingId;
      }

      id = R.id.textOfferName;
      TextView textOfferName = (TextView) rootView.findViewById(id);
      if (textOfferName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new CellFeedBinding((RelativeLayout) rootView, imageFavorite, imageLogo, imageOffer,
          textOfferName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
