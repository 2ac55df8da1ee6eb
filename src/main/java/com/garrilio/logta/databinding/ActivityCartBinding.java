/*
 * Collects the eighteen child views of the activity_cart layout, among them one EditText, four
 * ImageViews, five LinearLayouts and eight TextViews, into final, non-null fields under a
 * LinearLayout root. The inflate overloads build the tree and defer to bind, which resolves each
 * id in a fixed order and constructs the binding only when all are present. A layout that drops or
 * renames any of these ids makes bind throw on the first absent one, so the field list and the
 * layout have to change together.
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

public final class ActivityCartBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editPromoCode;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageFemale;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageMale;

  @NonNull
  public final LinearLayout layoutApply;

  @NonNull
  public final LinearLayout layoutFemale;

  @NonNull
  public final LinearLayout layoutMale;

  @NonNull
  public final LinearLayout layoutProceed;

  @NonNull
  public final LinearLayout layoutPromoCode;

  @NonNull
  public final TextView proceedText;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textDateOfBirth;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPromoPrice;

  @NonNull
  public final TextView textSubTotal;

  @NonNull
  public final TextView textTotal;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private ActivityCartBinding(@NonNull LinearLayout rootView, @NonNull EditText editPromoCode,
      @NonNull ImageView imageBack, @NonNull ImageView imageFemale, @NonNull ImageView imageLogo,
      @NonNull ImageView imageMale, @NonNull LinearLayout layoutApply,
      @NonNull LinearLayout layoutFemale, @NonNull LinearLayout layoutMale,
      @NonNull LinearLayout layoutProceed, @NonNull LinearLayout layoutPromoCode,
      @NonNull TextView proceedText, @NonNull TextView textCategoryName,
      @NonNull TextView textDateOfBirth, @NonNull TextView textName, @NonNull TextView textPrice,
      @NonNull TextView textPromoPrice, @NonNull TextView textSubTotal,
      @NonNull TextView textTotal) {
    this.rootView = rootView;
    this.editPromoCode = editPromoCode;
    this.imageBack = imageBack;
    this.imageFemale = imageFemale;
    this.imageLogo = imageLogo;
    this.imageMale = imageMale;
    this.layoutApply = layoutApply;
    this.layoutFemale = layoutFemale;
    this.layoutMale = layoutMale;
    this.layoutProceed = layoutProceed;
    this.layoutPromoCode = layoutPromoCode;
    this.proceedText = proceedText;
    this.textCategoryName = textCategoryName;
    this.textDateOfBirth = textDateOfBirth;
    this.textName = textName;
    this.textPrice = textPrice;
    this.textPromoPrice = textPromoPrice;
    this.textSubTotal = textSubTotal;
    this.textTotal = textTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the root, for instance
    // with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; attaching, if asked for, happens
    // next.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since no check precedes addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.editPromoCode;
      // id is set before each lookup so that, on a break, it names exactly the view that was not
      // found.
      EditText editPromoCode = rootView.findViewById(id);
      if (editPromoCode == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageFemale;
      ImageView imageFemale = rootView.findViewById(id);
      if (imageFemale == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageMale;
      ImageView imageMale = rootView.findViewById(id);
      if (imageMale == null) {
        break missingId;
      }

      id = R.id.layoutApply;
      LinearLayout layoutApply = rootView.findViewById(id);
      if (layoutApply == null) {
        break missingId;
      }

      id = R.id.layoutFemale;
      LinearLayout layoutFemale = rootView.findViewById(id);
      if (layoutFemale == null) {
        break missingId;
      }

      id = R.id.layoutMale;
      LinearLayout layoutMale = rootView.findViewById(id);
      if (layoutMale == null) {
        break missingId;
      }

      id = R.id.layoutProceed;
      LinearLayout layoutProceed = rootView.findViewById(id);
      if (layoutProceed == null) {
        break missingId;
      }

      id = R.id.layoutPromoCode;
      LinearLayout layoutPromoCode = rootView.findViewById(id);
      if (layoutPromoCode == null) {
        break missingId;
      }

      id = R.id.proceedText;
      TextView proceedText = rootView.findViewById(id);
      if (proceedText == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = rootView.findViewById(id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textDateOfBirth;
      TextView textDateOfBirth = rootView.findViewById(id);
      if (textDateOfBirth == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textPromoPrice;
      TextView textPromoPrice = rootView.findViewById(id);
      if (textPromoPrice == null) {
        break missingId;
      }

      id = R.id.textSubTotal;
      TextView textSubTotal = rootView.findViewById(id);
      if (textSubTotal == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextView textTotal = rootView.findViewById(id);
      if (textTotal == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; arguments follow the constructor order, where
      // neighbours of one type, such as layoutFemale and layoutMale or textSubTotal and textTotal,
      // would compile even if swapped.
      return new ActivityCartBinding((LinearLayout) rootView, editPromoCode, imageBack,
          imageFemale, imageLogo, imageMale, layoutApply, layoutFemale, layoutMale, layoutProceed,
          layoutPromoCode, proceedText, textCategoryName, textDateOfBirth, textName, textPrice,
          textPromoPrice, textSubTotal, textTotal);
    }
    // With eighteen sequential checks, a layout missing only textTotal passes the first seventeen,
    // leaves id at R.id.textTotal and yields a message ending in a name of the form
    // package:id/textTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
