/*
 * Binds the feed-filter layout: a LinearLayout root holding a back image, a confirm layout, a
 * RecyclerView, three text views and a RelativeLayout title bar. The inflate overloads build the
 * view tree and pass it to bind, and callers may also call bind on an existing tree. bind searches
 * for each child by ID in declaration order and builds the instance only after all seven are
 * found; otherwise it throws, naming the first missing one.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityFeedFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout layoutConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textCustomize;

  @NonNull
  public final TextView textFilterType;

  /**
   * Typed as RelativeLayout, so the view with this ID must be a RelativeLayout or bind's
   * assignment fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * The three TextView parameters share a type, so their order must match bind's call exactly or
   * the fields would hold each other's views.
   */
  private ActivityFeedFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull LinearLayout layoutConfirm, @NonNull RecyclerView recyclerView,
      @NonNull TextView textConfirm, @NonNull TextView textCustomize,
      @NonNull TextView textFilterType, @NonNull RelativeLayout titleBarLayout) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.layoutConfirm = layoutConfirm;
    this.recyclerView = recyclerView;
    this.textConfirm = textConfirm;
    this.textCustomize = textCustomize;
    this.textFilterType = textFilterType;
    this.titleBarLayout = titleBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs, while parent,
    // when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_feed_filter, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedFilterBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // The first null lookup exits with id set to that view's ID. For example, if imageBack,
    // layoutConfirm and recyclerView resolve but textConfirm does not, the exception names
    // textConfirm, and textCustomize, textFilterType and titleBarLayout go unchecked.
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.layoutConfirm;
      LinearLayout layoutConfirm = rootView.findViewById(id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textConfirm;
      TextView textConfirm = rootView.findViewById(id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.textCustomize;
      TextView textCustomize = rootView.findViewById(id);
      if (textCustomize == null) {
        break missingId;
      }

      id = R.id.textFilterType;
      TextView textFilterType = rootView.findViewById(id);
      if (textFilterType == null) {
        break missingId;
      }

      // Checked last, so a missing title bar is reported only when all six earlier views exist.
      id = R.id.titleBarLayout;
      RelativeLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      // Reached only after every lookup passed; the root cast assumes a LinearLayout at the top of
      // the layout.
      return new ActivityFeedFilterBinding((LinearLayout) rootView, imageBack, layoutConfirm,
          recyclerView, textConfirm, textCustomize, textFilterType, titleBarLayout);
    }
    // Gives the message the resource name of the ID stored at the break instead of its raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
