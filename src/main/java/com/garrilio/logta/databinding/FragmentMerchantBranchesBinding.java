/*
 * Holds typed references to the merchant branches layout: a RecyclerView, a NestedScrollView, a
 * detail TextView, a container, and two included sub-layouts wrapped in their own bindings.
 * inflate creates the tree from R.layout.fragment_merchant_branches and passes it to bind. bind
 * resolves each id in a fixed order and constructs the binding only when all of them resolve;
 * otherwise it throws a NullPointerException naming the first id not found.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class FragmentMerchantBranchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView branchesRecyclerView;

  /**
   * Binding over an included cell layout, produced by CellMerchantBranchBinding.bind, so its inner
   * views are reachable as fields as well.
   */
  @NonNull
  public final CellMerchantBranchBinding nearBranchLayout;

  @NonNull
  public final LinearLayout otherBranchesLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Included social-media block, wrapped by ViewSocialMediaBinding.bind in the same way as
   * nearBranchLayout.
   */
  @NonNull
  public final ViewSocialMediaBinding socialMediaLayout;

  @NonNull
  public final TextView textDetail;

  /**
   * Private; only bind calls it, after confirming every argument is non-null.
   */
  private FragmentMerchantBranchesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView branchesRecyclerView,
      @NonNull CellMerchantBranchBinding nearBranchLayout,
      @NonNull LinearLayout otherBranchesLayout, @NonNull NestedScrollView scrollView,
      @NonNull ViewSocialMediaBinding socialMediaLayout, @NonNull TextView textDetail) {
    this.rootView = rootView;
    this.branchesRecyclerView = branchesRecyclerView;
    this.nearBranchLayout = nearBranchLayout;
    this.otherBranchesLayout = otherBranchesLayout;
    this.scrollView = scrollView;
    this.socialMediaLayout = socialMediaLayout;
    this.textDetail = textDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchantBranchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchantBranchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView so that the
    // inflated root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.fragment_merchant_branches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMerchantBranchesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    // For example, if branchesRecyclerView and nearBranchLayout are found but otherBranchesLayout
    // is not, id holds R.id.otherBranchesLayout at the break and the message names it.
    missingId: {
      id = R.id.branchesRecyclerView;
      RecyclerView branchesRecyclerView = rootView.findViewById(id);
      if (branchesRecyclerView == null) {
        break missingId;
      }

      id = R.id.nearBranchLayout;
      View nearBranchLayout = rootView.findViewById(id);
      if (nearBranchLayout == null) {
        break missingId;
      }
      // The nested bind runs before otherBranchesLayout is looked up, so any failure inside it
      // comes before later ids are checked.
      CellMerchantBranchBinding binding_nearBranchLayout = CellMerchantBranchBinding.bind(nearBranchLayout);

      id = R.id.otherBranchesLayout;
      LinearLayout otherBranchesLayout = rootView.findViewById(id);
      if (otherBranchesLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.socialMediaLayout;
      View socialMediaLayout = rootView.findViewById(id);
      if (socialMediaLayout == null) {
        break missingId;
      }
      ViewSocialMediaBinding binding_socialMediaLayout = ViewSocialMediaBinding.bind(socialMediaLayout);

      id = R.id.textDetail;
      TextView textDetail = rootView.findViewById(id);
      if (textDetail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentMerchantBranchesBinding((LinearLayout) rootView, branchesRecyclerView,
          binding_nearBranchLayout, otherBranchesLayout, scrollView, binding_socialMediaLayout,
          textDetail);
    }
    // Converts the int id to its full resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
