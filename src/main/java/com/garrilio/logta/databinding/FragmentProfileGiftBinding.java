/*
 * Binds the fragment_profile_gift layout: inflate builds the view tree and passes its LinearLayout
 * root to bind, which fetches seven child views by ID and stores them in final fields. The lookups
 * run in field order, and the first one that finds nothing stops the scan with a
 * NullPointerException naming that ID, so a returned binding always has every view present.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.garrilio.logta.R;

public final class FragmentProfileGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView imageGift;

  /**
   * The ID recyclerView is also looked up by the points binding; findViewById only searches the
   * view passed to bind and its descendants, so each binding gets the list from its own layout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabGiftLayout;

  @NonNull
  public final TextView textGiftEmptyDesc;

  @NonNull
  public final TextView textGiftEmptyTitle;

  @NonNull
  public final TextView textReceiveLimit;

  /**
   * Private; instances come only from bind, after every view has passed its null check.
   */
  private FragmentProfileGiftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull ImageView imageGift,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabGiftLayout,
      @NonNull TextView textGiftEmptyDesc, @NonNull TextView textGiftEmptyTitle,
      @NonNull TextView textReceiveLimit) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.imageGift = imageGift;
    this.recyclerView = recyclerView;
    this.tabGiftLayout = tabGiftLayout;
    this.textGiftEmptyDesc = textGiftEmptyDesc;
    this.textGiftEmptyTitle = textGiftEmptyTitle;
    this.textReceiveLimit = textReceiveLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the inflated root itself, which bind
    // requires; parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_profile_gift, parent, false);
    // A true attachToParent needs a non-null parent, because addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileGiftBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing ID survives the break and feeds the error
    // message.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.imageGift;
      ImageView imageGift = rootView.findViewById(id);
      if (imageGift == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabGiftLayout;
      TabLayout tabGiftLayout = rootView.findViewById(id);
      if (tabGiftLayout == null) {
        break missingId;
      }

      id = R.id.textGiftEmptyDesc;
      TextView textGiftEmptyDesc = rootView.findViewById(id);
      if (textGiftEmptyDesc == null) {
        break missingId;
      }

      id = R.id.textGiftEmptyTitle;
      TextView textGiftEmptyTitle = rootView.findViewById(id);
      if (textGiftEmptyTitle == null) {
        break missingId;
      }

      id = R.id.textReceiveLimit;
      TextView textReceiveLimit = rootView.findViewById(id);
      if (textReceiveLimit == null) {
        break missingId;
      }

      return new FragmentProfileGiftBinding((LinearLayout) rootView, emptyLayout, imageGift,
          recyclerView, tabGiftLayout, textGiftEmptyDesc, textGiftEmptyTitle, textReceiveLimit);
    }
    // For instance, a missing emptyLayout breaks out on the first lookup, leaving id at
    // R.id.emptyLayout, and getResourceName turns it into the text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
