/*
 * Shows a fixed-size modal dialog that asks the user to grant a permission now or later, and
 * reports the answer through OnPermissionListener. The caller builds it with a context and
 * inflater, sets the listener, then calls initPopup. Each of the two buttons fires its callback
 * and then closes the dialog.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonMethods;

public class PermissionPopup {
    OnPermissionListener onPermissionListener = null;
    Context myContext = null;
    LayoutInflater inflater;

    public interface OnPermissionListener {
        void OnPermissionGranted();
        void OnPermissionLater();
    }

    public PermissionPopup(Context context, LayoutInflater inflater) {
        this.myContext = context;
        this.inflater = inflater;
    }

    public void setOnPermissionListener(OnPermissionListener onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
    }

    /**
     * Each call creates and shows a new Dialog. The listener must be set before either button is
     * tapped, because both callbacks are called without a null check.
     */
    public void initPopup() {
        final Dialog dialog = new Dialog(myContext);
        View view = inflater.inflate(R.layout.popup_permission, null);
        dialog.setContentView(view);
        // A transparent window background lets the inflated layout's own background be the only
        // visible frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));



        LinearLayout layoutGrantAccess = (LinearLayout) view.findViewById(R.id.layoutGrantAccess);
        LinearLayout layoutLater = (LinearLayout) view.findViewById(R.id.layoutLater);


        // Copying the window's current attributes keeps every field except the width and height
        // changed below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // 350 by 300 dp are converted to pixels for this device's density, because WindowManager
        // sizes are in pixels.
        int popupWidth = CommonMethods.dpToPx(350, myContext);
        int popupHeight = CommonMethods.dpToPx(300, myContext);

        lp.width = popupWidth;
        lp.height = popupHeight;

        // Not cancelable, so the back key and taps outside do not close it; only the two buttons
        // do.
        dialog.setCancelable(false);
        layoutGrantAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPermissionListener.OnPermissionGranted();
                dialog.dismiss();
            }
        });


        layoutLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPermissionListener.OnPermissionLater();
                dialog.dismiss();
            }
        });


        dialog.show();

        // The saved size is applied after show(), onto the window that is now on screen.
        dialog.getWindow().setAttributes(lp);
    }


}
