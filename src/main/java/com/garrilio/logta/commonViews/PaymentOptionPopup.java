/*
 * Shows a bottom sheet in which the user picks a payment method: Visa/Mastercard, Mada or cash.
 * The caller creates the popup with a context and inflater, may set a listener, then calls
 * initPopup to build and show the sheet. Tapping an option passes the matching PaymentMethodEnum
 * value to the listener and closes the sheet. Cancel closes it without a callback.
 */
package com.garrilio.logta.commonViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonEnums;

public class PaymentOptionPopup {
    /**
     * Optional; if it is still null when an option is tapped, the sheet just closes. It is read at
     * tap time, so it can be set before or after initPopup.
     */
    OnClickListener onClickListener = null;
    Context myContext = null;
    LayoutInflater inflater;

    public interface OnClickListener {
        void onCardClick(CommonEnums.PaymentMethodEnum paymentMethodEnum);
    }

    public PaymentOptionPopup(Context context, LayoutInflater inflater) {
        myContext = context;
        this.inflater = inflater;
    }

    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    /**
     * Each call inflates and shows a new, separate sheet. When isCash is false the cash row is set
     * to GONE, so it takes no space and only the two card options remain.
     */
    public void initPopup(boolean isCash) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(myContext);
        View view = inflater.inflate(R.layout.popup_payment_method, null);
        bottomSheetDialog.setContentView(view);

        TextView textCancel = view.findViewById(R.id.textCancel);
        LinearLayout masterVisaLayout = view.findViewById(R.id.masterVisaLayout);
        LinearLayout madaCardLayout = view.findViewById(R.id.madaCardLayout);
        LinearLayout cashPayLayout = view.findViewById(R.id.cashPayLayout);
        if(!isCash) {
            cashPayLayout.setVisibility(View.GONE);
        }

        // After setContentView, the inflated view's parent is the container BottomSheetDialog put
        // it in. Making that container transparent lets the layout's own background and shape
        // show. That is why this comes after setContentView: before it, the view has no parent.
        View bottomSheetInternal = (View)view.getParent();
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)bottomSheetInternal.getLayoutParams()).getBehavior();
        bottomSheetInternal.setBackgroundColor(myContext.getResources().getColor(android.R.color.transparent));


        masterVisaLayout.setOnClickListener(new View.OnClickListener() {//master visa
            @Override
            public void onClick(View view) {
                // The listener is told about the choice before the sheet is dismissed.
                if(onClickListener !=null) {
                    onClickListener.onCardClick(CommonEnums.PaymentMethodEnum.eMasterVisa);
                }

                bottomSheetDialog.dismiss();
            }
        });

        madaCardLayout.setOnClickListener(new View.OnClickListener() {//mada card
            @Override
            public void onClick(View view) {
                if(onClickListener !=null) {
                    onClickListener.onCardClick(CommonEnums.PaymentMethodEnum.eMada);
                }

                bottomSheetDialog.dismiss();
            }
        });

        cashPayLayout.setOnClickListener(new View.OnClickListener() {//Cash
            @Override
            public void onClick(View view) {
                if(onClickListener !=null) {
                    onClickListener.onCardClick(CommonEnums.PaymentMethodEnum.eCash);
                }

                bottomSheetDialog.dismiss();
            }
        });

        // Cancel only closes the sheet, so the listener hears nothing when the user backs out.
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }
}
