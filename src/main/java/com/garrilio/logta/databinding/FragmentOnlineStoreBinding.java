/*
 * Binds the fragment_online_store layout, whose LinearLayout root holds five required views: two
 * images, a RecyclerView and two texts. inflate builds the tree and passes its root to bind. bind
 * finds the views in the order imageBack, imageFavorite, offersList, textCategoryName,
 * textMerchantName, and builds the binding only if all of them exist. Otherwise it names the first
 * missing id in a NullPointerException.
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

public final class FragmentOnlineStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final RecyclerView offersList;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textMerchantName;

  /**
   * Only assigns; the private constructor is reached only from bind, after every view has been
   * found.
   */
  private FragmentOnlineStoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull ImageView imageFavorite, @NonNull RecyclerView offersList,
      @NonNull TextView textCategoryName, @NonNull TextView textMerchantName) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageFavorite = imageFavorite;
    this.offersList = offersList;
    this.textCategoryName = textCategoryName;
    this.textMerchantName = textMerchantName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_online_store, parent, false);
    // attachToParent true with a null parent fails at addView, so callers that attach must supply
    // the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      ImageView imageFavorite = rootView.findViewById(id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.offersList;
      RecyclerView offersList = rootView.findViewById(id);
      if (offersList == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      // If the top element is not a LinearLayout, this cast throws ClassCastException even though
      // every child was found.
      return new FragmentOnlineStoreBinding((LinearLayout) rootView, imageBack, imageFavorite,
          offersList, textCategoryName, textMerchantName);
    }
    // The id left by the failed lookup, for example the one for textMerchantName, is resolved to
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
