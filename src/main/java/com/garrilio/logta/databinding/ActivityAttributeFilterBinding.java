/*
 * Holds typed references to the views of the activity_attribute_filter layout, so callers need no
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind,
 * which finds each required child by id and throws on the first one that is absent. bind can also
 * be called on a tree inflated elsewhere, as long as its root is a RelativeLayout.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityAttributeFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutDone;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textAttributeType;

  @NonNull
  public final TextView textDone;

  @NonNull
  public final RelativeLayout titleBarLayout;

  private ActivityAttributeFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutDone, @NonNull RecyclerView recyclerView,
      @NonNull TextView textAttributeType, @NonNull TextView textDone,
      @NonNull RelativeLayout titleBarLayout) {
    this.rootView = rootView;
    this.layoutDone = layoutDone;
    this.recyclerView = recyclerView;
    this.textAttributeType = textAttributeType;
    this.textDone = textDone;
    this.titleBarLayout = titleBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttributeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttributeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // given parent still supplies layout params; attaching is done separately, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_attribute_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttributeFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.layoutDone;
      LinearLayout layoutDone = rootView.findViewById(id);
      if (layoutDone == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textAttributeType;
      TextView textAttributeType = rootView.findViewById(id);
      if (textAttributeType == null) {
        break missingId;
      }

      id = R.id.textDone;
      TextView textDone = rootView.findViewById(id);
      if (textDone == null) {
        break missingId;
      }

      id = R.id.titleBarLayout;
      RelativeLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAttributeFilterBinding((RelativeLayout) rootView, layoutDone, recyclerView,
          textAttributeType, textDone, titleBarLayout);
    }
    // Reached only through a break, so id holds the first lookup that returned null: if textDone
    // is absent, layoutDone, recyclerView and textAttributeType were found, id equals
    // R.id.textDone, and the message ends with a name of the form package:id/textDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
