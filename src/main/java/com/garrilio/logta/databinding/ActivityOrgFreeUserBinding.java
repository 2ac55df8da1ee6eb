/*
 * Binds a LinearLayout-rooted layout that holds two ImageViews, two nested LinearLayouts and five
 * TextViews. inflate inflates the layout detached and hands the root to bind. bind resolves all
 * nine views by id and only then constructs the holder, so a returned binding has no null field. A
 * failed lookup throws NullPointerException with the missing view's resource name.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class ActivityOrgFreeUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout familyMemberLayout;

  /**
   * Bound from R.id.image, which is a separate view from imageBack; both are required.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final TextView textAddFamilyMember;

  @NonNull
  public final TextView textExpiry;

  @NonNull
  public final TextView textFamilyOwner;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textStatus;

  /**
   * Only assigns fields; every null check happens in bind before this is reached.
   */
  private ActivityOrgFreeUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout familyMemberLayout, @NonNull ImageView image,
      @NonNull ImageView imageBack, @NonNull LinearLayout layoutStatus,
      @NonNull TextView textAddFamilyMember, @NonNull TextView textExpiry,
      @NonNull TextView textFamilyOwner, @NonNull TextView textMessage,
      @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.familyMemberLayout = familyMemberLayout;
    this.image = image;
    this.imageBack = imageBack;
    this.layoutStatus = layoutStatus;
    this.textAddFamilyMember = textAddFamilyMember;
    this.textExpiry = textExpiry;
    this.textFamilyOwner = textFamilyOwner;
    this.textMessage = textMessage;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrgFreeUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrgFreeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent. When
    // attachToParent is true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.activity_org_free_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrgFreeUserBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path below,
    // with id still set to the view that was not found.
    missingId: {
      id = R.id.familyMemberLayout;
      LinearLayout familyMemberLayout = rootView.findViewById(id);
      if (familyMemberLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = rootView.findViewById(id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.textAddFamilyMember;
      TextView textAddFamilyMember = rootView.findViewById(id);
      if (textAddFamilyMember == null) {
        break missingId;
      }

      id = R.id.textExpiry;
      TextView textExpiry = rootView.findViewById(id);
      if (textExpiry == null) {
        break missingId;
      }

      id = R.id.textFamilyOwner;
      TextView textFamilyOwner = rootView.findViewById(id);
      if (textFamilyOwner == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = rootView.findViewById(id);
      if (textStatus == null) {
        break missingId;
      }

      // Requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityOrgFreeUserBinding((LinearLayout) rootView, familyMemberLayout, image,
          imageBack, layoutStatus, textAddFamilyMember, textExpiry, textFamilyOwner, textMessage,
          textStatus);
    }
    // Example: if familyMemberLayout is missing, the very first lookup fails, id is
    // R.id.familyMemberLayout, and none of the other eight views is searched before the exception
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
