/*
 * Binds the popup_rate_1 layout, exposing two ImageViews and two LinearLayouts found under a
 * LinearLayout root. Inflation always ends in bind. bind checks the four children in declaration
 * order and either constructs the binding or throws a NullPointerException naming the first absent
 * ID.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class PopupRate1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImageDislike;

  @NonNull
  public final ImageView ImageLike;

  @NonNull
  public final LinearLayout layoutDislike;

  @NonNull
  public final LinearLayout layoutLike;

  private PopupRate1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ImageDislike,
      @NonNull ImageView ImageLike, @NonNull LinearLayout layoutDislike,
      @NonNull LinearLayout layoutLike) {
    this.rootView = rootView;
    this.ImageDislike = ImageDislike;
    this.ImageLike = ImageLike;
    this.layoutDislike = layoutDislike;
    this.layoutLike = layoutLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRate1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false; the returned root is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRate1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so attaching happens in one place below, and it
    // works only with a non-null parent.
    View root = inflater.inflate(R.layout.popup_rate_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRate1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every findViewById, so after a break it holds exactly the ID that
    // failed. ImageDislike is checked first, so if both it and layoutLike are missing, only
    // ImageDislike is reported.
    missingId: {
      id = R.id.ImageDislike;
      ImageView ImageDislike = rootView.findViewById(id);
      if (ImageDislike == null) {
        break missingId;
      }

      id = R.id.ImageLike;
      ImageView ImageLike = rootView.findViewById(id);
      if (ImageLike == null) {
        break missingId;
      }

      id = R.id.layoutDislike;
      LinearLayout layoutDislike = rootView.findViewById(id);
      if (layoutDislike == null) {
        break missingId;
      }

      id = R.id.layoutLike;
      LinearLayout layoutLike = rootView.findViewById(id);
      if (layoutLike == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type raises
      // ClassCastException after all the lookups pass.
      return new PopupRate1Binding((LinearLayout) rootView, ImageDislike, ImageLike,
          layoutDislike, layoutLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
