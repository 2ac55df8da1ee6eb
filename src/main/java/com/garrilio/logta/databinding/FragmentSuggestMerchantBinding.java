/*
 * Binds the fragment_suggest_merchant layout: inflate builds it and hands the root to bind. bind
 * looks up seven child views by ID in a fixed order and either returns a binding holding all of
 * them or throws a NullPointerException naming the first one missing. The two EditText fields, the
 * back ImageView, the send LinearLayout and the three other views are then reachable as final
 * fields, and getRoot returns the LinearLayout root.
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

public final class FragmentSuggestMerchantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editNote;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout layoutSend;

  @NonNull
  public final RelativeLayout suggestLayout;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textSignIn;

  /**
   * Private, so only bind creates instances. The two EditText parameters come first and must stay
   * in the order bind passes them, since swapping them would still compile.
   */
  private FragmentSuggestMerchantBinding(@NonNull LinearLayout rootView, @NonNull EditText editName,
      @NonNull EditText editNote, @NonNull ImageView imageBack, @NonNull LinearLayout layoutSend,
      @NonNull RelativeLayout suggestLayout, @NonNull TextView textCategoryName,
      @NonNull TextView textSignIn) {
    this.rootView = rootView;
    this.editName = editName;
    this.editNote = editNote;
    this.imageBack = imageBack;
    this.layoutSend = layoutSend;
    this.suggestLayout = suggestLayout;
    this.textCategoryName = textCategoryName;
    this.textSignIn = textSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; parent must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_suggest_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestMerchantBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id still set to that view's ID; for example, it
    // names editNote when editName was found but editNote was not.
    missingId: {
      id = R.id.editName;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editNote;
      EditText editNote = rootView.findViewById(id);
      if (editNote == null) {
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

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textSignIn;
      TextView textSignIn = rootView.findViewById(id);
      if (textSignIn == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven lookups succeed, so a root of another type
      // fails here with ClassCastException.
      return new FragmentSuggestMerchantBinding((LinearLayout) rootView, editName, editNote,
          imageBack, layoutSend, suggestLayout, textCategoryName, textSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
