/*
 * Binds the home screen layout's views to typed final fields, so callers reach them without
 * repeated lookups. inflate builds the view tree from R.layout.fragment_home_screen, optionally
 * adds it to a parent, and hands it to bind. bind finds every required child by id, wraps the
 * gallery child in its own GalleryLayoutBinding, and only then calls the private constructor. A
 * binding therefore exists only when every listed view was found; otherwise a NullPointerException
 * naming the resource is thrown instead of returning a half-filled object. The root must be a
 * LinearLayout, because bind casts it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class FragmentHomeScreenBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it is the same object that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cityNameLayout;

  @NonNull
  public final LinearLayout cityNameParentLayout;

  /**
   * Nested binding for the included gallery layout, built by GalleryLayoutBinding.bind on the
   * child found under R.id.galleryLayout, so callers get the gallery's own typed fields rather
   * than a raw View.
   */
  @NonNull
  public final GalleryLayoutBinding galleryLayout;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageCart;

  @NonNull
  public final ImageView imageLocDeny;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imageWhatsapp;

  @NonNull
  public final LinearLayout layoutBuyMembership;

  @NonNull
  public final LinearLayout layoutPromoCode;

  @NonNull
  public final LinearLayout layoutRegister;

  @NonNull
  public final RelativeLayout layoutWhatsApp;

  @NonNull
  public final RecyclerView recyclerViewCategories;

  /**
   * Typed as RecyclerView regardless of its name; bind looks it up as a RecyclerView.
   */
  @NonNull
  public final RecyclerView suggestedStoresScrollView;

  @NonNull
  public final TextView textAlertBanner;

  /**
   * Typed as a LinearLayout container, not a TextView, despite the name.
   */
  @NonNull
  public final LinearLayout textBanner;

  @NonNull
  public final TextView textCampaignButton;

  @NonNull
  public final TextView textCityName;

  @NonNull
  public final TextView textNewStores;

  @NonNull
  public final TextView textSuggestedStores;

  @NonNull
  public final TextView textWelcome;

  @NonNull
  public final TextView textWhatsapp;

  @NonNull
  public final TextView titleLogita;

  @NonNull
  public final LinearLayout topStoresLayout;

  @NonNull
  public final RelativeLayout whatsAppLayoutParent;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null;
   * the constructor only stores references and does no checks of its own.
   */
  private FragmentHomeScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cityNameLayout, @NonNull LinearLayout cityNameParentLayout,
      @NonNull GalleryLayoutBinding galleryLayout, @NonNull ImageView imageBanner,
      @NonNull ImageView imageCart, @NonNull ImageView imageLocDeny, @NonNull ImageView imageSearch,
      @NonNull ImageView imageWhatsapp, @NonNull LinearLayout layoutBuyMembership,
      @NonNull LinearLayout layoutPromoCode, @NonNull LinearLayout layoutRegister,
      @NonNull RelativeLayout layoutWhatsApp, @NonNull RecyclerView recyclerViewCategories,
      @NonNull RecyclerView suggestedStoresScrollView, @NonNull TextView textAlertBanner,
      @NonNull LinearLayout textBanner, @NonNull TextView textCampaignButton,
      @NonNull TextView textCityName, @NonNull TextView textNewStores,
      @NonNull TextView textSuggestedStores, @NonNull TextView textWelcome,
      @NonNull TextView textWhatsapp, @NonNull TextView titleLogita,
      @NonNull LinearLayout topStoresLayout, @NonNull RelativeLayout whatsAppLayoutParent) {
    this.rootView = rootView;
    this.cityNameLayout = cityNameLayout;
    this.cityNameParentLayout = cityNameParentLayout;
    this.galleryLayout = galleryLayout;
    this.imageBanner = imageBanner;
    this.imageCart = imageCart;
    this.imageLocDeny = imageLocDeny;
    this.imageSearch = imageSearch;
    this.imageWhatsapp = imageWhatsapp;
    this.layoutBuyMembership = layoutBuyMembership;
    this.layoutPromoCode = layoutPromoCode;
    this.layoutRegister = layoutRegister;
    this.layoutWhatsApp = layoutWhatsApp;
    this.recyclerViewCategories = recyclerViewCategories;
    this.suggestedStoresScrollView = suggestedStoresScrollView;
    this.textAlertBanner = textAlertBanner;
    this.textBanner = textBanner;
    this.textCampaignButton = textCampaignButton;
    this.textCityName = textCityName;
    this.textNewStores = textNewStores;
    this.textSuggestedStores = textSuggestedStores;
    this.textWelcome = textWelcome;
    this.textWhatsapp = textWhatsapp;
    this.titleLogita = titleLogita;
    this.topStoresLayout = topStoresLayout;
    this.whatsAppLayoutParent = whatsAppLayoutParent;
  }

  /**
   * Satisfies ViewBinding by returning the LinearLayout that bind received, so the root and every
   * field belong to one view tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the tree is not attached anywhere, and its root gets no layout params
   * generated from a parent.
   */
  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so LayoutInflater returns the layout's own root rather
    // than the parent; the parent still supplies layout params, and attaching happens separately
    // through addView.
    View root = inflater.inflate(R.layout.fragment_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws only after the tree has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    // id is overwritten before each lookup, so on break it still holds the id that was not found.
    // For example, if cityNameLayout exists but cityNameParentLayout does not, id is
    // R.id.cityNameParentLayout when control reaches the error path below. findViewById searches
    // the whole subtree, so a matching id on a deeper descendant also passes.
    missingId: {
      id = R.id.cityNameLayout;
      LinearLayout cityNameLayout = rootView.findViewById(id);
      if (cityNameLayout == null) {
        break missingId;
      }

      id = R.id.cityNameParentLayout;
      LinearLayout cityNameParentLayout = rootView.findViewById(id);
      if (cityNameParentLayout == null) {
        break missingId;
      }

      id = R.id.galleryLayout;
      // The include is looked up as a plain View because only its contents are typed; it is
      // wrapped in a binding right after the null check.
      View galleryLayout = rootView.findViewById(id);
      if (galleryLayout == null) {
        break missingId;
      }
      // Any failure inside GalleryLayoutBinding.bind happens before the remaining ids in this
      // block are checked, so the order of these steps decides which failure surfaces first.
      GalleryLayoutBinding binding_galleryLayout = GalleryLayoutBinding.bind(galleryLayout);

      id = R.id.imageBanner;
      ImageView imageBanner = rootView.findViewById(id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.imageCart;
      ImageView imageCart = rootView.findViewById(id);
      if (imageCart == null) {
        break missingId;
      }

      id = R.id.imageLocDeny;
      ImageView imageLocDeny = rootView.findViewById(id);
      if (imageLocDeny == null) {
        break missingId;
      }

      id = R.id.imageSearch;
      ImageView imageSearch = rootView.findViewById(id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.imageWhatsapp;
      ImageView imageWhatsapp = rootView.findViewById(id);
      if (imageWhatsapp == null) {
        break missingId;
      }

      id = R.id.layoutBuyMembership;
      LinearLayout layoutBuyMembership = rootView.findViewById(id);
      if (layoutBuyMembership == null) {
        break missingId;
      }

      id = R.id.layoutPromoCode;
      LinearLayout layoutPromoCode = rootView.findViewById(id);
      if (layoutPromoCode == null) {
        break missingId;
      }

      id = R.id.layoutRegister;
      LinearLayout layoutRegister = rootView.findViewById(id);
      if (layoutRegister == null) {
        break missingId;
      }

      id = R.id.layoutWhatsApp;
      RelativeLayout layoutWhatsApp = rootView.findViewById(id);
      if (layoutWhatsApp == null) {
        break missingId;
      }

      id = R.id.recyclerViewCategories;
      RecyclerView recyclerViewCategories = rootView.findViewById(id);
      if (recyclerViewCategories == null) {
        break missingId;
      }

      id = R.id.suggestedStoresScrollView;
      RecyclerView suggestedStoresScrollView = rootView.findViewById(id);
      if (suggestedStoresScrollView == null) {
        break missingId;
      }

      id = R.id.textAlertBanner;
      TextView textAlertBanner = rootView.findViewById(id);
      if (textAlertBanner == null) {
        break missingId;
      }

      id = R.id.textBanner;
      // findViewById's generic return is cast on assignment, so if this id belonged to a view of
      // another type, a ClassCastException would be thrown here rather than a break.
      LinearLayout textBanner = rootView.findViewById(id);
      if (textBanner == null) {
        break missingId;
      }

      id = R.id.textCampaignButton;
      TextView textCampaignButton = rootView.findViewById(id);
      if (textCampaignButton == null) {
        break missingId;
      }

      id = R.id.textCityName;
      TextView textCityName = rootView.findViewById(id);
      if (textCityName == null) {
        break missingId;
      }

      id = R.id.textNewStores;
      TextView textNewStores = rootView.findViewById(id);
      if (textNewStores == null) {
        break missingId;
      }

      id = R.id.textSuggestedStores;
      TextView textSuggestedStores = rootView.findViewById(id);
      if (textSuggestedStores == null) {
        break missingId;
      }

      id = R.id.textWelcome;
      TextView textWelcome = rootView.findViewById(id);
      if (textWelcome == null) {
        break missingId;
      }

      id = R.id.textWhatsapp;
      TextView textWhatsapp = rootView.findViewById(id);
      if (textWhatsapp == null) {
        break missingId;
      }

      id = R.id.titleLogita;
      TextView titleLogita = rootView.findViewById(id);
      if (titleLogita == null) {
        break missingId;
      }

      id = R.id.topStoresLayout;
      LinearLayout topStoresLayout = rootView.findViewById(id);
      if (topStoresLayout == null) {
        break missingId;
      }

      id = R.id.whatsAppLayoutParent;
      RelativeLayout whatsAppLayoutParent = rootView.findViewById(id);
      if (whatsAppLayoutParent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentHomeScreenBinding((LinearLayout) rootView, cityNameLayout,
          cityNameParentLayout, binding_galleryLayout, imageBanner, imageCart, imageLocDeny,
          imageSearch, imageWhatsapp, layoutBuyMembership, layoutPromoCode, layoutRegister,
          layoutWhatsApp, recyclerViewCategories, suggestedStoresScrollView, textAlertBanner,
          textBanner, textCampaignButton, textCityName, textNewStores, textSuggestedStores,
          textWelcome, textWhatsapp, titleLogita, topStoresLayout, whatsAppLayoutParent);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, so a
    // missing textWelcome is reported by a name ending in id/textWelcome.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between the layout and these fields fails at bind time, not later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
