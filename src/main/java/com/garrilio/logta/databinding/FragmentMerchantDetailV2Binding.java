/*
 * Holds typed references to the views of the fragment_merchant_detail_v2 layout, a smaller set
 * built around an app bar, a tab strip and a custom pager. inflate builds the layout from
 * R.layout.fragment_merchant_detail_v2 and passes the root to bind. bind looks up eleven ids in a
 * fixed order and calls the private constructor only when all of them were found; otherwise it
 * throws, naming the first missing id. getRoot hands back the root as a RelativeLayout.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.garrilio.logta.R;
import com.garrilio.logta.utils.CustomViewPager;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class FragmentMerchantDetailV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final RelativeLayout scrollLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textMerchantName;

  /**
   * Typed as the app's own CustomViewPager. The lookup in bind casts on assignment, so the view
   * with id viewPager must be that class, and a plain ViewPager in the layout would fail with
   * ClassCastException.
   */
  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  /**
   * Private, so bind is its only caller; bind passes views already checked for null, in this
   * parameter order.
   */
  private FragmentMerchantDetailV2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ViewPager bannerPager,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView imageBack,
      @NonNull ImageView imageFavorite, @NonNull RelativeLayout scrollLayout,
      @NonNull TabLayout tabLayout, @NonNull TextView textCategoryName,
      @NonNull TextView textMerchantName, @NonNull CustomViewPager viewPager,
      @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.bannerPager = bannerPager;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imageBack = imageBack;
    this.imageFavorite = imageFavorite;
    this.scrollLayout = scrollLayout;
    this.tabLayout = tabLayout;
    this.textCategoryName = textCategoryName;
    this.textMerchantName = textMerchantName;
    this.viewPager = viewPager;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchantDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchantDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself, which bind then
    // casts to RelativeLayout. parent still supplies layout parameters, and it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_merchant_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMerchantDetailV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // When several ids are absent, the earliest in this order is the one reported, for example
    // appbarLayout before tabLayout.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.bannerPager;
      ViewPager bannerPager = rootView.findViewById(id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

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

      id = R.id.scrollLayout;
      RelativeLayout scrollLayout = rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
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

      id = R.id.viewPager;
      CustomViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = rootView.findViewById(id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // The only successful exit from the block; the cast requires the root view to be a
      // RelativeLayout.
      return new FragmentMerchantDetailV2Binding((RelativeLayout) rootView, appbarLayout, bannerPager,
          collapsingToolbarLayout, imageBack, imageFavorite, scrollLayout, tabLayout, textCategoryName,
          textMerchantName, viewPager, wormDotsIndicator);
    }
    // The resolved resource name, not the raw integer id, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
