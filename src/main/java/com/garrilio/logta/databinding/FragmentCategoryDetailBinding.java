/*
 * Binds a large layout rooted in a LinearLayout, resolving twenty-six child views by id into
 * public final fields. These are an EditText, a GridView, two RecyclerViews, a NestedScrollView,
 * several ImageViews and TextViews, and RelativeLayout and LinearLayout containers. Both inflate
 * overloads end in bind, which walks the ids in a fixed order. It either constructs the binding
 * with every view found or throws naming the first missing id. Holding the references spares later
 * code from searching the tree again.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class FragmentCategoryDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the passed view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final EditText editSearch;

  /**
   * FragmentCategoryListBinding also uses R.id.gridView; lookups are confined to each binding's
   * own tree, so the two do not interfere.
   */
  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageForwardCategories;

  @NonNull
  public final ImageView imageForwardDeals;

  @NonNull
  public final ImageView imageForwardNearBy;

  @NonNull
  public final ImageView imageMap;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final RelativeLayout nearByOffer;

  @NonNull
  public final LinearLayout nearByOfferAll;

  @NonNull
  public final LinearLayout nearByOfferLayout;

  /**
   * This is a RecyclerView, not a scroll container; the NestedScrollView is held in scrollView.
   */
  @NonNull
  public final RecyclerView nearByScrollView;

  @NonNull
  public final RelativeLayout popularCategories;

  @NonNull
  public final LinearLayout popularCategoriesAll;

  @NonNull
  public final LinearLayout popularCategoriesLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The field and R.id.suggestedDalsLayout are spelled alike, and bind looks up exactly that id,
   * so renaming one without the other breaks the lookup.
   */
  @NonNull
  public final LinearLayout suggestedDalsLayout;

  @NonNull
  public final RelativeLayout suggestedDeals;

  @NonNull
  public final LinearLayout suggestedDealsAll;

  /**
   * The second RecyclerView; it is held apart from nearByScrollView, and each is bound to its own
   * id.
   */
  @NonNull
  public final RecyclerView suggestedStoresScrollView;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textCityName;

  @NonNull
  public final TextView textNearByOffers;

  @NonNull
  public final TextView textPopularCategories;

  @NonNull
  public final TextView textSuggestedDeals;

  /**
   * Takes the root followed by the twenty-six views in field order. bind is the only caller and
   * passes them in that order, so adding a view means changing the field, this signature and bind
   * together.
   */
  private FragmentCategoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonLayout, @NonNull EditText editSearch,
      @NonNull GridView gridView, @NonNull ImageView imageBack,
      @NonNull ImageView imageForwardCategories, @NonNull ImageView imageForwardDeals,
      @NonNull ImageView imageForwardNearBy, @NonNull ImageView imageMap,
      @NonNull ImageView imageSearch, @NonNull RelativeLayout nearByOffer,
      @NonNull LinearLayout nearByOfferAll, @NonNull LinearLayout nearByOfferLayout,
      @NonNull RecyclerView nearByScrollView, @NonNull RelativeLayout popularCategories,
      @NonNull LinearLayout popularCategoriesAll, @NonNull LinearLayout popularCategoriesLayout,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout suggestedDalsLayout,
      @NonNull RelativeLayout suggestedDeals, @NonNull LinearLayout suggestedDealsAll,
      @NonNull RecyclerView suggestedStoresScrollView, @NonNull TextView textCategoryName,
      @NonNull TextView textCityName, @NonNull TextView textNearByOffers,
      @NonNull TextView textPopularCategories, @NonNull TextView textSuggestedDeals) {
    // Plain assignment; nothing is checked again here because bind has already rejected nulls.
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.editSearch = editSearch;
    this.gridView = gridView;
    this.imageBack = imageBack;
    this.imageForwardCategories = imageForwardCategories;
    this.imageForwardDeals = imageForwardDeals;
    this.imageForwardNearBy = imageForwardNearBy;
    this.imageMap = imageMap;
    this.imageSearch = imageSearch;
    this.nearByOffer = nearByOffer;
    this.nearByOfferAll = nearByOfferAll;
    this.nearByOfferLayout = nearByOfferLayout;
    this.nearByScrollView = nearByScrollView;
    this.popularCategories = popularCategories;
    this.popularCategoriesAll = popularCategoriesAll;
    this.popularCategoriesLayout = popularCategoriesLayout;
    this.scrollView = scrollView;
    this.suggestedDalsLayout = suggestedDalsLayout;
    this.suggestedDeals = suggestedDeals;
    this.suggestedDealsAll = suggestedDealsAll;
    this.suggestedStoresScrollView = suggestedStoresScrollView;
    this.textCategoryName = textCategoryName;
    this.textCityName = textCityName;
    this.textNearByOffers = textNearByOffers;
    this.textPopularCategories = textPopularCategories;
    this.textSuggestedDeals = textSuggestedDeals;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to the addView below so that bind
    // gets the inflated LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.fragment_category_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    // inflate performs no checks of its own; bind runs every lookup on the freshly inflated tree.
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The twenty-six lookups run in field order, and each sets id first. A break therefore leaves
    // id at the first view whose lookup returned null, and nothing after it is searched.
    // findViewById matches the root itself as well as its descendants.
    missingId: {
      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.editSearch;
      // The generic findViewById casts at this assignment, so a view with this id but another
      // class fails with ClassCastException rather than returning null.
      EditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageForwardCategories;
      ImageView imageForwardCategories = rootView.findViewById(id);
      if (imageForwardCategories == null) {
        break missingId;
      }

      id = R.id.imageForwardDeals;
      ImageView imageForwardDeals = rootView.findViewById(id);
      if (imageForwardDeals == null) {
        break missingId;
      }

      id = R.id.imageForwardNearBy;
      ImageView imageForwardNearBy = rootView.findViewById(id);
      if (imageForwardNearBy == null) {
        break missingId;
      }

      id = R.id.imageMap;
      ImageView imageMap = rootView.findViewById(id);
      if (imageMap == null) {
        break missingId;
      }

      id = R.id.imageSearch;
      ImageView imageSearch = rootView.findViewById(id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.nearByOffer;
      RelativeLayout nearByOffer = rootView.findViewById(id);
      if (nearByOffer == null) {
        break missingId;
      }

      id = R.id.nearByOfferAll;
      LinearLayout nearByOfferAll = rootView.findViewById(id);
      if (nearByOfferAll == null) {
        break missingId;
      }

      id = R.id.nearByOfferLayout;
      LinearLayout nearByOfferLayout = rootView.findViewById(id);
      if (nearByOfferLayout == null) {
        break missingId;
      }

      id = R.id.nearByScrollView;
      RecyclerView nearByScrollView = rootView.findViewById(id);
      if (nearByScrollView == null) {
        break missingId;
      }

      id = R.id.popularCategories;
      RelativeLayout popularCategories = rootView.findViewById(id);
      if (popularCategories == null) {
        break missingId;
      }

      id = R.id.popularCategoriesAll;
      LinearLayout popularCategoriesAll = rootView.findViewById(id);
      if (popularCategoriesAll == null) {
        break missingId;
      }

      id = R.id.popularCategoriesLayout;
      LinearLayout popularCategoriesLayout = rootView.findViewById(id);
      if (popularCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.suggestedDalsLayout;
      LinearLayout suggestedDalsLayout = rootView.findViewById(id);
      if (suggestedDalsLayout == null) {
        break missingId;
      }

      id = R.id.suggestedDeals;
      RelativeLayout suggestedDeals = rootView.findViewById(id);
      if (suggestedDeals == null) {
        break missingId;
      }

      id = R.id.suggestedDealsAll;
      LinearLayout suggestedDealsAll = rootView.findViewById(id);
      if (suggestedDealsAll == null) {
        break missingId;
      }

      id = R.id.suggestedStoresScrollView;
      RecyclerView suggestedStoresScrollView = rootView.findViewById(id);
      if (suggestedStoresScrollView == null) {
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

      id = R.id.textNearByOffers;
      TextView textNearByOffers = rootView.findViewById(id);
      if (textNearByOffers == null) {
        break missingId;
      }

      id = R.id.textPopularCategories;
      TextView textPopularCategories = rootView.findViewById(id);
      if (textPopularCategories == null) {
        break missingId;
      }

      id = R.id.textSuggestedDeals;
      TextView textSuggestedDeals = rootView.findViewById(id);
      if (textSuggestedDeals == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups return non-null. The cast then needs the root to
      // be a LinearLayout, or a ClassCastException replaces the missing-view error.
      return new FragmentCategoryDetailBinding((LinearLayout) rootView, buttonLayout, editSearch,
          gridView, imageBack, imageForwardCategories, imageForwardDeals, imageForwardNearBy,
          imageMap, imageSearch, nearByOffer, nearByOfferAll, nearByOfferLayout, nearByScrollView,
          popularCategories, popularCategoriesAll, popularCategoriesLayout, scrollView,
          suggestedDalsLayout, suggestedDeals, suggestedDealsAll, suggestedStoresScrollView,
          textCategoryName, textCityName, textNearByOffers, textPopularCategories,
          textSuggestedDeals);
    }
    // Example: a layout missing textCityName passes twenty-three checks and breaks at
    // R.id.textCityName, and the exception message ends with that id's resource name.
    // getResourceName itself throws Resources.NotFoundException if id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
