/*
 * Gives typed access to the merchant choices layout: one RecyclerView, two TextViews and an
 * included social-media block wrapped in ViewSocialMediaBinding. inflate builds the tree without
 * attaching it, optionally calls addView, then hands the tree to bind. bind checks each id in
 * order and either constructs the object or throws a NullPointerException with the resource name
 * of the first id not found.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class FragmentMerchantChoicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Built by ViewSocialMediaBinding.bind on the included view, so the block's inner views are
   * exposed through this nested binding.
   */
  @NonNull
  public final ViewSocialMediaBinding socialMediaLayout;

  @NonNull
  public final TextView textArabic;

  @NonNull
  public final TextView textEnglish;

  /**
   * Private; bind is the only path in, and it passes only non-null views.
   */
  private FragmentMerchantChoicesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ViewSocialMediaBinding socialMediaLayout,
      @NonNull TextView textArabic, @NonNull TextView textEnglish) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.socialMediaLayout = socialMediaLayout;
    this.textArabic = textArabic;
    this.textEnglish = textEnglish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchantChoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchantChoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false yields the layout's own root with parent-derived layout
    // params; addView then attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_merchant_choices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMerchantChoicesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    // On break, id holds whichever of the four ids failed; if only textEnglish is absent, the
    // message names R.id.textEnglish.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.socialMediaLayout;
      View socialMediaLayout = rootView.findViewById(id);
      if (socialMediaLayout == null) {
        break missingId;
      }
      ViewSocialMediaBinding binding_socialMediaLayout = ViewSocialMediaBinding.bind(socialMediaLayout);

      id = R.id.textArabic;
      TextView textArabic = rootView.findViewById(id);
      if (textArabic == null) {
        break missingId;
      }

      id = R.id.textEnglish;
      TextView textEnglish = rootView.findViewById(id);
      if (textEnglish == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new FragmentMerchantChoicesBinding((LinearLayout) rootView, recyclerView,
          binding_socialMediaLayout, textArabic, textEnglish);
    }
    // The resource name, not the raw int, goes into the message, so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
