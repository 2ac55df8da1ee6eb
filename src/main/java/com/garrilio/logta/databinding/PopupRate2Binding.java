/*
 * Wraps the popup_rate_2 layout: an EditText, two LinearLayouts and two TextViews under a
 * LinearLayout root. bind resolves all five children before the private constructor runs, so an
 * instance holds only non-null views. Both inflate overloads route through bind.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class PopupRate2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the EditText found in the tree at bind time, so reading or setting its text here acts
   * directly on the shown view.
   */
  @NonNull
  public final EditText editFeedback;

  @NonNull
  public final LinearLayout layoutCancel;

  @NonNull
  public final LinearLayout layoutDone;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textSend;

  private PopupRate2Binding(@NonNull LinearLayout rootView, @NonNull EditText editFeedback,
      @NonNull LinearLayout layoutCancel, @NonNull LinearLayout layoutDone,
      @NonNull TextView textCancel, @NonNull TextView textSend) {
    this.rootView = rootView;
    this.editFeedback = editFeedback;
    this.layoutCancel = layoutCancel;
    this.layoutDone = layoutDone;
    this.textCancel = textCancel;
    this.textSend = textSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRate2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with false gives the root layout params for that parent
    // without adding it. The conditional addView that follows does the attaching.
    View root = inflater.inflate(R.layout.popup_rate_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRate2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any null check leaves this block before the return, so the throw after the
    // block runs only when a lookup failed.
    missingId: {
      id = R.id.editFeedback;
      EditText editFeedback = rootView.findViewById(id);
      if (editFeedback == null) {
        break missingId;
      }

      id = R.id.layoutCancel;
      LinearLayout layoutCancel = rootView.findViewById(id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.layoutDone;
      LinearLayout layoutDone = rootView.findViewById(id);
      if (layoutDone == null) {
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

      return new PopupRate2Binding((LinearLayout) rootView, editFeedback, layoutCancel, layoutDone,
          textCancel, textSend);
    }
    // Example: with editFeedback present and layoutCancel missing, id holds R.id.layoutCancel. The
    // exception message then ends with its resource name, in the form package:id/layoutCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
