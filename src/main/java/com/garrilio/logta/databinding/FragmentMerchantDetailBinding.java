/*
 * Holds typed references to the views of the fragment_merchant_detail layout, so callers can reach
 * them without doing their own lookups. A caller gets an instance in one of two ways: inflate
 * builds the layout from R.layout.fragment_merchant_detail and hands its root to bind, or the
 * caller runs bind on a view that is already inflated. bind looks up each view id inside that root
 * in a fixed order and wraps the two nested cell layouts in their own binding objects. Only after
 * that does it call the private constructor, so an instance exists only when every lookup
 * succeeded. The root view itself is kept private and is returned by getRoot.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class FragmentMerchantDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; it is typed as RelativeLayout
   * because bind casts the root to that type before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and is filled once by the private constructor with a view that
   * bind has already checked for null, so after construction none of them is null and none can be
   * reassigned.
   */
  @NonNull
  public final GridView amenitiesGridView;

  @NonNull
  public final LinearLayout amenitiesLayout;

  @NonNull
  public final LinearLayout areaLayout;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout callLayout;

  /**
   * Stored as CellCampaignOfferBinding rather than as a plain View: bind finds the campaignLayout
   * view and passes it through CellCampaignOfferBinding.bind, so the views of that included cell
   * are reached through this object.
   */
  @NonNull
  public final CellCampaignOfferBinding campaignLayout;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final LinearLayout giftsOfferLayout;

  @NonNull
  public final RecyclerView giftsRecyclerView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageCall;

  @NonNull
  public final ImageView imageFacebook;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageGift;

  @NonNull
  public final ImageView imageInstagram;

  @NonNull
  public final ImageView imageLocation;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView imageMoreAmenities;

  @NonNull
  public final ImageView imageMoreText;

  @NonNull
  public final ImageView imageRating;

  @NonNull
  public final ImageView imageTwitter;

  @NonNull
  public final ImageView imageWebSite;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final LinearLayout multiUseOfferLayout;

  @NonNull
  public final RecyclerView multiUseRecyclerView;

  @NonNull
  public final LinearLayout offerDetailLayout;

  @NonNull
  public final LinearLayout outletDetailLayout;

  /**
   * Like campaignLayout, this holds the wrapper built by CellPrizeCampaignOfferBinding.bind from
   * the prizeCampaignLayout view, not the view itself.
   */
  @NonNull
  public final CellPrizeCampaignOfferBinding prizeCampaignLayout;

  @NonNull
  public final LinearLayout publicOfferLayout;

  @NonNull
  public final RecyclerView publicRecyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout socialMediaLayout;

  @NonNull
  public final TextView textArea;

  @NonNull
  public final TextView textBranchName;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textExpired;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textMerchantName;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView textOfferDetail;

  @NonNull
  public final TextView textRating;

  @NonNull
  public final TextView textType;

  @NonNull
  public final LinearLayout typeLayout;

  /**
   * Bound from the id worm_dots_indicator, the one id in bind whose spelling differs from its
   * field name; renaming that id in the layout means changing the R.id reference in bind.
   */
  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  /**
   * Private, so bind is the sole way to build an instance. It copies its arguments into the fields
   * with no checks of its own and relies on bind having rejected any null view. The argument order
   * in bind's call must match this parameter list, because many parameters share a type and a
   * swapped pair of LinearLayouts or TextViews would still compile.
   */
  private FragmentMerchantDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView amenitiesGridView, @NonNull LinearLayout amenitiesLayout,
      @NonNull LinearLayout areaLayout, @NonNull ViewPager bannerPager,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout callLayout,
      @NonNull CellCampaignOfferBinding campaignLayout, @NonNull LinearLayout distanceLayout,
      @NonNull LinearLayout giftsOfferLayout, @NonNull RecyclerView giftsRecyclerView,
      @NonNull ImageView imageBack, @NonNull ImageView imageCall, @NonNull ImageView imageFacebook,
      @NonNull ImageView imageFavorite, @NonNull ImageView imageGift,
      @NonNull ImageView imageInstagram, @NonNull ImageView imageLocation,
      @NonNull ImageView imageMenu, @NonNull ImageView imageMoreAmenities,
      @NonNull ImageView imageMoreText, @NonNull ImageView imageRating,
      @NonNull ImageView imageTwitter, @NonNull ImageView imageWebSite,
      @NonNull LinearLayout locationLayout, @NonNull LinearLayout menuLayout,
      @NonNull LinearLayout multiUseOfferLayout, @NonNull RecyclerView multiUseRecyclerView,
      @NonNull LinearLayout offerDetailLayout, @NonNull LinearLayout outletDetailLayout,
      @NonNull CellPrizeCampaignOfferBinding prizeCampaignLayout,
      @NonNull LinearLayout publicOfferLayout, @NonNull RecyclerView publicRecyclerView,
      @NonNull ScrollView scrollView, @NonNull LinearLayout socialMediaLayout,
      @NonNull TextView textArea, @NonNull TextView textBranchName,
      @NonNull TextView textCategoryName, @NonNull TextView textDescription,
      @NonNull TextView textDistance, @NonNull TextView textExpired, @NonNull TextView textLocation,
      @NonNull TextView textMerchantName, @NonNull TextView textMore,
      @NonNull TextView textOfferDetail, @NonNull TextView textRating, @NonNull TextView textType,
      @NonNull LinearLayout typeLayout, @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.amenitiesGridView = amenitiesGridView;
    this.amenitiesLayout = amenitiesLayout;
    this.areaLayout = areaLayout;
    this.bannerPager = bannerPager;
    this.buttonsLayout = buttonsLayout;
    this.callLayout = callLayout;
    this.campaignLayout = campaignLayout;
    this.distanceLayout = distanceLayout;
    this.giftsOfferLayout = giftsOfferLayout;
    this.giftsRecyclerView = giftsRecyclerView;
    this.imageBack = imageBack;
    this.imageCall = imageCall;
    this.imageFacebook = imageFacebook;
    this.imageFavorite = imageFavorite;
    this.imageGift = imageGift;
    this.imageInstagram = imageInstagram;
    this.imageLocation = imageLocation;
    this.imageMenu = imageMenu;
    this.imageMoreAmenities = imageMoreAmenities;
    this.imageMoreText = imageMoreText;
    this.imageRating = imageRating;
    this.imageTwitter = imageTwitter;
    this.imageWebSite = imageWebSite;
    this.locationLayout = locationLayout;
    this.menuLayout = menuLayout;
    this.multiUseOfferLayout = multiUseOfferLayout;
    this.multiUseRecyclerView = multiUseRecyclerView;
    this.offerDetailLayout = offerDetailLayout;
    this.outletDetailLayout = outletDetailLayout;
    this.prizeCampaignLayout = prizeCampaignLayout;
    this.publicOfferLayout = publicOfferLayout;
    this.publicRecyclerView = publicRecyclerView;
    this.scrollView = scrollView;
    this.socialMediaLayout = socialMediaLayout;
    this.textArea = textArea;
    this.textBranchName = textBranchName;
    this.textCategoryName = textCategoryName;
    this.textDescription = textDescription;
    this.textDistance = textDistance;
    this.textExpired = textExpired;
    this.textLocation = textLocation;
    this.textMerchantName = textMerchantName;
    this.textMore = textMore;
    this.textOfferDetail = textOfferDetail;
    this.textRating = textRating;
    this.textType = textType;
    this.typeLayout = typeLayout;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get the root as a RelativeLayout
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root's layout attributes are not turned into LayoutParams and the
   * view is not attached anywhere, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentMerchantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static FragmentMerchantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Passing parent still lets the root's
    // layout attributes become LayoutParams for that parent, and the explicit addView below does
    // the attaching. This way inflate returns the layout root instead of the parent, which is the
    // view bind must receive and cast.
    View root = inflater.inflate(R.layout.fragment_merchant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after attaching, but they search only the inflated root and its descendants,
    // so views already inside parent are never picked up.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id, in the order below, that has no view
   * under rootView. rootView must itself be a RelativeLayout, or the cast at construction throws
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FragmentMerchantDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The return at the end of this block is its only successful exit, so falling out of it always
    // means a lookup came back null. Because id is overwritten just before each lookup, the
    // reported id is the earliest one missing in this order. For example, if both imageCall and
    // textArea are absent, the walk stops at imageCall and the message names it, never textArea.
    missingId: {
      id = R.id.amenitiesGridView;
      // findViewById searches rootView and all its descendants, and its result is cast to GridView
      // on assignment. A view that has this id but another class therefore fails here with
      // ClassCastException rather than with the missing-view message; the same holds for every
      // typed lookup below.
      GridView amenitiesGridView = rootView.findViewById(id);
      if (amenitiesGridView == null) {
        break missingId;
      }

      id = R.id.amenitiesLayout;
      LinearLayout amenitiesLayout = rootView.findViewById(id);
      if (amenitiesLayout == null) {
        break missingId;
      }

      id = R.id.areaLayout;
      LinearLayout areaLayout = rootView.findViewById(id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.bannerPager;
      ViewPager bannerPager = rootView.findViewById(id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.callLayout;
      LinearLayout callLayout = rootView.findViewById(id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.campaignLayout;
      // Looked up as a plain View because only the nested binding needs it, but it still gets the
      // same null check before that binding is built.
      View campaignLayout = rootView.findViewById(id);
      if (campaignLayout == null) {
        break missingId;
      }
      // The nested binding is created at once, before the remaining ids are checked, so if
      // CellCampaignOfferBinding.bind throws, none of the lookups after this point run.
      CellCampaignOfferBinding binding_campaignLayout = CellCampaignOfferBinding.bind(campaignLayout);

      id = R.id.distanceLayout;
      LinearLayout distanceLayout = rootView.findViewById(id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.giftsOfferLayout;
      LinearLayout giftsOfferLayout = rootView.findViewById(id);
      if (giftsOfferLayout == null) {
        break missingId;
      }

      id = R.id.giftsRecyclerView;
      RecyclerView giftsRecyclerView = rootView.findViewById(id);
      if (giftsRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageCall;
      ImageView imageCall = rootView.findViewById(id);
      if (imageCall == null) {
        break missingId;
      }

      id = R.id.imageFacebook;
      ImageView imageFacebook = rootView.findViewById(id);
      if (imageFacebook == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      ImageView imageFavorite = rootView.findViewById(id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageGift;
      ImageView imageGift = rootView.findViewById(id);
      if (imageGift == null) {
        break missingId;
      }

      id = R.id.imageInstagram;
      ImageView imageInstagram = rootView.findViewById(id);
      if (imageInstagram == null) {
        break missingId;
      }

      id = R.id.imageLocation;
      ImageView imageLocation = rootView.findViewById(id);
      if (imageLocation == null) {
        break missingId;
      }

      id = R.id.imageMenu;
      ImageView imageMenu = rootView.findViewById(id);
      if (imageMenu == null) {
        break missingId;
      }

      id = R.id.imageMoreAmenities;
      ImageView imageMoreAmenities = rootView.findViewById(id);
      if (imageMoreAmenities == null) {
        break missingId;
      }

      id = R.id.imageMoreText;
      ImageView imageMoreText = rootView.findViewById(id);
      if (imageMoreText == null) {
        break missingId;
      }

      id = R.id.imageRating;
      ImageView imageRating = rootView.findViewById(id);
      if (imageRating == null) {
        break missingId;
      }

      id = R.id.imageTwitter;
      ImageView imageTwitter = rootView.findViewById(id);
      if (imageTwitter == null) {
        break missingId;
      }

      id = R.id.imageWebSite;
      ImageView imageWebSite = rootView.findViewById(id);
      if (imageWebSite == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.multiUseOfferLayout;
      LinearLayout multiUseOfferLayout = rootView.findViewById(id);
      if (multiUseOfferLayout == null) {
        break missingId;
      }

      id = R.id.multiUseRecyclerView;
      RecyclerView multiUseRecyclerView = rootView.findViewById(id);
      if (multiUseRecyclerView == null) {
        break missingId;
      }

      id = R.id.offerDetailLayout;
      LinearLayout offerDetailLayout = rootView.findViewById(id);
      if (offerDetailLayout == null) {
        break missingId;
      }

      id = R.id.outletDetailLayout;
      LinearLayout outletDetailLayout = rootView.findViewById(id);
      if (outletDetailLayout == null) {
        break missingId;
      }

      id = R.id.prizeCampaignLayout;
      View prizeCampaignLayout = rootView.findViewById(id);
      if (prizeCampaignLayout == null) {
        break missingId;
      }
      // Same pattern as campaignLayout: the included view is wrapped in
      // CellPrizeCampaignOfferBinding, and only the wrapper is kept.
      CellPrizeCampaignOfferBinding binding_prizeCampaignLayout = CellPrizeCampaignOfferBinding.bind(prizeCampaignLayout);

      id = R.id.publicOfferLayout;
      LinearLayout publicOfferLayout = rootView.findViewById(id);
      if (publicOfferLayout == null) {
        break missingId;
      }

      id = R.id.publicRecyclerView;
      RecyclerView publicRecyclerView = rootView.findViewById(id);
      if (publicRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.socialMediaLayout;
      LinearLayout socialMediaLayout = rootView.findViewById(id);
      if (socialMediaLayout == null) {
        break missingId;
      }

      id = R.id.textArea;
      TextView textArea = rootView.findViewById(id);
      if (textArea == null) {
        break missingId;
      }

      id = R.id.textBranchName;
      TextView textBranchName = rootView.findViewById(id);
      if (textBranchName == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textDistance;
      TextView textDistance = rootView.findViewById(id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textExpired;
      TextView textExpired = rootView.findViewById(id);
      if (textExpired == null) {
        break missingId;
      }

      id = R.id.textLocation;
      TextView textLocation = rootView.findViewById(id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      id = R.id.textMore;
      TextView textMore = rootView.findViewById(id);
      if (textMore == null) {
        break missingId;
      }

      id = R.id.textOfferDetail;
      TextView textOfferDetail = rootView.findViewById(id);
      if (textOfferDetail == null) {
        break missingId;
      }

      id = R.id.textRating;
      TextView textRating = rootView.findViewById(id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.textType;
      TextView textType = rootView.findViewById(id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.typeLayout;
      LinearLayout typeLayout = rootView.findViewById(id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = rootView.findViewById(id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The two nested bindings are passed
      // in place of their raw views, and the arguments follow the constructor's parameter order
      // exactly.
      return new FragmentMerchantDetailBinding((RelativeLayout) rootView, amenitiesGridView,
          amenitiesLayout, areaLayout, bannerPager, buttonsLayout, callLayout, binding_campaignLayout,
          distanceLayout, giftsOfferLayout, giftsRecyclerView, imageBack, imageCall, imageFacebook,
          imageFavorite, imageGift, imageInstagram, imageLocation, imageMenu, imageMoreAmenities,
          imageMoreText, imageRating, imageTwitter, imageWebSite, locationLayout, menuLayout,
          multiUseOfferLayout, multiUseRecyclerView, offerDetailLayout, outletDetailLayout,
          binding_prizeCampaignLayout, publicOfferLayout, publicRecyclerView, scrollView,
          socialMediaLayout, textArea, textBranchName, textCategoryName, textDescription,
          textDistance, textExpired, textLocation, textMerchantName, textMore, textOfferDetail,
          textRating, textType, typeLayout, wormDotsIndicator);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, for
    // example ending in id/imageCall, so the message shows the id as written in the layout. It
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the method's NonNull contract, so callers need no
    // null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
