/*
 * Holds typed references to the main layout's eight views: four TextViews, a RelativeLayout, a
 * LinearLayout, a ViewPager and a WormDotsIndicator, all under a RelativeLayout root. Either
 * inflate overload inflates the layout detached and delegates to bind. bind resolves all eight
 * views by id before calling the private constructor, so every field of a returned instance is
 * non-null. A missing view ends binding with a NullPointerException that names its resource id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutChangeLanguage;

  @NonNull
  public final LinearLayout layoutStart;

  @NonNull
  public final TextView textAr;

  @NonNull
  public final TextView textEn;

  @NonNull
  public final TextView textLanguageName;

  @NonNull
  public final TextView textSkip;

  /**
   * Bound from R.id.view_pager rather than an id spelled like the field; wormDotsIndicator
   * likewise comes from R.id.worm_dots_indicator.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutChangeLanguage, @NonNull LinearLayout layoutStart,
      @NonNull TextView textAr, @NonNull TextView textEn, @NonNull TextView textLanguageName,
      @NonNull TextView textSkip, @NonNull ViewPager viewPager,
      @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.layoutChangeLanguage = layoutChangeLanguage;
    this.layoutStart = layoutStart;
    this.textAr = textAr;
    this.textEn = textEn;
    this.textLanguageName = textLanguageName;
    this.textSkip = textSkip;
    this.viewPager = viewPager;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, inflate returns the layout root that bind needs, not the
    // parent; when attachToParent is true, parent must be non-null before addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.layoutChangeLanguage;
      RelativeLayout layoutChangeLanguage = rootView.findViewById(id);
      if (layoutChangeLanguage == null) {
        break missingId;
      }

      id = R.id.layoutStart;
      LinearLayout layoutStart = rootView.findViewById(id);
      if (layoutStart == null) {
        break missingId;
      }

      id = R.id.textAr;
      TextView textAr = rootView.findViewById(id);
      if (textAr == null) {
        break missingId;
      }

      id = R.id.textEn;
      TextView textEn = rootView.findViewById(id);
      if (textEn == null) {
        break missingId;
      }

      id = R.id.textLanguageName;
      TextView textLanguageName = rootView.findViewById(id);
      if (textLanguageName == null) {
        break missingId;
      }

      id = R.id.textSkip;
      TextView textSkip = rootView.findViewById(id);
      if (textSkip == null) {
        break missingId;
      }

      // The pager and its indicator are checked separately, so a layout that has one but not the
      // other still fails to bind.
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = rootView.findViewById(id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // Requires the top view of the layout to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView, layoutChangeLanguage, layoutStart,
          textAr, textEn, textLanguageName, textSkip, viewPager, wormDotsIndicator);
    }
    // Example: if only the indicator is absent, the seven earlier lookups succeed, id ends as
    // R.id.worm_dots_indicator, and the exception message names that resource, so a maintainer can
    // tell which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
