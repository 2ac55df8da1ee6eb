/*
 * Collects a promo code in a dialog fixed at 280 by 180 dp. Cancel dismisses without a callback.
 * Apply trims the input and, only when something remains, passes it to the listener from
 * setOnApplyListener and dismisses. A blank or whitespace-only entry leaves the dialog open with
 * no feedback.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

public class EnterPromoPopup {

    Context mContext = null;
    OnListener onListener = null;
    MyPreferences myPreferences;
    LayoutInflater inflater;

    public EnterPromoPopup(Context context, LayoutInflater inflater) {
        mContext = context;
        this.inflater = inflater;
    }

    public void setOnApplyListener(OnListener onApplyListener) {
        this.onListener = onApplyListener;
    }

    public void initPopup() {
        myPreferences = new MyPreferences(mContext);
        final Dialog dialog = new Dialog(mContext);
        View view = inflater.inflate(R.layout.popup_enter_promo, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        final EditText editPromoCode = view.findViewById(R.id.editPromoCode);
        final TextView textCancel = view.findViewById(R.id.textCancel);
        final TextView textApply = view.findViewById(R.id.textApply);


        //set fixed dialog width and height
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes first so that only the size changes. The copy is
        // applied after show().
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = CommonMethods.dpToPx(280,mContext);
        layoutParams.height = CommonMethods.dpToPx(180,mContext);


        textCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        textApply.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // For example, "  SAVE10 " is trimmed and passed on as "SAVE10". An entry of "   "
                // trims to length 0 and is ignored.
                if (editPromoCode.getText().toString().trim().length()>0){
                    // setOnApplyListener must have been called before Apply is tapped with text,
                    // because the listener is invoked directly.
                    onListener.onApplyClick(editPromoCode.getText().toString().trim());
                    dialog.dismiss();
                }

            }
        });

        dialog.show();
        // The fixed size is applied only after show(), once the dialog's window is displayed.
        dialog.getWindow().setAttributes(layoutParams);
    }


    public interface OnListener {
        public void onApplyClick(String promoCode);
    }
}
