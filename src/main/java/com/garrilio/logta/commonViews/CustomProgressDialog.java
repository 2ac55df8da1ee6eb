/*
 * Wraps a Dialog that shows a message beside a three-dot bouncing indicator in the app's primary
 * color. initPopup must run before show, dismiss, isShowing, setCancelable or
 * setCanceledOnTouchOutside, since each of them uses the dialog field it creates. Calling
 * initPopup again replaces that dialog with a new one.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonMethods;

public class CustomProgressDialog {

    Context mContext=null;
    Dialog dialog =null;
    LayoutInflater inflater;

    public CustomProgressDialog(Context context, LayoutInflater inflater) {
        mContext=context;
        this.inflater=inflater;
    }

    public void initPopup(String msg){
        dialog = new Dialog(mContext);
        View view= inflater.inflate(R.layout.popup_custom_progress, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        TextView textProgress=view.findViewById(R.id.textProgress);
        SpinKitView spinKit = (SpinKitView) view.findViewById(R.id.spin_kit);

        textProgress.setText(msg);
        Sprite doubleBounce = new ThreeBounce();
        // Colors the indicator sprite with the colorPrimary resource before it is attached to the
        // SpinKitView.
        doubleBounce.setColor(CommonMethods.getAppColor(R.color.colorPrimary,mContext));
        spinKit.setIndeterminateDrawable(doubleBounce);
    }

    /**
     * Fixes the window at 300 by 100 dp, copying the current attributes first so that only the
     * size changes.
     */
    public void show(){

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = CommonMethods.dpToPx(300,mContext);
        layoutParams.height = CommonMethods.dpToPx(100,mContext);

        dialog.show();
        // The size is applied only after dialog.show(), once the window is displayed.
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void dismiss(){
        dialog.dismiss();
    }
    public boolean isShowing(){
        return dialog.isShowing();
    }
    public void setCancelable(boolean cancel){
        dialog.setCancelable(cancel);
    }
    public void setCanceledOnTouchOutside(boolean isCancel){
        dialog.setCanceledOnTouchOutside(isCancel);
    }
}
