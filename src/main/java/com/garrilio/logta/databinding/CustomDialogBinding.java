/*
 * Binds the layout rooted in a CardView by resolving eight child views into public final fields:
 * two ImageViews, four TextViews, a RelativeLayout and a LinearLayout. Both inflate overloads
 * funnel into bind, so every caller gets the same checks. Each id is searched under the root in a
 * fixed order, and the first one not found aborts construction with an exception naming it.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class CustomDialogBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is typed as CardView because bind casts the
   * passed view to that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout headlineRelativeLayout;

  @NonNull
  public final ImageView nearestStoreCancelImage;

  @NonNull
  public final LinearLayout nearestStoreDialogueLayout;

  @NonNull
  public final TextView nearestStoreTextView;

  @NonNull
  public final ImageView storeLogoImage;

  @NonNull
  public final TextView storeMerchantDistance;

  @NonNull
  public final TextView storeNameText;

  @NonNull
  public final TextView storeSaveUpTp;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private CustomDialogBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout headlineRelativeLayout,
      @NonNull ImageView nearestStoreCancelImage,
      @NonNull LinearLayout nearestStoreDialogueLayout, @NonNull TextView nearestStoreTextView,
      @NonNull ImageView storeLogoImage, @NonNull TextView storeMerchantDistance,
      @NonNull TextView storeNameText, @NonNull TextView storeSaveUpTp) {
    this.rootView = rootView;
    this.headlineRelativeLayout = headlineRelativeLayout;
    this.nearestStoreCancelImage = nearestStoreCancelImage;
    this.nearestStoreDialogueLayout = nearestStoreDialogueLayout;
    this.nearestStoreTextView = nearestStoreTextView;
    this.storeLogoImage = storeLogoImage;
    this.storeMerchantDistance = storeMerchantDistance;
    this.storeNameText = storeNameText;
    this.storeSaveUpTp = storeSaveUpTp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens separately below, so bind
    // receives the inflated CardView rather than the parent.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step overwrites id before its lookup, so when a break leaves the block, id names
    // exactly the view that was missing. Views after it are not searched.
    missingId: {
      id = R.id.headlineRelativeLayout;
      RelativeLayout headlineRelativeLayout = rootView.findViewById(id);
      if (headlineRelativeLayout == null) {
        break missingId;
      }

      id = R.id.nearestStoreCancelImage;
      ImageView nearestStoreCancelImage = rootView.findViewById(id);
      if (nearestStoreCancelImage == null) {
        break missingId;
      }

      id = R.id.nearestStoreDialogueLayout;
      LinearLayout nearestStoreDialogueLayout = rootView.findViewById(id);
      if (nearestStoreDialogueLayout == null) {
        break missingId;
      }

      id = R.id.nearestStoreTextView;
      TextView nearestStoreTextView = rootView.findViewById(id);
      if (nearestStoreTextView == null) {
        break missingId;
      }

      id = R.id.storeLogoImage;
      ImageView storeLogoImage = rootView.findViewById(id);
      if (storeLogoImage == null) {
        break missingId;
      }

      id = R.id.storeMerchantDistance;
      TextView storeMerchantDistance = rootView.findViewById(id);
      if (storeMerchantDistance == null) {
        break missingId;
      }

      id = R.id.storeNameText;
      TextView storeNameText = rootView.findViewById(id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.storeSaveUpTp;
      TextView storeSaveUpTp = rootView.findViewById(id);
      if (storeSaveUpTp == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a CardView.
      return new CustomDialogBinding((CardView) rootView, headlineRelativeLayout,
          nearestStoreCancelImage, nearestStoreDialogueLayout, nearestStoreTextView, storeLogoImage,
          storeMerchantDistance, storeNameText, storeSaveUpTp);
    }
    // For example, if storeNameText is absent, the break fires with id equal to
    // R.id.storeNameText, and the message carries that id's resource name instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
