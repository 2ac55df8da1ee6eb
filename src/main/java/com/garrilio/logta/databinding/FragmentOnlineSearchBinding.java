/*
 * Gives typed access to the views of the fragment_online_search layout. The inflate overloads
 * build the view tree and hand its root to bind, which finds each required view by id in a fixed
 * order and passes them all to the private constructor. Every field here is a plain view, and none
 * wraps an included layout. When any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming it, so either every field is set or no binding exists.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class FragmentOnlineSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * This field is typed RecyclerView while categoryTypeRecyclerView is typed LinearLayout. bind
   * assigns with exactly these types, so the views in the layout must match them or a
   * ClassCastException is thrown.
   */
  @NonNull
  public final RecyclerView categoryScrollView;

  @NonNull
  public final LinearLayout categoryTypeRecyclerView;

  /**
   * The view with this id must be an EditText or a subclass of it, for the same reason.
   */
  @NonNull
  public final EditText editSearch;

  @NonNull
  public final FrameLayout filtersLayout;

  @NonNull
  public final LinearLayout filtersLayoutParent;

  @NonNull
  public final ImageView imageAllBrand;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageEmpty;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageHotDeal;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imageTopBrand;

  @NonNull
  public final LinearLayout layoutAllBrand;

  @NonNull
  public final LinearLayout layoutFavorite;

  @NonNull
  public final LinearLayout layoutHotDeal;

  @NonNull
  public final LinearLayout layoutTopBrand;

  @NonNull
  public final RecyclerView onlineStoreScrollview;

  @NonNull
  public final LinearLayout searchFilterBarLayout;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final TextView textBrand;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textFavorite;

  @NonNull
  public final TextView textHotDeal;

  @NonNull
  public final TextView textTopBrand;

  /**
   * Stores the arguments in declaration order, and bind passes them in that same order. Many
   * parameters share a type, such as the seven ImageView ones, so two swapped arguments would
   * still compile while binding the wrong views.
   */
  private FragmentOnlineSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull RecyclerView categoryScrollView,
      @NonNull LinearLayout categoryTypeRecyclerView, @NonNull EditText editSearch,
      @NonNull FrameLayout filtersLayout, @NonNull LinearLayout filtersLayoutParent,
      @NonNull ImageView imageAllBrand, @NonNull ImageView imageBack, @NonNull ImageView imageEmpty,
      @NonNull ImageView imageFavorite, @NonNull ImageView imageHotDeal,
      @NonNull ImageView imageSearch, @NonNull ImageView imageTopBrand,
      @NonNull LinearLayout layoutAllBrand, @NonNull LinearLayout layoutFavorite,
      @NonNull LinearLayout layoutHotDeal, @NonNull LinearLayout layoutTopBrand,
      @NonNull RecyclerView onlineStoreScrollview, @NonNull LinearLayout searchFilterBarLayout,
      @NonNull LinearLayout sortLayout, @NonNull TextView textBrand,
      @NonNull TextView textCategoryName, @NonNull TextView textFavorite,
      @NonNull TextView textHotDeal, @NonNull TextView textTopBrand) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.categoryScrollView = categoryScrollView;
    this.categoryTypeRecyclerView = categoryTypeRecyclerView;
    this.editSearch = editSearch;
    this.filtersLayout = filtersLayout;
    this.filtersLayoutParent = filtersLayoutParent;
    this.imageAllBrand = imageAllBrand;
    this.imageBack = imageBack;
    this.imageEmpty = imageEmpty;
    this.imageFavorite = imageFavorite;
    this.imageHotDeal = imageHotDeal;
    this.imageSearch = imageSearch;
    this.imageTopBrand = imageTopBrand;
    this.layoutAllBrand = layoutAllBrand;
    this.layoutFavorite = layoutFavorite;
    this.layoutHotDeal = layoutHotDeal;
    this.layoutTopBrand = layoutTopBrand;
    this.onlineStoreScrollview = onlineStoreScrollview;
    this.searchFilterBarLayout = searchFilterBarLayout;
    this.sortLayout = sortLayout;
    this.textBrand = textBrand;
    this.textCategoryName = textCategoryName;
    this.textFavorite = textFavorite;
    this.textHotDeal = textHotDeal;
    this.textTopBrand = textTopBrand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind was given, cast to LinearLayout, so it is the object inflate adds
    // to parent when asked to attach.
    return rootView;
  }

  @NonNull
  public static FragmentOnlineSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root rather than parent. Adding it
    // by hand keeps that return value but requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_online_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to parent stays attached.
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The search covers buttonLayout through textTopBrand in alphabetical order of field name. If
    // imageEmpty and sortLayout are both absent, id holds imageEmpty when the block exits, and
    // sortLayout is never looked up.
    missingId: {
      id = R.id.buttonLayout;
      // findViewById can return rootView itself or any descendant carrying the id. If an id
      // appears more than once in the tree, only one match is returned and the others cannot be
      // reached through this binding.
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.categoryScrollView;
      RecyclerView categoryScrollView = rootView.findViewById(id);
      if (categoryScrollView == null) {
        break missingId;
      }

      id = R.id.categoryTypeRecyclerView;
      LinearLayout categoryTypeRecyclerView = rootView.findViewById(id);
      if (categoryTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.editSearch;
      // The generic result is cast to EditText at this assignment, so a view of another class
      // under this id throws ClassCastException, not the missing-view error.
      EditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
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

      id = R.id.imageAllBrand;
      ImageView imageAllBrand = rootView.findViewById(id);
      if (imageAllBrand == null) {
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

      id = R.id.imageFavorite;
      ImageView imageFavorite = rootView.findViewById(id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageHotDeal;
      ImageView imageHotDeal = rootView.findViewById(id);
      if (imageHotDeal == null) {
        break missingId;
      }

      id = R.id.imageSearch;
      ImageView imageSearch = rootView.findViewById(id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.imageTopBrand;
      ImageView imageTopBrand = rootView.findViewById(id);
      if (imageTopBrand == null) {
        break missingId;
      }

      id = R.id.layoutAllBrand;
      LinearLayout layoutAllBrand = rootView.findViewById(id);
      if (layoutAllBrand == null) {
        break missingId;
      }

      id = R.id.layoutFavorite;
      LinearLayout layoutFavorite = rootView.findViewById(id);
      if (layoutFavorite == null) {
        break missingId;
      }

      id = R.id.layoutHotDeal;
      LinearLayout layoutHotDeal = rootView.findViewById(id);
      if (layoutHotDeal == null) {
        break missingId;
      }

      id = R.id.layoutTopBrand;
      LinearLayout layoutTopBrand = rootView.findViewById(id);
      if (layoutTopBrand == null) {
        break missingId;
      }

      id = R.id.onlineStoreScrollview;
      RecyclerView onlineStoreScrollview = rootView.findViewById(id);
      if (onlineStoreScrollview == null) {
        break missingId;
      }

      id = R.id.searchFilterBarLayout;
      LinearLayout searchFilterBarLayout = rootView.findViewById(id);
      if (searchFilterBarLayout == null) {
        break missingId;
      }

      id = R.id.sortLayout;
      LinearLayout sortLayout = rootView.findViewById(id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.textBrand;
      TextView textBrand = rootView.findViewById(id);
      if (textBrand == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textFavorite;
      TextView textFavorite = rootView.findViewById(id);
      if (textFavorite == null) {
        break missingId;
      }

      id = R.id.textHotDeal;
      TextView textHotDeal = rootView.findViewById(id);
      if (textHotDeal == null) {
        break missingId;
      }

      id = R.id.textTopBrand;
      TextView textTopBrand = rootView.findViewById(id);
      if (textTopBrand == null) {
        break missingId;
      }

      // Reached only when all lookups passed. The root cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new FragmentOnlineSearchBinding((LinearLayout) rootView, buttonLayout,
          categoryScrollView, categoryTypeRecyclerView, editSearch, filtersLayout, filtersLayoutParent,
          imageAllBrand, imageBack, imageEmpty, imageFavorite, imageHotDeal, imageSearch,
          imageTopBrand, layoutAllBrand, layoutFavorite, layoutHotDeal, layoutTopBrand,
          onlineStoreScrollview, searchFilterBarLayout, sortLayout, textBrand, textCategoryName,
          textFavorite, textHotDeal, textTopBrand);
    }
    // The int id becomes a readable name such as com.garrilio.logta:id/editSearch, which is then
    // used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers receive either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
