/*
 * Binds the popup_having_purchase_problem layout: an explanation field, close and thumbnail
 * images, a submit layout and four radio buttons under a LinearLayout root. Inflation goes through
 * inflate, which hands the new root to bind. bind resolves each child ID in a fixed order and
 * either returns a fully populated instance or throws naming the first missing view. Nothing in
 * this class groups the radio buttons or reads their state; it only exposes them.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class PopupHavingPurchaseProblemBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; it is the same view that bind received.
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
  public final RadioButton radioMada;

  @NonNull
  public final RadioButton radioOther;

  @NonNull
  public final RadioButton radioPromoCode;

  @NonNull
  public final RadioButton radioVisaMastercard;

  private PopupHavingPurchaseProblemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editExplain, @NonNull ImageView imageClose, @NonNull ImageView imageThumb,
      @NonNull LinearLayout layoutSubmit, @NonNull RadioButton radioMada,
      @NonNull RadioButton radioOther, @NonNull RadioButton radioPromoCode,
      @NonNull RadioButton radioVisaMastercard) {
    this.rootView = rootView;
    this.editExplain = editExplain;
    this.imageClose = imageClose;
    this.imageThumb = imageThumb;
    this.layoutSubmit = layoutSubmit;
    this.radioMada = radioMada;
    this.radioOther = radioOther;
    this.radioPromoCode = radioPromoCode;
    this.radioVisaMastercard = radioVisaMastercard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHavingPurchaseProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload equal to inflate(inflater, null, false): a detached root with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHavingPurchaseProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching on its own. The explicit addView then
    // runs only when attachToParent is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.popup_having_purchase_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHavingPurchaseProblemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before searching, which lets the code after this block report
    // exactly which lookup failed.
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

      id = R.id.radioMada;
      RadioButton radioMada = rootView.findViewById(id);
      if (radioMada == null) {
        break missingId;
      }

      id = R.id.radioOther;
      RadioButton radioOther = rootView.findViewById(id);
      if (radioOther == null) {
        break missingId;
      }

      id = R.id.radioPromoCode;
      RadioButton radioPromoCode = rootView.findViewById(id);
      if (radioPromoCode == null) {
        break missingId;
      }

      id = R.id.radioVisaMastercard;
      RadioButton radioVisaMastercard = rootView.findViewById(id);
      if (radioVisaMastercard == null) {
        break missingId;
      }

      // All eight references are non-null at this point. The cast requires the root to be a
      // LinearLayout, and a different root type fails with ClassCastException.
      return new PopupHavingPurchaseProblemBinding((LinearLayout) rootView, editExplain, imageClose,
          imageThumb, layoutSubmit, radioMada, radioOther, radioPromoCode, radioVisaMastercard);
    }
    // For example, with radioPromoCode missing but every earlier view present, the message ends
    // with a resource name of the form package:id/radioPromoCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
