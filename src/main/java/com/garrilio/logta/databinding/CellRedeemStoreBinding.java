/*
 * Wraps the redeem-store cell layout, exposing its logo image and merchant-name text as fields.
 * inflate builds the layout and bind resolves the two children by ID, throwing if either is
 * missing. Only then does the private constructor store them with the RelativeLayout root.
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

public final class CellRedeemStoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textMerchantName;

  private CellRedeemStoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageLogo,
      @NonNull TextView textMerchantName) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.textMerchantName = textMerchantName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellRedeemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRedeemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false so it returns the cell root instead of parent. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cell_redeem_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRedeemStoreBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a miss, the code after the block reports imageLogo
    // or textMerchantName, whichever was checked last.
    missingId: {
      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.textMerchantName;
      TextView textMerchantName = rootView.findViewById(id);
      if (textMerchantName == null) {
        break missingId;
      }

      return new CellRedeemStoreBinding(((RelativeLayout) rootView), imageLogo, textMerchantName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
