/*
 * Wraps the ticket-history cell layout, exposing its logo image and text views for date-time,
 * merchant name and ticket number. inflate builds the layout and delegates to bind, which resolves
 * the four children by ID and throws on the first one missing. The private constructor then stores
 * them with the RelativeLayout root returned by getRoot.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

public final class CellTicketHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textDateTime;

  @NonNull
  public final TextView textMerchantName;

  @NonNull
  public final TextView textTicketNumber;

  private CellTicketHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageLogo,
      @NonNull TextView textDateTime, @NonNull TextView textMerchantName,
      @NonNull TextView textTicketNumber) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.textDateTime = textDateTime;
    this.textMerchantName = textMerchantName;
    this.textTicketNumber = textTicketNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTicketHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTicketHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the cell root, not the parent. Attaching
    // happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_ticket_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTicketHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks to the shared error path, where id still holds that ID. A layout
    // missing textTicketNumber fails only after the first three lookups succeed, and the message
    // names textTicketNumber.
    missingId: {
      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.textDateTime;
      TextView textDateTime = rootView.findViewById(id);
      if (textDateTime == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      id = R.id.textTicketNumber;
      TextView textTicketNumber = rootView.findViewById(id);
      if (textTicketNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new CellTicketHistoryBinding(((RelativeLayout) rootView), imageLogo, textDateTime,
          textMerchantName, textTicketNumber);
    }
    // Builds the exception message from the failing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
