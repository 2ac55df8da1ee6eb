/*
 * Shows a dialog with the company logo and a message that embeds the membership expiry date, both
 * read from preferences; the OK area dismisses it. Each initPopup call builds a new dialog and
 * overwrites the dialog and view fields.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

public class CompanyLogoPopup {
    ImageView imageCompany;
    TextView textMessage;
    LinearLayout layoutOk;
    Dialog dialog = null;
    Context mContext = null;
    MyPreferences myPreferences;
    LayoutInflater inflater;

    public CompanyLogoPopup(Context context, LayoutInflater inflater) {
        mContext = context;
        myPreferences = new MyPreferences(mContext);
        this.inflater = inflater;
    }

    public void initPopup() {
        dialog = new Dialog(mContext);
        View view = inflater.inflate(R.layout.popup_compnay_msg, null);
        dialog.setContentView(view);

        layoutOk = view.findViewById(R.id.layoutOk);
        imageCompany = view.findViewById(R.id.imageCompany);
        textMessage = view.findViewById(R.id.textMessage);


        // The string resource is used as a format pattern. The stored expiry date is turned into
        // display text by CommonMethods.getProfileDateInString and substituted into it.
        String msg = String.format(mContext.getResources().getString(R.string.id_company_member_msg), CommonMethods.getProfileDateInString(myPreferences.getMembershipExpiryDate()));
        textMessage.setText(msg);
        CommonMethods.showImage(mContext, myPreferences.getCompanyURL(), imageCompany);

        // Captures the dialog built in this call, so OK closes this dialog even if a later
        // initPopup replaces the dialog field.
        final Dialog current = dialog;
        layoutOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                current.dismiss();
            }
        });

        dialog.show();
    }

}
