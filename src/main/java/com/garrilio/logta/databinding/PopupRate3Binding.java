/*
 * Binds the popup_rate_3 layout, holding two LinearLayout and two TextView children of a
 * LinearLayout root in final fields. inflate creates the tree and passes it to bind. bind alone
 * decides whether a binding is built or a NullPointerException naming the first missing ID is
 * thrown.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class PopupRate3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutGo;

  @NonNull
  public final LinearLayout layoutLater;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textSend;

  private PopupRate3Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutGo,
      @NonNull LinearLayout layoutLater, @NonNull TextView textCancel, @NonNull TextView textSend) {
    this.rootView = rootView;
    this.layoutGo = layoutGo;
    this.layoutLater = layoutLater;
    this.textCancel = textCancel;
    this.textSend = textSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRate3Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRate3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. attachToParent is honored only by the explicit
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_rate_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRate3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in the order layoutGo, layoutLater, textCancel, textSend, and the first
    // null breaks out. A layout missing both layoutLater and textSend reports only layoutLater.
    missingId: {
      id = R.id.layoutGo;
      LinearLayout layoutGo = rootView.findViewById(id);
      if (layoutGo == null) {
        break missingId;
      }

      id = R.id.layoutLater;
      LinearLayout layoutLater = rootView.findViewById(id);
      if (layoutLater == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textSend;
      TextView textSend = rootView.findViewById(id);
      if (textSend == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a LinearLayout.
      return new PopupRate3Binding((LinearLayout) rootView, layoutGo, layoutLater, textCancel,
          textSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
