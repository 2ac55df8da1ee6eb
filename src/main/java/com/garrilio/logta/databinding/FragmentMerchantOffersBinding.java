/*
 * Gives typed access to the views of the fragment_merchant_offers layout. The inflate overloads
 * build the view tree from that layout and pass its root to bind. bind looks up each required view
 * by id, wraps the three included sub-layouts in their own binding classes, and hands everything
 * to the private constructor. A binding exists only when every lookup succeeds; otherwise bind
 * throws a NullPointerException naming the first id it could not find. The fields are final after
 * construction, so callers read views from them instead of calling findViewById again.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * Instances come only from bind, because the constructor is private; getRoot hands back the same
 * view that bind was given.
 */
public final class FragmentMerchantOffersBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed LinearLayout because bind casts the view it receives
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView amenitiesGridView;

  @NonNull
  public final LinearLayout amenitiesLayout;

  /**
   * Holds a nested binding rather than a View: bind finds the included view by this id and passes
   * it to CellCampaignOfferBinding.bind, so its children are reached through this object.
   */
  @NonNull
  public final CellCampaignOfferBinding campaignLayout;

  @NonNull
  public final LinearLayout giftsOfferLayout;

  @NonNull
  public final RecyclerView giftsRecyclerView;

  @NonNull
  public final ImageView imageMoreAmenities;

  @NonNull
  public final LinearLayout layoutGift;

  @NonNull
  public final LinearLayout multiUseOfferLayout;

  @NonNull
  public final RecyclerView multiUseRecyclerView;

  @NonNull
  public final LinearLayout offerDetailLayout;

  /**
   * Built the same way as campaignLayout, from the included view with this id, through
   * CellPrizeCampaignOfferBinding.bind.
   */
  @NonNull
  public final CellPrizeCampaignOfferBinding prizeCampaignLayout;

  @NonNull
  public final LinearLayout publicOfferLayout;

  @NonNull
  public final RecyclerView publicRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout singleUseOfferLayout;

  @NonNull
  public final RecyclerView singleUseRecyclerView;

  /**
   * Also a nested binding, made by ViewSocialMediaBinding.bind from the view with this id.
   */
  @NonNull
  public final ViewSocialMediaBinding socialMediaLayout;

  @NonNull
  public final TextView textExpired;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView textOfferDetail;

  /**
   * Only stores references; every check happens in bind, which calls this once all views have been
   * found.
   */
  private FragmentMerchantOffersBinding(@NonNull LinearLayout rootView,
      @NonNull GridView amenitiesGridView, @NonNull LinearLayout amenitiesLayout,
      @NonNull CellCampaignOfferBinding campaignLayout, @NonNull LinearLayout giftsOfferLayout,
      @NonNull RecyclerView giftsRecyclerView, @NonNull ImageView imageMoreAmenities,
      @NonNull LinearLayout layoutGift, @NonNull LinearLayout multiUseOfferLayout,
      @NonNull RecyclerView multiUseRecyclerView, @NonNull LinearLayout offerDetailLayout,
      @NonNull CellPrizeCampaignOfferBinding prizeCampaignLayout,
      @NonNull LinearLayout publicOfferLayout, @NonNull RecyclerView publicRecyclerView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout singleUseOfferLayout,
      @NonNull RecyclerView singleUseRecyclerView, @NonNull ViewSocialMediaBinding socialMediaLayout,
      @NonNull TextView textExpired, @NonNull TextView textMore, @NonNull TextView textOfferDetail) {
    this.rootView = rootView;
    this.amenitiesGridView = amenitiesGridView;
    this.amenitiesLayout = amenitiesLayout;
    this.campaignLayout = campaignLayout;
    this.giftsOfferLayout = giftsOfferLayout;
    this.giftsRecyclerView = giftsRecyclerView;
    this.imageMoreAmenities = imageMoreAmenities;
    this.layoutGift = layoutGift;
    this.multiUseOfferLayout = multiUseOfferLayout;
    this.multiUseRecyclerView = multiUseRecyclerView;
    this.offerDetailLayout = offerDetailLayout;
    this.prizeCampaignLayout = prizeCampaignLayout;
    this.publicOfferLayout = publicOfferLayout;
    this.publicRecyclerView = publicRecyclerView;
    this.scrollView = scrollView;
    this.singleUseOfferLayout = singleUseOfferLayout;
    this.singleUseRecyclerView = singleUseRecyclerView;
    this.socialMediaLayout = socialMediaLayout;
    this.textExpired = textExpired;
    this.textMore = textMore;
    this.textOfferDetail = textOfferDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchantOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchantOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, while a given parent still supplies the layout params. Attaching is then done by
    // hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_merchant_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root
    // stays added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMerchantOffersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in alphabetical order of field name. If both amenitiesLayout and textMore are
    // absent, id holds amenitiesLayout when the block exits, and textMore is never searched.
    missingId: {
      id = R.id.amenitiesGridView;
      // findViewById searches rootView and its descendants. The result is cast to the type of the
      // local at this assignment, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      GridView amenitiesGridView = rootView.findViewById(id);
      if (amenitiesGridView == null) {
        break missingId;
      }

      id = R.id.amenitiesLayout;
      LinearLayout amenitiesLayout = rootView.findViewById(id);
      if (amenitiesLayout == null) {
        break missingId;
      }

      id = R.id.campaignLayout;
      View campaignLayout = rootView.findViewById(id);
      if (campaignLayout == null) {
        break missingId;
      }
      // The include is checked for null before its binding is built, so an absent include is
      // reported by this id and not from inside the nested bind.
      CellCampaignOfferBinding binding_campaignLayout = CellCampaignOfferBinding.bind(campaignLayout);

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

      id = R.id.imageMoreAmenities;
      ImageView imageMoreAmenities = rootView.findViewById(id);
      if (imageMoreAmenities == null) {
        break missingId;
      }

      id = R.id.layoutGift;
      LinearLayout layoutGift = rootView.findViewById(id);
      if (layoutGift == null) {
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

      id = R.id.prizeCampaignLayout;
      View prizeCampaignLayout = rootView.findViewById(id);
      if (prizeCampaignLayout == null) {
        break missingId;
      }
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
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.singleUseOfferLayout;
      LinearLayout singleUseOfferLayout = rootView.findViewById(id);
      if (singleUseOfferLayout == null) {
        break missingId;
      }

      id = R.id.singleUseRecyclerView;
      RecyclerView singleUseRecyclerView = rootView.findViewById(id);
      if (singleUseRecyclerView == null) {
        break missingId;
      }

      id = R.id.socialMediaLayout;
      View socialMediaLayout = rootView.findViewById(id);
      if (socialMediaLayout == null) {
        break missingId;
      }
      ViewSocialMediaBinding binding_socialMediaLayout = ViewSocialMediaBinding.bind(socialMediaLayout);

      id = R.id.textExpired;
      TextView textExpired = rootView.findViewById(id);
      if (textExpired == null) {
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

      // Reached only when all lookups passed. The cast requires the layout's top element to be a
      // LinearLayout; any other root class throws ClassCastException here.
      return new FragmentMerchantOffersBinding((LinearLayout) rootView, amenitiesGridView,
          amenitiesLayout, binding_campaignLayout, giftsOfferLayout, giftsRecyclerView,
          imageMoreAmenities, layoutGift, multiUseOfferLayout, multiUseRecyclerView,
          offerDetailLayout, binding_prizeCampaignLayout, publicOfferLayout, publicRecyclerView,
          scrollView, singleUseOfferLayout, singleUseRecyclerView, binding_socialMediaLayout,
          textExpired, textMore, textOfferDetail);
    }
    // getResourceName turns the int id into its package:type/entry form, for example
    // com.garrilio.logta:id/textMore, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding means no caller ever sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
