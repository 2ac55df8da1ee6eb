/*
 * Binds R.layout.activity_search_filter, whose root is a LinearLayout, to seven typed child views,
 * including a GridView and two LinearLayout containers. The inflate overloads create the tree and
 * delegate to bind. Only bind calls the private constructor, and only after finding every id under
 * the root, so each public field is non-null for the life of the binding. A lookup that returns
 * null ends bind with a NullPointerException naming that id.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivitySearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attributesLayout;

  /**
   * Nothing in this class sets an adapter or content on the GridView; the binding only holds the
   * reference.
   */
  @NonNull
  public final GridView gridView;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textCityName;

  @NonNull
  public final TextView textDone;

  @NonNull
  public final TextView textReset;

  @NonNull
  public final LinearLayout typeLayout;

  /**
   * Only assigns. Every argument has already passed its null check in bind.
   */
  private ActivitySearchFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attributesLayout, @NonNull GridView gridView,
      @NonNull TextView textCategoryName, @NonNull TextView textCityName, @NonNull TextView textDone,
      @NonNull TextView textReset, @NonNull LinearLayout typeLayout) {
    this.rootView = rootView;
    this.attributesLayout = attributesLayout;
    this.gridView = gridView;
    this.textCategoryName = textCategoryName;
    this.textCityName = textCityName;
    this.textDone = textDone;
    this.textReset = textReset;
    this.typeLayout = typeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container for the root's layout_ attributes; use the
    // three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.activity_search_filter, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so after a break it names the failed view. Example: if
    // only typeLayout is absent, the six earlier lookups succeed and id is R.id.typeLayout when
    // the block is left.
    missingId: {
      id = R.id.attributesLayout;
      LinearLayout attributesLayout = rootView.findViewById(id);
      if (attributesLayout == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textCityName;
      TextView textCityName = rootView.findViewById(id);
      if (textCityName == null) {
        break missingId;
      }

      id = R.id.textDone;
      TextView textDone = rootView.findViewById(id);
      if (textDone == null) {
        break missingId;
      }

      id = R.id.textReset;
      TextView textReset = rootView.findViewById(id);
      if (textReset == null) {
        break missingId;
      }

      id = R.id.typeLayout;
      LinearLayout typeLayout = rootView.findViewById(id);
      if (typeLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySearchFilterBinding((LinearLayout) rootView, attributesLayout, gridView,
          textCategoryName, textCityName, textDone, textReset, typeLayout);
    }
    // Resolves the failing id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
