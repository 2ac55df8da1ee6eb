/*
 * Holds typed references to the views of the popup_having_problem layout. The layout has an
 * explanation field, close and thumbnail images, a submit layout, three radio buttons and a
 * complaint message text. Both inflate methods end in bind, and bind can also be called directly
 * on a root that is already inflated. bind finds every child by ID and builds the instance only
 * when all of them are present, so no public field is ever null.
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

public final class PopupHavingProblemBinding implements ViewBinding {
  /**
   * The root that was inflated or bound; callers reach it only through getRoot.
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
  public final RadioButton radioDiscount;

  @NonNull
  public final RadioButton radioOther;

  @NonNull
  public final RadioButton radioPinCode;

  @NonNull
  public final TextView textComplainMessage;

  private PopupHavingProblemBinding(@NonNull LinearLayout rootView, @NonNull EditText editExplain,
      @NonNull ImageView imageClose, @NonNull ImageView imageThumb,
      @NonNull LinearLayout layoutSubmit, @NonNull RadioButton radioDiscount,
      @NonNull RadioButton radioOther, @NonNull RadioButton radioPinCode,
      @NonNull TextView textComplainMessage) {
    this.rootView = rootView;
    this.editExplain = editExplain;
    this.imageClose = imageClose;
    this.imageThumb = imageThumb;
    this.layoutSubmit = layoutSubmit;
    this.radioDiscount = radioDiscount;
    this.radioOther = radioOther;
    this.radioPinCode = radioPinCode;
    this.textComplainMessage = textComplainMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHavingProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHavingProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching happens through addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.popup_having_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHavingProblemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labeled block leaves it holding the
    // first ID that findViewById, searching the root and its descendants, could not find.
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

      id = R.id.radioDiscount;
      RadioButton radioDiscount = rootView.findViewById(id);
      if (radioDiscount == null) {
        break missingId;
      }

      id = R.id.radioOther;
      RadioButton radioOther = rootView.findViewById(id);
      if (radioOther == null) {
        break missingId;
      }

      id = R.id.radioPinCode;
      RadioButton radioPinCode = rootView.findViewById(id);
      if (radioPinCode == null) {
        break missingId;
      }

      id = R.id.textComplainMessage;
      TextView textComplainMessage = rootView.findViewById(id);
      if (textComplainMessage == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new PopupHavingProblemBinding((LinearLayout) rootView, editExplain, imageClose,
          imageThumb, layoutSubmit, radioDiscount, radioOther, radioPinCode, textComplainMessage);
    }
    // For example, if imageThumb is absent, id still holds R.id.imageThumb, and getResourceName
    // gives a name of the form package:id/imageThumb for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
