/*
 * Holds typed references to the views of the fragment_favorite layout, so callers reach each
 * widget through a final field instead of repeated id lookups. Callers get an instance from either
 * inflate overload, which inflates the layout and hands its root to bind, or by calling bind
 * directly on a tree inflated elsewhere; the private constructor is reached only through bind.
 * bind looks up each of the 26 child views by id and throws a NullPointerException naming the
 * first absent one, so an instance exists only when every field is non-null. getRoot returns the
 * LinearLayout at the top of that tree.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Every field is final and assigned once in the constructor, so a binding stays tied to the one
 * view tree it was built from; inflating the layout again needs a new binding.
 */
public final class FragmentFavoriteBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final FrameLayout filtersLayout;

  @NonNull
  public final LinearLayout filtersLayoutParent;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageGift;

  @NonNull
  public final ImageView imageLuxury;

  @NonNull
  public final ImageView imagePoints;

  @NonNull
  public final ImageView imagePublicOffer;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final LinearLayout layoutFavorite;

  @NonNull
  public final LinearLayout layoutGift;

  @NonNull
  public final LinearLayout layoutLuxury;

  @NonNull
  public final LinearLayout layoutPoints;

  @NonNull
  public final LinearLayout layoutPublicOffer;

  /**
   * Declared as a RecyclerView even though the id is scrollview. The layout must put a
   * RecyclerView, or a subclass of it, under this id, or the typed assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView scrollview;

  @NonNull
  public final TextView textCityName;

  @NonNull
  public final TextView textFavorite;

  @NonNull
  public final TextView textFilterName;

  @NonNull
  public final TextView textGift;

  @NonNull
  public final TextView textLuxury;

  @NonNull
  public final TextView textPoints;

  @NonNull
  public final TextView textPublicOffer;

  /**
   * Typed only as View, so any widget with this id satisfies bind, and callers get just the base
   * View methods without a cast.
   */
  @NonNull
  public final View verticalLine;

  private FragmentFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonLayout, @NonNull LinearLayout buttonsLayout,
      @NonNull EditText editSearch, @NonNull FrameLayout filtersLayout,
      @NonNull LinearLayout filtersLayoutParent, @NonNull ImageView imageFavorite,
      @NonNull ImageView imageFilter, @NonNull ImageView imageGift, @NonNull ImageView imageLuxury,
      @NonNull ImageView imagePoints, @NonNull ImageView imagePublicOffer,
      @NonNull ImageView imageSearch, @NonNull LinearLayout layoutFavorite,
      @NonNull LinearLayout layoutGift, @NonNull LinearLayout layoutLuxury,
      @NonNull LinearLayout layoutPoints, @NonNull LinearLayout layoutPublicOffer,
      @NonNull RecyclerView scrollview, @NonNull TextView textCityName,
      @NonNull TextView textFavorite, @NonNull TextView textFilterName, @NonNull TextView textGift,
      @NonNull TextView textLuxury, @NonNull TextView textPoints, @NonNull TextView textPublicOffer,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonsLayout = buttonsLayout;
    this.editSearch = editSearch;
    this.filtersLayout = filtersLayout;
    this.filtersLayoutParent = filtersLayoutParent;
    this.imageFavorite = imageFavorite;
    this.imageFilter = imageFilter;
    this.imageGift = imageGift;
    this.imageLuxury = imageLuxury;
    this.imagePoints = imagePoints;
    this.imagePublicOffer = imagePublicOffer;
    this.imageSearch = imageSearch;
    this.layoutFavorite = layoutFavorite;
    this.layoutGift = layoutGift;
    this.layoutLuxury = layoutLuxury;
    this.layoutPoints = layoutPoints;
    this.layoutPublicOffer = layoutPublicOffer;
    this.scrollview = scrollview;
    this.textCityName = textCityName;
    this.textFavorite = textFavorite;
    this.textFilterName = textFilterName;
    this.textGift = textGift;
    this.textLuxury = textLuxury;
    this.textPoints = textPoints;
    this.textPublicOffer = textPublicOffer;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast and stored, which is the object to add to a
    // container or return as a screen's content view.
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are ignored and the view is not attached anywhere; the caller must add it
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but never attaches here.
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    // Attaching is done by hand after inflation. If attachToParent is true, parent must be a real
    // container, because a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built only after the whole tree is inflated, so every lookup in bind sees the
    // complete hierarchy.
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Any failed lookup jumps past the return to the statements after the block. Only when all 26
    // lookups succeed does the block return, so the code after it runs only for a missing view.
    missingId: {
      // Lookups run in field order and stop at the first null. If both editSearch and imageGift
      // were absent, the exception would name only editSearch, and imageGift would surface on the
      // next run once that is fixed.
      id = R.id.buttonLayout;
      // findViewById searches rootView and all its descendants, so the view may be nested at any
      // depth; if an id is repeated, only one match is returned.
      RelativeLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.filtersLayout;
      FrameLayout filtersLayout = rootView.findViewById(id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.filtersLayoutParent;
      LinearLayout filtersLayoutParent = rootView.findViewById(id);
      if (filtersLayoutParent == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      ImageView imageFavorite = rootView.findViewById(id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageFilter;
      ImageView imageFilter = rootView.findViewById(id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.imageGift;
      ImageView imageGift = rootView.findViewById(id);
      if (imageGift == null) {
        break missingId;
      }

      id = R.id.imageLuxury;
      ImageView imageLuxury = rootView.findViewById(id);
      if (imageLuxury == null) {
        break missingId;
      }

      id = R.id.imagePoints;
      ImageView imagePoints = rootView.findViewById(id);
      if (imagePoints == null) {
        break missingId;
      }

      id = R.id.imagePublicOffer;
      ImageView imagePublicOffer = rootView.findViewById(id);
      if (imagePublicOffer == null) {
        break missingId;
      }

      id = R.id.imageSearch;
      ImageView imageSearch = rootView.findViewById(id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.layoutFavorite;
      LinearLayout layoutFavorite = rootView.findViewById(id);
      if (layoutFavorite == null) {
        break missingId;
      }

      id = R.id.layoutGift;
      LinearLayout layoutGift = rootView.findViewById(id);
      if (layoutGift == null) {
        break missingId;
      }

      id = R.id.layoutLuxury;
      LinearLayout layoutLuxury = rootView.findViewById(id);
      if (layoutLuxury == null) {
        break missingId;
      }

      id = R.id.layoutPoints;
      LinearLayout layoutPoints = rootView.findViewById(id);
      if (layoutPoints == null) {
        break missingId;
      }

      id = R.id.layoutPublicOffer;
      LinearLayout layoutPublicOffer = rootView.findViewById(id);
      if (layoutPublicOffer == null) {
        break missingId;
      }

      id = R.id.scrollview;
      RecyclerView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.textCityName;
      TextView textCityName = rootView.findViewById(id);
      if (textCityName == null) {
        break missingId;
      }

      id = R.id.textFavorite;
      TextView textFavorite = rootView.findViewById(id);
      if (textFavorite == null) {
        break missingId;
      }

      id = R.id.textFilterName;
      TextView textFilterName = rootView.findViewById(id);
      if (textFilterName == null) {
        break missingId;
      }

      id = R.id.textGift;
      TextView textGift = rootView.findViewById(id);
      if (textGift == null) {
        break missingId;
      }

      id = R.id.textLuxury;
      TextView textLuxury = rootView.findViewById(id);
      if (textLuxury == null) {
        break missingId;
      }

      id = R.id.textPoints;
      TextView textPoints = rootView.findViewById(id);
      if (textPoints == null) {
        break missingId;
      }

      id = R.id.textPublicOffer;
      TextView textPublicOffer = rootView.findViewById(id);
      if (textPublicOffer == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. A different root type
      // fails here with a ClassCastException even after every child was found.
      return new FragmentFavoriteBinding((LinearLayout) rootView, buttonLayout, buttonsLayout,
          editSearch, filtersLayout, filtersLayoutParent, imageFavorite, imageFilter, imageGift,
          imageLuxury, imagePoints, imagePublicOffer, imageSearch, layoutFavorite, layoutGift,
          layoutLuxury, layoutPoints, layoutPublicOffer, scrollview, textCityName, textFavorite,
          textFilterName, textGift, textLuxury, textPoints, textPublicOffer, verticalLine);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message reads,
    // for example, Missing required view with ID: com.garrilio.logta:id/editSearch instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so neither inflate nor other callers need a try block. It means the
    // layout and this class's field list do not match.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
