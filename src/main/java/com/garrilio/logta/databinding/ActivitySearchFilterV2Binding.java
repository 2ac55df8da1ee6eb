/*
 * Binds R.layout.activity_search_filter_v2 to twelve typed views under a LinearLayout root: four
 * LinearLayout containers, two ImageViews and six TextViews. inflate builds the tree and calls
 * bind. bind finds each id in field order and either constructs the binding or throws a
 * NullPointerException naming the first id it missed. All fields are final and set once, so a
 * binding stays tied to the one tree it was built from; inflating again yields a new binding with
 * new views.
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
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivitySearchFilterV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * attributesLayout, textCategoryName, textCityName, textDone and textReset use the same R.id
   * names as ActivitySearchFilterBinding. Each bind searches only the tree passed to it, so
   * bindings of the two layouts never pick up each other's views.
   */
  @NonNull
  public final LinearLayout attributesLayout;

  @NonNull
  public final ImageView imageNearest;

  @NonNull
  public final ImageView imageNewOld;

  @NonNull
  public final LinearLayout nearestLayout;

  @NonNull
  public final LinearLayout newOldLayout;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textCityName;

  @NonNull
  public final TextView textDone;

  @NonNull
  public final TextView textNearest;

  @NonNull
  public final TextView textOldNew;

  @NonNull
  public final TextView textReset;

  /**
   * Only stores references. bind has already proven each argument non-null.
   */
  private ActivitySearchFilterV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attributesLayout, @NonNull ImageView imageNearest,
      @NonNull ImageView imageNewOld, @NonNull LinearLayout nearestLayout,
      @NonNull LinearLayout newOldLayout, @NonNull LinearLayout sortLayout,
      @NonNull TextView textCategoryName, @NonNull TextView textCityName, @NonNull TextView textDone,
      @NonNull TextView textNearest, @NonNull TextView textOldNew, @NonNull TextView textReset) {
    this.rootView = rootView;
    this.attributesLayout = attributesLayout;
    this.imageNearest = imageNearest;
    this.imageNewOld = imageNewOld;
    this.nearestLayout = nearestLayout;
    this.newOldLayout = newOldLayout;
    this.sortLayout = sortLayout;
    this.textCategoryName = textCategoryName;
    this.textCityName = textCityName;
    this.textDone = textDone;
    this.textNearest = textNearest;
    this.textOldNew = textOldNew;
    this.textReset = textReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFilterV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFilterV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; adding the root to it is done below, and only when
    // requested.
    View root = inflater.inflate(R.layout.activity_search_filter_v2, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFilterV2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and a break leaves id on the failed one. Example: if
    // nearestLayout is absent, id is R.id.nearestLayout after the break, even though imageNearest
    // and imageNewOld were found; their references are dropped along with the block.
    missingId: {
      id = R.id.attributesLayout;
      LinearLayout attributesLayout = rootView.findViewById(id);
      if (attributesLayout == null) {
        break missingId;
      }

      id = R.id.imageNearest;
      ImageView imageNearest = rootView.findViewById(id);
      if (imageNearest == null) {
        break missingId;
      }

      id = R.id.imageNewOld;
      ImageView imageNewOld = rootView.findViewById(id);
      if (imageNewOld == null) {
        break missingId;
      }

      id = R.id.nearestLayout;
      LinearLayout nearestLayout = rootView.findViewById(id);
      if (nearestLayout == null) {
        break missingId;
      }

      id = R.id.newOldLayout;
      LinearLayout newOldLayout = rootView.findViewById(id);
      if (newOldLayout == null) {
        break missingId;
      }

      id = R.id.sortLayout;
      LinearLayout sortLayout = rootView.findViewById(id);
      if (sortLayout == null) {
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

      id = R.id.textNearest;
      TextView textNearest = rootView.findViewById(id);
      if (textNearest == null) {
        break missingId;
      }

      id = R.id.textOldNew;
      TextView textOldNew = rootView.findViewById(id);
      if (textOldNew == null) {
        break missingId;
      }

      id = R.id.textReset;
      TextView textReset = rootView.findViewById(id);
      if (textReset == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySearchFilterV2Binding((LinearLayout) rootView, attributesLayout,
          imageNearest, imageNewOld, nearestLayout, newOldLayout, sortLayout, textCategoryName,
          textCityName, textDone, textNearest, textOldNew, textReset);
    }
    // Turns the failing id into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
