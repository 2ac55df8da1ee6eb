/*
 * Binds the store rating layout to typed references. inflate expands the layout and passes the
 * root to bind, which looks up the feedback field, the back image, five rating images, the submit
 * layout, two text views and the toolbar, then stores them in final fields. Each view is found by
 * id anywhere under the root, so the layout's nesting can change without touching this class. A
 * removed or renamed id makes bind throw instead.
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
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityRateStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editFeedback;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageRate1;

  @NonNull
  public final ImageView imageRate2;

  @NonNull
  public final ImageView imageRate3;

  @NonNull
  public final ImageView imageRate4;

  @NonNull
  public final ImageView imageRate5;

  @NonNull
  public final LinearLayout layoutSubmit;

  @NonNull
  public final TextView textAdd;

  @NonNull
  public final TextView textStoreName;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The constructor is private, so instances come only from bind once all eleven child views are
   * found. The fields stay fixed for the binding's lifetime.
   */
  private ActivityRateStoreBinding(@NonNull LinearLayout rootView, @NonNull EditText editFeedback,
      @NonNull ImageView imageBack, @NonNull ImageView imageRate1, @NonNull ImageView imageRate2,
      @NonNull ImageView imageRate3, @NonNull ImageView imageRate4, @NonNull ImageView imageRate5,
      @NonNull LinearLayout layoutSubmit, @NonNull TextView textAdd, @NonNull TextView textStoreName,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.editFeedback = editFeedback;
    this.imageBack = imageBack;
    this.imageRate1 = imageRate1;
    this.imageRate2 = imageRate2;
    this.imageRate3 = imageRate3;
    this.imageRate4 = imageRate4;
    this.imageRate5 = imageRate5;
    this.layoutSubmit = layoutSubmit;
    this.textAdd = textAdd;
    this.textStoreName = textStoreName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is attached afterwards by addView,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_rate_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateStoreBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editFeedback;
      EditText editFeedback = rootView.findViewById(id);
      if (editFeedback == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      // The five rating images are checked one by one in numeric order. If several of them are
      // missing, the error names the lowest-numbered one.
      id = R.id.imageRate1;
      ImageView imageRate1 = rootView.findViewById(id);
      if (imageRate1 == null) {
        break missingId;
      }

      id = R.id.imageRate2;
      ImageView imageRate2 = rootView.findViewById(id);
      if (imageRate2 == null) {
        break missingId;
      }

      id = R.id.imageRate3;
      ImageView imageRate3 = rootView.findViewById(id);
      if (imageRate3 == null) {
        break missingId;
      }

      id = R.id.imageRate4;
      ImageView imageRate4 = rootView.findViewById(id);
      if (imageRate4 == null) {
        break missingId;
      }

      id = R.id.imageRate5;
      ImageView imageRate5 = rootView.findViewById(id);
      if (imageRate5 == null) {
        break missingId;
      }

      id = R.id.layoutSubmit;
      LinearLayout layoutSubmit = rootView.findViewById(id);
      if (layoutSubmit == null) {
        break missingId;
      }

      id = R.id.textAdd;
      TextView textAdd = rootView.findViewById(id);
      if (textAdd == null) {
        break missingId;
      }

      id = R.id.textStoreName;
      TextView textStoreName = rootView.findViewById(id);
      if (textStoreName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ActivityRateStoreBinding((LinearLayout) rootView, editFeedback, imageBack,
          imageRate1, imageRate2, imageRate3, imageRate4, imageRate5, layoutSubmit, textAdd,
          textStoreName, toolbar);
    }
    // id holds the value set just before the failed lookup. With imageRate4 missing, imageRate1 to
    // imageRate3 have passed, and the message is "Missing required view with ID: " plus the
    // resource name of imageRate4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
