/*
 * Builds and shows a dialog where the user picks what is wrong with an online offer and types an
 * explanation, then posts it as a complaint. initPopup wires the radio buttons into
 * problemTypeEnum and, on submit, prefixes the text with the brand name and the offer's link or
 * promo code before calling sendComplaint. sendComplaint runs the request on a worker thread and
 * posts the outcome to responseHandler, which shows messages and closes the progress dialog on the
 * thread that built the popup. An expired token sends control through resendTokenRequest, which
 * refreshes the token and calls sendComplaint again with the same stored text.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.OnlineOffer;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineHaveProblemPopup {

    /**
     * Maps the problem categories to small integer codes; getString turns a category into the
     * localized label that is sent as the "reason" field.
     */
    enum ProblemTypeEnum
    {
        eNone (0),
        eBrand (1),
        ePromoCode (2),
        eLink(3);

        private final int value;

        ProblemTypeEnum(int value)
        {
            this.value = value;
        }

        public int getValue() { return value; }

        /**
         * Any integer outside 0 to 3 falls through to eNone, so fromInteger(7) gives eNone.
         */
        public static ProblemTypeEnum fromInteger(int x) {
            switch(x) {
                case 0:
                    return ProblemTypeEnum.eNone;
                case 1:
                    return ProblemTypeEnum.eBrand;
                case 2:
                    return ProblemTypeEnum.ePromoCode;
                case 3:
                    return ProblemTypeEnum.eLink;
            }

            return ProblemTypeEnum.eNone;
        }

        /**
         * eNone has no label and yields "", so a complaint sent with no radio button checked
         * carries an empty reason.
         */
        public static String getString(ProblemTypeEnum pte, Context ctx)
        {
            switch (pte)
            {
                case eBrand:
                    return ctx.getResources().getString(R.string.id_brand);
                case ePromoCode:
                    return ctx.getResources().getString(R.string.id_promo_code);
                case eLink:
                    return ctx.getResources().getString(R.string.id_link);
                default:
                    return "";
            }
        }
    }

public OnlineHaveProblemPopup(Context ctx, LayoutInflater layoutInflater)
{
    this.myContext = ctx;
    this.inflater = layoutInflater;
    myPreferences = new MyPreferences(this.myContext);
}

public void setOnSubmitListener(OnSubmitListener onSubmitListener)
{
    this.onSubmitListener = onSubmitListener;
}

/**
 * Each call builds a new dialog and resets the brand and branch ids to "-1" and the category to
 * eNone, so nothing carries over from an earlier popup.
 */
public void initPopup(String csBranName, OnlineOffer onlineOffer)
{
    this.onlineOffer = onlineOffer;
    csBrandId = "-1";
    csBranchId = "-1";
    problemTypeEnum = ProblemTypeEnum.eNone;

    final Dialog bottomSheetDialog = new Dialog(myContext);
    View layout = inflater.inflate(R.layout.popup_online_having_problem, null);
    bottomSheetDialog.setContentView(layout);
    bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    TextView textComplainMessage = layout.findViewById(R.id.textComplainMessage);
    ImageView imageClose = layout.findViewById(R.id.imageClose);
    RadioButton radioBrand = layout.findViewById(R.id.radioBrand);
    RadioButton radioPromoCode = layout.findViewById(R.id.radioPromoCode);
    RadioButton radioLink = layout.findViewById(R.id.radioLink);
    final EditText editExplain = layout.findViewById(R.id.editExplain);
    LinearLayout layoutSubmit = layout.findViewById(R.id.layoutSubmit);

    // Starts from a copy of the window's current attributes so only width and height change; the
    // copy is applied after show().
    final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(bottomSheetDialog.getWindow().getAttributes());
    layoutParams.width = CommonMethods.dpToPx(300, myContext);
    layoutParams.height = CommonMethods.dpToPx(580, myContext);

    // Each listener acts only on the check event, not the uncheck, so the last radio button
    // checked decides problemTypeEnum.
    radioBrand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
            {
                problemTypeEnum = ProblemTypeEnum.eBrand;
            }
        }
    });

    radioPromoCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
            {
                problemTypeEnum = ProblemTypeEnum.ePromoCode;
            }
        }
    });
    radioLink.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
            {
                problemTypeEnum = ProblemTypeEnum.eLink;
            }
        }
    });
    imageClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomSheetDialog.dismiss();
        }
    });
    layoutSubmit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            csComplain = editExplain.getText().toString().trim();
            // The text is trimmed first, so input made only of whitespace counts as empty and
            // shows the error instead of sending.
            if (csComplain.length() <= 0)
            {
                CommonMethods.showMessageBox("", myContext.getString(R.string.id_error_provide_complaint_detail), myContext);
            }
            else
            {
                String complainTitle = "";
                String csBrandName = csBranName;
                // The title uses the link for link offers and the promo code otherwise; for brand
                // "BrandX" and code "SAVE10", the text "wrong code" becomes "BrandX,SAVE10\nwrong
                // code".
                if (onlineOffer.nType == OnlineOffer.OFFER_TYPE_LINK)
                {
                    complainTitle = csBrandName + "," + onlineOffer.csOfferLink;
                }
                else
                {
                    complainTitle = csBrandName + "," + onlineOffer.csPromoCode;
                }

                csComplain = complainTitle + "\n" + csComplain;
                sendComplaint();

                // The dialog closes as soon as the request starts; the outcome appears through the
                // progress dialog and message boxes.
                bottomSheetDialog.dismiss();
            }

        }
    });

    bottomSheetDialog.show();
    // The 300 x 580 dp size is set on the window only after show().
    bottomSheetDialog.getWindow().setAttributes(layoutParams);
}

Context myContext = null;
LayoutInflater inflater;
OnSubmitListener onSubmitListener = null;
ProgressDialog progressDialog = null;
MyPreferences myPreferences = null;
/**
 * csBrandId is sent as "brandid"; initPopup sets it to "-1" and no other shown code changes it.
 */
String csBrandId = "";
String csBranchId = "";
/**
 * csComplain is written on the UI thread before sendComplaint and read by the worker thread; a
 * retry after a token refresh sends it again unchanged, so the title prefix is not added twice.
 */
String csComplain = "";
OnlineOffer onlineOffer = null;
ProblemTypeEnum problemTypeEnum = ProblemTypeEnum.eNone;

public interface OnSubmitListener
{
    public void onSubmit();
}

/**
 * Needs initPopup to have run first, because the request reads the complaint text, offer and
 * category it stored.
 */
public void sendComplaint()
{
    if (CommonMethods.isNetworkAvailable(myContext) == false)
    {
        // Closes a progress dialog left over from an earlier attempt, such as a retry after a
        // token refresh, before showing the network error.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
        return;
    }

    // A progress dialog that is already showing is reused, so a retry keeps one spinner instead of
    // stacking a second.
    if (progressDialog == null || progressDialog.isShowing() == false) {
        progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    // The HTTP call runs off the UI thread; results go back only as messages to responseHandler,
    // never as direct view changes.
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            HttpAppRequest request = new HttpAppRequest(myContext);
            try
            {
                String csFullName = myPreferences.getFirstName() + " " + myPreferences.getLastName();

                HashMap<String, AppParam> param = new HashMap<String, AppParam>();
                AppParam appParam = new AppParam();
                appParam.csParam = csBrandId;
                param.put("brandid", appParam);

                appParam = new AppParam();
                appParam.csParam = myPreferences.getToken();
                param.put("token", appParam);

                appParam = new AppParam();
                appParam.csParam = csComplain;
                param.put("complaint", appParam);

                appParam = new AppParam();
                appParam.csParam = csFullName;
                param.put("title", appParam);

                appParam = new AppParam();
                appParam.csParam = ProblemTypeEnum.getString(problemTypeEnum, myContext);
                param.put("reason", appParam);

                String url = MyApplication.RELEASE_MODE.getBaseURL() + "brand_complaint.json";
                AppResponse appResp = request.postJSONData(url, param, true);

                // Only status 200 is parsed; a body that is not valid JSON throws JSONException,
                // and the catch below turns it into a "what 0" error message.
                if (appResp != null && appResp.getStatusCode() == 200)
                {
                    String str = appResp.getContentData();

                    JSONObject jsonObject = new JSONObject(str);
                    responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                }
                else if (appResp != null) {
                    // Other statuses are reported as text, e.g. a 404 shows "Response Code = 404".
                    responseHandler.obtainMessage(0, "Response Code = " + appResp.getStatusCode()).sendToTarget();
                } else {
                    // A null response sends -1, which the handler treats as a silent failure and
                    // only hides the progress dialog.
                    responseHandler.sendEmptyMessage(-1);
                }

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                String emsg = ex.getMessage();
                responseHandler.obtainMessage(0, emsg).sendToTarget();
            }

        }
    });
    thread.start();
}

/**
 * Handler() with no Looper binds to the thread that constructs this popup, so handleMessage runs
 * there; message 1 carries a JSONObject, 0 an error string, anything else no payload.
 */
Handler responseHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1)
        {
            try
            {
                JSONObject json = (JSONObject) msg.obj;

                // The "success" field holds the API status code and is matched against
                // APIErrorCodes values.
                if (json.has("success"))
                {

                    if (json.getInt("success") == APIErrorCodes.SUCCESS)
                    {

                        CommonMethods.showMessageBox("", myContext.getResources()
                                .getString(R.string.id_submit_ticket_message), myContext);
                        progressDialog.dismiss();

                    }
                    else if (json.getInt("success") == APIErrorCodes.EXPIRE_TOKEN)
                    {
                        // The progress dialog is left showing here because the refresh and resend
                        // that follow reuse it.
                        resendTokenRequest();
                    }
                    else if (json.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || json.getInt("success") == APIErrorCodes.USER_NOT_FOUND)
                    {
                        // The server says this account is registered on another device or does not
                        // exist: local preferences are cleared and the server's description is
                        // shown.
                        progressDialog.dismiss();
                        String des = json.getString("description");

                        myPreferences.resetPreferences();
                        CommonMethods.showMessageRegisterOtherBox(myContext, des);
                    }
                    else
                    {
                        progressDialog.dismiss();
                        String csMessage = "";
                        // Codes with no "description" just close the progress dialog and show
                        // nothing.
                        if (json.has("description"))
                        {
                            json.getString("success");
                            csMessage = json.getString("description");
                            CommonMethods.showMessageBox("", csMessage, myContext);
                        }
                    }
                }
                else
                {
                    // A 200 response with no "success" field is treated as done with no message.
                    progressDialog.dismiss();
                }

            }
            catch (JSONException ex)
            {
                progressDialog.dismiss();
                String emsg = ex.getMessage();
                CommonMethods.showMessageBox("", emsg, myContext);
            }
        }
        else if (msg.what == 0)
        {
            progressDialog.dismiss();
            String emsg = (String) msg.obj;
            CommonMethods.showMessageBox("", emsg, myContext);
        }
        else
        {
            progressDialog.dismiss();
        }
    }
};

/**
 * Refreshes the token by the stored phone number; on success the complaint is sent again, and on
 * failure the progress dialog is closed.
 */
public void resendTokenRequest()
{
    RefreshTokenAPICall refreshToken = new RefreshTokenAPICall(myContext);
    refreshToken.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
        @Override
        public void OnSuccess() {
            sendComplaint();
        }

        @Override
        public void OnFail(int errorCode, String errorMsg) {

            // Only REGISTER_OTHER_DEVICE clears preferences and shows the registration box; other
            // failure codes just close the progress dialog.
            if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE)
            {
                myPreferences.resetPreferences();
                CommonMethods.showMessageRegisterOtherBox(myContext, errorMsg);
            }

            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

        }
    });
    refreshToken.refreshToken(myPreferences.getPhoneNumber());
}

}
