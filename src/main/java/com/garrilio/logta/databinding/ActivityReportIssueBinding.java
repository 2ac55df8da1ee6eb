/*
 * Gives typed access to the six required views of R.layout.activity_report_issue, among them two
 * EditTexts and two container layouts. inflate builds the tree, optionally adds it to a parent,
 * and calls bind. bind searches the tree for each id in turn. It either returns a binding holding
 * all six views plus the LinearLayout root, or throws a NullPointerException naming the first id
 * it could not find.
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

public final class ActivityReportIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editComplaint;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final ImageView imageBack;

  /**
   * layoutSend and suggestLayout are typed as LinearLayout and RelativeLayout. A layout that
   * changes either tag to another view type fails in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutSend;

  @NonNull
  public final RelativeLayout suggestLayout;

  @NonNull
  public final TextView textSignIn;

  /**
   * Only assigns. bind has already checked every argument, so no field is ever null.
   */
  private ActivityReportIssueBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editComplaint, @NonNull EditText editTitle, @NonNull ImageView imageBack,
      @NonNull LinearLayout layoutSend, @NonNull RelativeLayout suggestLayout,
      @NonNull TextView textSignIn) {
    this.rootView = rootView;
    this.editComplaint = editComplaint;
    this.editTitle = editTitle;
    this.imageBack = imageBack;
    this.layoutSend = layoutSend;
    this.suggestLayout = suggestLayout;
    this.textSignIn = textSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Whether the root is added to it is decided by
    // attachToParent just below.
    View root = inflater.inflate(R.layout.activity_report_issue, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportIssueBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and falls through to the exception, with
    // id still set to the failed lookup. Example: if the tree lacks imageBack, id is
    // R.id.imageBack, and layoutSend, suggestLayout and textSignIn are never searched.
    missingId: {
      id = R.id.editComplaint;
      EditText editComplaint = rootView.findViewById(id);
      if (editComplaint == null) {
        break missingId;
      }

      id = R.id.editTitle;
      EditText editTitle = rootView.findViewById(id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.layoutSend;
      LinearLayout layoutSend = rootView.findViewById(id);
      if (layoutSend == null) {
        break missingId;
      }

      id = R.id.suggestLayout;
      RelativeLayout suggestLayout = rootView.findViewById(id);
      if (suggestLayout == null) {
        break missingId;
      }

      id = R.id.textSignIn;
      TextView textSignIn = rootView.findViewById(id);
      if (textSignIn == null) {
        break missingId;
      }

      // All six were found. The root itself is cast rather than looked up, so it needs no id.
      return new ActivityReportIssueBinding((LinearLayout) rootView, editComplaint, editTitle,
          imageBack, layoutSend, suggestLayout, textSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing id, and the caller receives no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
