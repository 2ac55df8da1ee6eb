/*
 * Gives typed, final references to the views of the fragment_search layout, so callers can reach
 * them without doing their own lookups. A binding comes either from inflate, which builds the
 * layout with a LayoutInflater and passes its root to bind, or from bind called directly on a view
 * tree that already exists. bind looks up thirty-four child views by resource ID in a fixed order.
 * It stops at the first one it cannot find and throws a NullPointerException naming it, and it
 * builds the object only when all are present. Once built, the root and every child reference stay
 * fixed to that one view tree.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.garrilio.logta.R;

/**
 * Implementing ViewBinding lets code that only knows the interface call getRoot. None of the
 * public fields can be null, because bind refuses to build an instance unless every view was
 * found.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * The exact view that bind received, narrowed to LinearLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView campaignBanner;

  @NonNull
  public final RecyclerView categoryTypeRecyclerView;

  @NonNull
  public final RelativeLayout currentOfferLayout;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final FrameLayout filtersLayout;

  @NonNull
  public final LinearLayout filtersLayoutParent;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageMap;

  @NonNull
  public final ImageView imageNearest;

  @NonNull
  public final ImageView imageNewOld;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imageSuggest;

  @NonNull
  public final LinearLayout layoutSuggest;

  /**
   * bind only stores this reference; nothing in this class calls the map view's lifecycle methods,
   * which the Maps library expects its owner to forward.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout nearestLayout;

  @NonNull
  public final LinearLayout newOldLayout;

  @NonNull
  public final RecyclerView offersScrollview;

  @NonNull
  public final LinearLayout searchFilterBarLayout;

  @NonNull
  public final LinearLayout sortDetailLayout;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final RelativeLayout suggestLayout;

  @NonNull
  public final Switch switchOffers;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textCityName;

  @NonNull
  public final TextView textFilter;

  @NonNull
  public final TextView textList;

  @NonNull
  public final TextView textNearest;

  @NonNull
  public final TextView textNoSearchResult;

  @NonNull
  public final TextView textOldNew;

  @NonNull
  public final TextView textSignIn;

  /**
   * Private, so an instance only comes from bind after every view was found. Many parameters share
   * a type, such as the nine ImageViews, nine child LinearLayouts and eight TextViews, so the
   * single call in bind must keep this exact argument order; swapping two of them would still
   * compile and bind the wrong views.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull ImageView campaignBanner,
      @NonNull RecyclerView categoryTypeRecyclerView,
      @NonNull RelativeLayout currentOfferLayout, @NonNull EditText editSearch,
      @NonNull LinearLayout filterLayout, @NonNull FrameLayout filtersLayout,
      @NonNull LinearLayout filtersLayoutParent, @NonNull ImageView imageBack,
      @NonNull ImageView imageEmpty, @NonNull ImageView imageFilter, @NonNull ImageView imageMap,
      @NonNull ImageView imageNearest, @NonNull ImageView imageNewOld,
      @NonNull ImageView imageSearch, @NonNull ImageView imageSuggest,
      @NonNull LinearLayout layoutSuggest, @NonNull MapView mapView,
      @NonNull LinearLayout nearestLayout, @NonNull LinearLayout newOldLayout,
      @NonNull RecyclerView offersScrollview, @NonNull LinearLayout searchFilterBarLayout,
      @NonNull LinearLayout sortDetailLayout, @NonNull LinearLayout sortLayout,
      @NonNull RelativeLayout suggestLayout, @NonNull Switch switchOffers,
      @NonNull TextView textCategoryName, @NonNull TextView textCityName,
      @NonNull TextView textFilter, @NonNull TextView textList, @NonNull TextView textNearest,
      @NonNull TextView textNoSearchResult, @NonNull TextView textOldNew,
      @NonNull TextView textSignIn) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.campaignBanner = campaignBanner;
    this.categoryTypeRecyclerView = categoryTypeRecyclerView;
    this.currentOfferLayout = currentOfferLayout;
    this.editSearch = editSearch;
    this.filterLayout = filterLayout;
    this.filtersLayout = filtersLayout;
    this.filtersLayoutParent = filtersLayoutParent;
    this.imageBack = imageBack;
    this.imageEmpty = imageEmpty;
    this.imageFilter = imageFilter;
    this.imageMap = imageMap;
    this.imageNearest = imageNearest;
    this.imageNewOld = imageNewOld;
    this.imageSearch = imageSearch;
    this.imageSuggest = imageSuggest;
    this.layoutSuggest = layoutSuggest;
    this.mapView = mapView;
    this.nearestLayout = nearestLayout;
    this.newOldLayout = newOldLayout;
    this.offersScrollview = offersScrollview;
    this.searchFilterBarLayout = searchFilterBarLayout;
    this.sortDetailLayout = sortDetailLayout;
    this.sortLayout = sortLayout;
    this.suggestLayout = suggestLayout;
    this.switchOffers = switchOffers;
    this.textCategoryName = textCategoryName;
    this.textCityName = textCityName;
    this.textFilter = textFilter;
    this.textList = textList;
    this.textNearest = textNearest;
    this.textNoSearchResult = textNoSearchResult;
    this.textOldNew = textOldNew;
    this.textSignIn = textSignIn;
  }

  /**
   * Returns the same view that bind was given; when inflate ran without attaching, this is the
   * view the caller must add to a hierarchy itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach. Without a parent the inflater has no
   * container to build layout params from, so the root's own layout_ attributes are not applied
   * and the root stays detached.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is then called on it;
   * with a null parent and false, this behaves like the one-argument form.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attach is always
    // false here so that inflate returns the layout's own root; passing true would return the
    // parent, and the binding's root would then be the parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Attaching happens before bind, so if a required view is missing, the exception is thrown
    // with the new root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the IDs below, including one inflated elsewhere.
   * rootView itself must be a LinearLayout, but that cast only runs at the return, after every
   * lookup has succeeded. A wrong root type therefore shows up as ClassCastException, while a
   * missing child shows up as NullPointerException.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // throw below. Because the order is fixed, only the first missing view is reported: if both
    // editSearch and mapView were absent, the message would name editSearch, since its lookup
    // comes earlier.
    missingId: {
      id = R.id.buttonLayout;
      // findViewById checks rootView and its descendants, returning the first match if an ID
      // occurs more than once. Assignment casts the result to the declared type, so a view with
      // this ID but a different class throws ClassCastException here instead of taking the
      // missing-ID path; the same holds for every lookup below.
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.campaignBanner;
      ImageView campaignBanner = rootView.findViewById(id);
      if (campaignBanner == null) {
        break missingId;
      }

      id = R.id.categoryTypeRecyclerView;
      RecyclerView categoryTypeRecyclerView = rootView.findViewById(id);
      if (categoryTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.currentOfferLayout;
      RelativeLayout currentOfferLayout = rootView.findViewById(id);
      if (currentOfferLayout == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filtersLayout;
      FrameLayout filtersLayout = rootView.findViewById(id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.filtersLayoutParent;
      LinearLayout filtersLayoutParent = rootView.findViewById(id);
      if (filtersLayoutParent == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageEmpty;
      ImageView imageEmpty = rootView.findViewById(id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.imageFilter;
      ImageView imageFilter = rootView.findViewById(id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.imageMap;
      ImageView imageMap = rootView.findViewById(id);
      if (imageMap == null) {
        break missingId;
      }

      id = R.id.imageNearest;
      ImageView imageNearest = rootView.findViewById(id);
      if (imageNearest == null) {
        break missingId;
      }

      id = R.id.imageNewOld;
      ImageView imageNewOld = rootView.findViewById(id);
      if (imageNewOld == null) {
        break missingId;
      }

      id = R.id.imageSearch;
      ImageView imageSearch = rootView.findViewById(id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.imageSuggest;
      ImageView imageSuggest = rootView.findViewById(id);
      if (imageSuggest == null) {
        break missingId;
      }

      id = R.id.layoutSuggest;
      LinearLayout layoutSuggest = rootView.findViewById(id);
      if (layoutSuggest == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nearestLayout;
      LinearLayout nearestLayout = rootView.findViewById(id);
      if (nearestLayout == null) {
        break missingId;
      }

      id = R.id.newOldLayout;
      LinearLayout newOldLayout = rootView.findViewById(id);
      if (newOldLayout == null) {
        break missingId;
      }

      id = R.id.offersScrollview;
      RecyclerView offersScrollview = rootView.findViewById(id);
      if (offersScrollview == null) {
        break missingId;
      }

      id = R.id.searchFilterBarLayout;
      LinearLayout searchFilterBarLayout = rootView.findViewById(id);
      if (searchFilterBarLayout == null) {
        break missingId;
      }

      id = R.id.sortDetailLayout;
      LinearLayout sortDetailLayout = rootView.findViewById(id);
      if (sortDetailLayout == null) {
        break missingId;
      }

      id = R.id.sortLayout;
      LinearLayout sortLayout = rootView.findViewById(id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.suggestLayout;
      RelativeLayout suggestLayout = rootView.findViewById(id);
      if (suggestLayout == null) {
        break missingId;
      }

      id = R.id.switchOffers;
      Switch switchOffers = rootView.findViewById(id);
      if (switchOffers == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textCityName;
      TextView textCityName = rootView.findViewById(id);
      if (textCityName == null) {
        break missingId;
      }

      id = R.id.textFilter;
      TextView textFilter = rootView.findViewById(id);
      if (textFilter == null) {
        break missingId;
      }

      id = R.id.textList;
      TextView textList = rootView.findViewById(id);
      if (textList == null) {
        break missingId;
      }

      id = R.id.textNearest;
      TextView textNearest = rootView.findViewById(id);
      if (textNearest == null) {
        break missingId;
      }

      id = R.id.textNoSearchResult;
      TextView textNoSearchResult = rootView.findViewById(id);
      if (textNoSearchResult == null) {
        break missingId;
      }

      id = R.id.textOldNew;
      TextView textOldNew = rootView.findViewById(id);
      if (textOldNew == null) {
        break missingId;
      }

      id = R.id.textSignIn;
      TextView textSignIn = rootView.findViewById(id);
      if (textSignIn == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups found a view; the cast of rootView is the last
      // check that can fail.
      return new FragmentSearchBinding((LinearLayout) rootView, buttonLayout, campaignBanner,
          categoryTypeRecyclerView, currentOfferLayout, editSearch, filterLayout, filtersLayout,
          filtersLayoutParent, imageBack, imageEmpty, imageFilter, imageMap, imageNearest,
          imageNewOld, imageSearch, imageSuggest, layoutSuggest, mapView, nearestLayout,
          newOldLayout, offersScrollview, searchFilterBarLayout, sortDetailLayout, sortLayout,
          suggestLayout, switchOffers, textCategoryName, textCityName, textFilter, textList,
          textNearest, textNoSearchResult, textOldNew, textSignIn);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // id/textSignIn for the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
