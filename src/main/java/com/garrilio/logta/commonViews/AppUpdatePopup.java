/*
 * Shows an app-update prompt in a dialog fixed at 350 by 350 dp, with two choices. The update area
 * hands control to the listener from setOnUpdateListener. The remind-later text stores the current
 * time in seconds as the last reminder time in preferences. Both choices dismiss the dialog.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

public class AppUpdatePopup {

    Context mContext = null;
    OnUpdateListener onUpdateListener = null;
    MyPreferences myPreferences;
    LayoutInflater inflater;

    public AppUpdatePopup(Context context, LayoutInflater inflater) {
        mContext = context;
        this.inflater = inflater;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public void initPopup() {
        myPreferences = new MyPreferences(mContext);
        final Dialog dialog = new Dialog(mContext);
        View view = inflater.inflate(R.layout.popup_update_app, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        TextView textRemindMeLater = view.findViewById(R.id.textRemindMeLater);
        LinearLayout layoutUpdate = view.findViewById(R.id.layoutUpdate);


        //set fixed dialog width and height
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes first so that only width and height differ. The
        // copy is applied after show().
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = CommonMethods.dpToPx(350,mContext);
        layoutParams.height = CommonMethods.dpToPx(350,mContext);

        layoutUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setOnUpdateListener must have been called before this tap, because the listener
                // is invoked directly.
                onUpdateListener.onUpdateClick();
                dialog.dismiss();
            }
        });

        textRemindMeLater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The value is stored in seconds, not milliseconds: 5,000,999 ms becomes 5,000
                // through integer division.
                myPreferences.setLastReminderTime(System.currentTimeMillis()/1000);
                dialog.dismiss();
            }
        });

        dialog.show();
        // The fixed size is applied only after show(), once the dialog's window is displayed.
        dialog.getWindow().setAttributes(layoutParams);
    }


    public interface OnUpdateListener {
        public void onUpdateClick();
    }
}
