/*
 * Holds typed references to the popup_change_promo layout's promo-code EditText, its label, the
 * close image and the update row. inflate and bind share one path: inflate builds the tree and
 * adds it to a parent if asked, then bind looks up the four children by ID and passes them to the
 * private constructor. Any absent child stops binding with a NullPointerException that names it.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class PopupChangePromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPromoCode;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout layoutUpdatePromo;

  @NonNull
  public final TextView textPromoCode;

  private PopupChangePromoBinding(@NonNull LinearLayout rootView, @NonNull EditText editPromoCode,
      @NonNull ImageView imageClose, @NonNull LinearLayout layoutUpdatePromo,
      @NonNull TextView textPromoCode) {
    this.rootView = rootView;
    this.editPromoCode = editPromoCode;
    this.imageClose = imageClose;
    this.layoutUpdatePromo = layoutUpdatePromo;
    this.textPromoCode = textPromoCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChangePromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChangePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root proper layout params without attaching it; the
    // manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_change_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChangePromoBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.editPromoCode;
      EditText editPromoCode = rootView.findViewById(id);
      if (editPromoCode == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.layoutUpdatePromo;
      LinearLayout layoutUpdatePromo = rootView.findViewById(id);
      if (layoutUpdatePromo == null) {
        break missingId;
      }

      id = R.id.textPromoCode;
      TextView textPromoCode = rootView.findViewById(id);
      if (textPromoCode == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root is cast to LinearLayout, so
      // another root type throws.
      return new PopupChangePromoBinding((LinearLayout) rootView, editPromoCode, imageClose,
          layoutUpdatePromo, textPromoCode);
    }
    // Converts the failed ID into its resource name, such as package:id/editPromoCode, for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
