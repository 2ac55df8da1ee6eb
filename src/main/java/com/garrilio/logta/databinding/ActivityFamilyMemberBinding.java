/*
 * Binds the family-member layout, exposing the back image, a RecyclerView and two text views under
 * a LinearLayout root. The inflate methods create the tree and pass it to bind, which finds each
 * child in a fixed order, throws a NullPointerException naming the first one missing, and
 * otherwise calls the private constructor with all views non-null.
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

import com.garrilio.logta.R;

public final class ActivityFamilyMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textFamilyMember;

  @NonNull
  public final TextView textLimit;

  private ActivityFamilyMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull RecyclerView recyclerView, @NonNull TextView textFamilyMember,
      @NonNull TextView textLimit) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.recyclerView = recyclerView;
    this.textFamilyMember = textFamilyMember;
    this.textLimit = textLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root, not parent, comes back from the inflater and becomes bind's
    // search root.
    View root = inflater.inflate(R.layout.activity_family_member, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyMemberBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Lookup order decides which ID is reported. With imageBack and recyclerView present and both
    // text views absent, id is R.id.textFamilyMember at the break, and textLimit is never checked.
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textFamilyMember;
      TextView textFamilyMember = rootView.findViewById(id);
      if (textFamilyMember == null) {
        break missingId;
      }

      id = R.id.textLimit;
      TextView textLimit = rootView.findViewById(id);
      if (textLimit == null) {
        break missingId;
      }

      // The cast needs the layout's top-level view to be a LinearLayout, or it throws
      // ClassCastException.
      return new ActivityFamilyMemberBinding((LinearLayout) rootView, imageBack, recyclerView,
          textFamilyMember, textLimit);
    }
    // Resolves the numeric ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
