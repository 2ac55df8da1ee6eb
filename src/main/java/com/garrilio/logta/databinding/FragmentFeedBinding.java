/*
 * Holds typed references to the nine child views of the fragment_feed layout: a search field with
 * its icons, a settings image, a RecyclerView list, two labels and a divider view. Both inflate
 * overloads inflate the layout and pass the root to bind; bind can also be called on a tree
 * inflated elsewhere. bind checks each child in field order and throws a NullPointerException
 * naming the first absent id, so a returned binding never holds a null field. getRoot exposes the
 * top LinearLayout.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * Every field is final and set once, so the binding stays tied to a single inflated tree; a new
 * inflation needs a new binding.
 */
public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imageSettings;

  /**
   * Declared as a RecyclerView despite its id name. A view of another type under that id makes
   * bind fail with a ClassCastException at the typed assignment.
   */
  @NonNull
  public final RecyclerView scrollview;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textCityName;

  /**
   * Typed only as View, so any widget with this id passes the lookup.
   */
  @NonNull
  public final View verticalLine;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private FragmentFeedBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout buttonLayout,
      @NonNull EditText editSearch, @NonNull ImageView imageFilter, @NonNull ImageView imageSearch,
      @NonNull ImageView imageSettings, @NonNull RecyclerView scrollview,
      @NonNull TextView textCategoryName, @NonNull TextView textCityName,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.editSearch = editSearch;
    this.imageFilter = imageFilter;
    this.imageSearch = imageSearch;
    this.imageSettings = imageSettings;
    this.scrollview = scrollview;
    this.textCategoryName = textCategoryName;
    this.textCityName = textCityName;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to build layout params from,
    // and the view is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params, while false keeps the
    // returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. If textCategoryName and
      // verticalLine were both absent, only textCategoryName would be reported.
      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.imageFilter;
      ImageView imageFilter = rootView.findViewById(id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.imageSearch;
      ImageView imageSearch = rootView.findViewById(id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.imageSettings;
      ImageView imageSettings = rootView.findViewById(id);
      if (imageSettings == null) {
        break missingId;
      }

      id = R.id.scrollview;
      RecyclerView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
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

      id = R.id.verticalLine;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other type throws a
      // ClassCastException here.
      return new FragmentFeedBinding((LinearLayout) rootView, buttonLayout, editSearch, imageFilter,
          imageSearch, imageSettings, scrollview, textCategoryName, textCityName, verticalLine);
    }
    // Converts the id to its full resource name, so a missing textCategoryName produces Missing
    // required view with ID: com.garrilio.logta:id/textCategoryName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
