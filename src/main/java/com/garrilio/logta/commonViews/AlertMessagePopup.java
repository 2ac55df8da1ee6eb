/*
 * Shows a non-cancelable message dialog whose title, logo and button label are optional. Each
 * public initPopup variant fills the parts it does not take with empty strings and hands off to
 * the private builder, which keeps or hides views by checking string length. Back press cannot
 * close the dialog, so the done area is the way out here: it notifies the listener from
 * setOnClickListener and then dismisses. setOnClickListener must be called before the done area is
 * tapped, because the handler invokes the listener directly.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonMethods;

public class AlertMessagePopup {
    Context mContext = null;
    OnClickListener onClickListener = null;
    LayoutInflater inflater;

    public AlertMessagePopup(Context context, LayoutInflater inflater) {
        mContext = context;
        this.inflater = inflater;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * An empty string means the part is absent. An empty title hides the title view, an empty
     * logo_url hides the image, and an empty btn_text keeps the layout's own button text. title,
     * logo_url and btn_text must not be null, since length() is called on each; msg only goes to
     * setText.
     */
    private void initPopup(String title,String logo_url,String msg,String btn_text){
        final Dialog dialog = new Dialog(mContext);
        View view = inflater.inflate(R.layout.popup_purchase_msg, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        final LinearLayout layoutDone = view.findViewById(R.id.layoutDone);
        final TextView textTitle = view.findViewById(R.id.textTitle);
        final TextView textMessage = view.findViewById(R.id.textMessage);
        final TextView textDone = view.findViewById(R.id.textDone);
        ImageView imageLogo = view.findViewById(R.id.imageLogo);


        if (title.length()>0){
            textTitle.setText(title);
        }else {
            textTitle.setVisibility(View.GONE);
        }
        if (logo_url.length()>0){
            imageLogo.setVisibility(View.VISIBLE);
        }else {
            imageLogo.setVisibility(View.GONE);
        }

        if (btn_text.length()>0){
            textDone.setText(btn_text);
        }
        // The image load is requested even when logo_url is empty. In that case the view is
        // already GONE, so nothing shows.
        CommonMethods.showImage(mContext,logo_url,imageLogo);
        textMessage.setText(msg);

        // Turns off back-press and outside-touch dismissal, so closing the dialog goes through the
        // done area's handler.
        dialog.setCancelable(false);

        layoutDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                onClickListener.OnDone();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void initPopupWithMessage(String msg){
        initPopup("","",msg,"");
    }
    public void initPopupWithMessageTitleButton(String title,String msg,String btn_text){
        initPopup(title,"",msg,btn_text);
    }
    public void initPopupWithMessageWithTitle(String title,String msg){
        initPopup(title,"",msg,"");
    }
    public void initPopupWithMessageWithLogo(String logo_url, String msg){
        initPopup("",logo_url,msg,"");
    }
    public void initPopupWithMessageWithLogoTitle(String title, String logo_url, String msg){
        initPopup(title,logo_url,msg,"");
    }
    public void initPopupWithMessageAndButton(String msg, String btn_text){
        initPopup("","",msg,btn_text);
    }



    public interface OnClickListener {
        public void OnDone();
    }
}
