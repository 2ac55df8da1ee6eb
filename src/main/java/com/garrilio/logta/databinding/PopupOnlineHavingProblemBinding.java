/*
 * Holds typed references to the popup_online_having_problem views: an explanation field, close and
 * thumbnail images, a submit layout, three radio buttons and a complaint message text, all under a
 * LinearLayout root. The inflate methods create the root and delegate to bind. bind walks the
 * child IDs in order and constructs the instance only when none is missing; otherwise it throws
 * with the missing view's resource name.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class PopupOnlineHavingProblemBinding implements ViewBinding {
  /**
   * Root view returned by getRoot and never replaced after construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editExplain;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageThumb;

  @NonNull
  public final LinearLayout layoutSubmit;

  @NonNull
  public final RadioButton radioBrand;

  @NonNull
  public final RadioButton radioLink;

  @NonNull
  public final RadioButton radioPromoCode;

  @NonNull
  public final TextView textComplainMessage;

  private PopupOnlineHavingProblemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editExplain, @NonNull ImageView imageClose, @NonNull ImageView imageThumb,
      @NonNull LinearLayout layoutSubmit, @NonNull RadioButton radioBrand,
      @NonNull RadioButton radioLink, @NonNull RadioButton radioPromoCode,
      @NonNull TextView textComplainMessage) {
    this.rootView = rootView;
    this.editExplain = editExplain;
    this.imageClose = imageClose;
    this.imageThumb = imageThumb;
    this.layoutSubmit = layoutSubmit;
    this.radioBrand = radioBrand;
    this.radioLink = radioLink;
    this.radioPromoCode = radioPromoCode;
    this.textComplainMessage = textComplainMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOnlineHavingProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false, so the result is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOnlineHavingProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent only provides layout params;
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_online_having_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOnlineHavingProblemBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so after a break it identifies the first view that
    // findViewById returned null for.
    missingId: {
      id = R.id.editExplain;
      EditText editExplain = rootView.findViewById(id);
      if (editExplain == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imageThumb;
      ImageView imageThumb = rootView.findViewById(id);
      if (imageThumb == null) {
        break missingId;
      }

      id = R.id.layoutSubmit;
      LinearLayout layoutSubmit = rootView.findViewById(id);
      if (layoutSubmit == null) {
        break missingId;
      }

      // The three radio buttons are only looked up here; this class sets no checked state and adds
      // no grouping.
      id = R.id.radioBrand;
      RadioButton radioBrand = rootView.findViewById(id);
      if (radioBrand == null) {
        break missingId;
      }

      id = R.id.radioLink;
      RadioButton radioLink = rootView.findViewById(id);
      if (radioLink == null) {
        break missingId;
      }

      id = R.id.radioPromoCode;
      RadioButton radioPromoCode = rootView.findViewById(id);
      if (radioPromoCode == null) {
        break missingId;
      }

      id = R.id.textComplainMessage;
      TextView textComplainMessage = rootView.findViewById(id);
      if (textComplainMessage == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new PopupOnlineHavingProblemBinding((LinearLayout) rootView, editExplain, imageClose,
          imageThumb, layoutSubmit, radioBrand, radioLink, radioPromoCode, textComplainMessage);
    }
    // For example, with radioLink absent, id is R.id.radioLink, and the thrown message carries a
    // name of the form package:id/radioLink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
