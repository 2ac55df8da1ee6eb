/*
 * Lets the user switch the app between English and Arabic. initPopup opens a dialog fixed at 230
 * by 155 dp that marks the current language from preferences with red text and a tick. Tapping a
 * language writes both the app language and the membership language as "en" or "ar", calls
 * showMessageBox, and dismisses the chooser. showMessageBox applies the language and shows a
 * restart notice; the optional OnLangChangeListener is called only when the user confirms that
 * notice with OK. The close icon dismisses without changing anything.
 */
package com.garrilio.logta.commonViews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

public class ChangeLanguagePopup {

    Context mContext = null;
    MyPreferences myPreferences = null;
    OnLangChangeListener onLanguageChangeListener = null;
    LayoutInflater inflater;

    public ChangeLanguagePopup(Context context, LayoutInflater inflater) {
        mContext = context;
        // A single MyPreferences instance is created here and shared by initPopup, the click
        // handlers and showMessageBox.
        myPreferences = new MyPreferences(mContext);
        this.inflater = inflater;
    }

    public void setOnLangChangeListener(OnLangChangeListener onLanguageChangeListener) {
        this.onLanguageChangeListener = onLanguageChangeListener;
    }

    public void initPopup() {
        final Dialog dialog = new Dialog(mContext);
        View view = inflater.inflate(R.layout.popup_change_language, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        ImageView imageClose = view.findViewById(R.id.imageClose);

        final RelativeLayout layoutEnglish = view.findViewById(R.id.layoutEnglish);
        final RelativeLayout layoutArabic = view.findViewById(R.id.layoutArabic);

        final TextView textEnglish = view.findViewById(R.id.textEnglish);
        final TextView textArabic = view.findViewById(R.id.textArabic);

        final ImageView imageTickEn = view.findViewById(R.id.imageTickEn);
        final ImageView imageTickAr = view.findViewById(R.id.imageTickAr);

        LinearLayout layoutUsePoints = view.findViewById(R.id.layoutUsePoints);

        //set fixed dialog width and height
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = CommonMethods.dpToPx(230, mContext);
        layoutParams.height = CommonMethods.dpToPx(155, mContext);


        // A stored "ar" in any letter case selects Arabic. Any other value, such as "en" or "fr",
        // is shown as English.
        if (myPreferences.getAppLanguage().equalsIgnoreCase("ar")) {
            textEnglish.setTextColor(CommonMethods.getAppColor(R.color.black, mContext));
            textArabic.setTextColor(CommonMethods.getAppColor(R.color.red_bg_color, mContext));
            imageTickEn.setVisibility(View.GONE);
            imageTickAr.setVisibility(View.VISIBLE);
        } else {
            textEnglish.setTextColor(CommonMethods.getAppColor(R.color.red_bg_color, mContext));
            textArabic.setTextColor(CommonMethods.getAppColor(R.color.black, mContext));
            imageTickEn.setVisibility(View.VISIBLE);
            imageTickAr.setVisibility(View.GONE);
        }


        layoutEnglish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the text colors are swapped here, not the ticks, because the dialog is
                // dismissed right after.
                textEnglish.setTextColor(CommonMethods.getAppColor(R.color.red_bg_color, mContext));
                textArabic.setTextColor(CommonMethods.getAppColor(R.color.black, mContext));
                // The app language and the membership language are written together, so both hold
                // the same code.
                myPreferences.setAppLanguage("en");
                myPreferences.setMembershipLang("en");
                // The restart notice is a separate AlertDialog, so it stays on screen after this
                // chooser is dismissed on the next line.
                showMessageBox();
                dialog.dismiss();
            }
        });

        layoutArabic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textEnglish.setTextColor(CommonMethods.getAppColor(R.color.black, mContext));
                textArabic.setTextColor(CommonMethods.getAppColor(R.color.red_bg_color, mContext));
                myPreferences.setAppLanguage("ar");
                myPreferences.setMembershipLang("ar");
                showMessageBox();
                dialog.dismiss();
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The fixed size is applied only after show(), once the dialog's window is displayed.
        dialog.getWindow().setAttributes(layoutParams);
    }


    public interface OnLangChangeListener {
        public void onChanged();
    }


    /**
     * Calls CommonMethods.updateAppLanguage first, then shows a light-themed alert whose OK button
     * is what triggers onChanged. Any exception from either step is caught and printed. In that
     * case the new language stays stored in preferences, but no notice appears and onChanged is
     * not called.
     */
    public void showMessageBox() {
        try {
            CommonMethods.updateAppLanguage(mContext);
            new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setMessage(mContext.getResources().getString(R.string.is_restart_for_changes_to_work))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The listener is optional here; when it is not set, OK just closes
                            // the notice.
                            if (onLanguageChangeListener != null) {
                                onLanguageChangeListener.onChanged();
                            }
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
