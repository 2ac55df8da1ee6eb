/*
 * Shows a fixed-size popup for a notification payload given as a JSON string. initPopup reads
 * landing_page and image, plus store_name or category_name when the landing page is store or
 * category, then builds a 350 x 400 dp dialog showing the image. Tapping the image passes the
 * original JSON string to the registered OnClickListener and closes the dialog; the close icon and
 * the done button only close it. If a required key is missing or the string is not valid JSON, the
 * JSONException is caught and no dialog is shown.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPopup {

    LayoutInflater inflater = null;
    Context myContext = null;
    String csData = "";

    ImageView imageClose;

    /**
     * Optional; while it is null, tapping the image only closes the dialog.
     */
    OnClickListener onClickListener = null;

    public interface OnClickListener {

        public void onPopupClick(String data);

    }

    public NotificationPopup(Context myConetxt, LayoutInflater inflater) {

        this.myContext = myConetxt;
        this.inflater = inflater;
    }

    public void setOnNextListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    RoundedImageView imagePopup;

    public void initPopup(String csData) {

        try {


            JSONObject jsonObject = new JSONObject(csData);
            String landingPage = jsonObject.getString("landing_page");
            String csImagePath = jsonObject.getString("image");
            String csCategory = "";
            String csStore = "";

            // A store payload without store_name, or a category payload without category_name,
            // throws here and no popup appears; other landing pages need neither key.
            if (landingPage.equalsIgnoreCase("store")) {

                csStore = jsonObject.getString("store_name");

            } else if (landingPage.equalsIgnoreCase("category")) {

                csCategory = jsonObject.getString("category_name");

            }


            Dialog dialog = new Dialog(myContext);
            View view = inflater.inflate(R.layout.popup_notification, null);
            dialog.setContentView(view);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LinearLayout nextLayout = (LinearLayout) view.findViewById(R.id.nextLayout);
            imagePopup = (RoundedImageView) view.findViewById(R.id.imagePopup);
            imageClose = (ImageView) view.findViewById(R.id.imageClose);
            LinearLayout layoutDone = (LinearLayout) view.findViewById(R.id.layoutDone);

            // A null or empty image path leaves the image view unloaded, but the dialog is still
            // shown.
            if (csImagePath != null && !csImagePath.isEmpty()) {

                CommonMethods.showImage(myContext, csImagePath, imagePopup);

            }

            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.width = CommonMethods.dpToPx(350, myContext);
            wmlp.height = CommonMethods.dpToPx(400, myContext);
            // The size is applied before show(), so the dialog opens at 350 x 400 dp.
            dialog.getWindow().setAttributes(wmlp);

            imagePopup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (onClickListener != null) {
                        // csData here is the method parameter, which shadows the field, so the
                        // listener receives the exact string passed to initPopup.
                        onClickListener.onPopupClick(csData);
                    }

                    dialog.dismiss();
                }
            });

            imageClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            layoutDone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            dialog.show();

        } catch (JSONException e) {

        }

    }
}
