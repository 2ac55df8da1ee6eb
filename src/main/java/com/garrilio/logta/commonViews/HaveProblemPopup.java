/*
 * Shows a dialog where the user picks a problem type with radio buttons and types a complaint,
 * then posts the complaint to the complaint.json endpoint with the merchant and branch ids.
 * initPopup stores the ids and builds the dialog. Its submit button calls sendComplaint, which
 * shows a blocking progress dialog and performs the HTTP post on a new thread. That thread hands
 * its result to responseHandler, which closes the progress dialog and shows the outcome. An
 * expired token leads to resendTokenRequest, which refreshes the token and calls sendComplaint
 * again while the same progress dialog stays up.
 */
package com.garrilio.logta.commonViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance can open the dialog many times. The fields keep the values from the latest
 * initPopup and submit, and the worker thread reads them when it runs rather than when it is
 * created.
 */
public class HaveProblemPopup {
    Activity myContext = null;
    OnSubmitListener onSubmitListener = null;
    /**
     * Created by sendComplaint and closed by responseHandler or by the token-refresh failure path.
     * It is kept across a token retry so only one spinner is ever on screen.
     */
    ProgressDialog progressDialog = null;
    MyPreferences myPreferences = null;

    LayoutInflater inflater;

    /**
     * Filled by initPopup (ids) and by the submit click (complaint text), then read by the request
     * thread in sendComplaint.
     */
    String csMerchantId = "";
    String csBranchId = "";
    String csComplain = "";

    // what: 1 = parsed JSON response, 0 = error message, anything else = no response
    @SuppressLint("HandlerLeak")
    Handler responseHandler = new Handler() {
        // The no-argument Handler constructor binds this handler to the looper of the thread that
        // builds the popup, so the dialogs below are shown there and not on the worker thread.
        // Every branch except EXPIRE_TOKEN dismisses progressDialog. sendComplaint has always set
        // progressDialog before any message can arrive.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject response = (JSONObject) msg.obj;
                    if (response.has("success")) {
                        // Each branch reads success again with getInt, which throws JSONException
                        // if the value is not numeric; the catch below handles that case.
                        if (response.getInt("success") == APIErrorCodes.SUCCESS) {
                            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_submit_ticket_message), myContext);
                            progressDialog.dismiss();
                        } else if (response.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The progress dialog is left open on purpose: resendTokenRequest
                            // either re-sends, reusing it, or dismisses it on failure.
                            resendTokenRequest();
                        } else if (response.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || response.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            String strDescription = response.getString("description");
                            // Stored preferences are reset before the user is told that the
                            // account is registered on another device or was not found.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, strDescription);
                        } else {
                            progressDialog.dismiss();
                            // For other failure codes the server's description is shown only when
                            // it is present; otherwise the spinner just closes with no message.
                            if (response.has("description")) {
                                response.getString("success");
                                CommonMethods.showMessageBox("", response.getString("description"), myContext);
                            }
                        }
                    } else {
                        // A body with no success field is treated as an unknown result and only
                        // closes the spinner.
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // Also reached when the device/user branch finds no description field.
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            } else {
                // Reached for what == -1, which the worker sends when postJSONData returned null.
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Reason chosen by the radio buttons. If the user picks none it stays eNone, and an empty
     * reason string is sent.
     */
    ProblemTypeEnum problemTypeEnum = ProblemTypeEnum.eNone;

    public HaveProblemPopup(Activity ctx, LayoutInflater inflater)
    {
        myContext = ctx;
        this.inflater = inflater;
        myPreferences = new MyPreferences(myContext);
    }

    public void setOnSubmitListener(OnSubmitListener listener)
    {
        this.onSubmitListener = listener;
    }

    /**
     * Resets the reason to eNone so a pick from an earlier dialog does not carry over. A new
     * Dialog and view are inflated on every call.
     */
    public void initPopup(String merchantId, String branchId, String merchantTitle) {
        csMerchantId = merchantId;
        csBranchId = branchId;
        problemTypeEnum = ProblemTypeEnum.eNone;

        final Dialog dialog = new Dialog(myContext);

        final View view = inflater.inflate(R.layout.popup_having_problem, null);
        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView textComplainMessage = view.findViewById(R.id.textComplainMessage);
        ImageView imageClose = view.findViewById(R.id.imageClose);
        final RadioButton radioPinCode = view.findViewById(R.id.radioPinCode);
        final RadioButton radioDiscount = view.findViewById(R.id.radioDiscount);
        final RadioButton radioOther = view.findViewById(R.id.radioOther);
        final EditText editExplain = view.findViewById(R.id.editExplain);
        LinearLayout layoutSubmit = view.findViewById(R.id.layoutSubmit);

        // Copies the window's current attributes so that only width and height change (300 by 580
        // dp, converted to pixels). They are applied after show().
        WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
        layoutParam.copyFrom(dialog.getWindow().getAttributes());
        layoutParam.width = CommonMethods.dpToPx(300, myContext);
        layoutParam.height = CommonMethods.dpToPx(580, myContext);

        // Each listener acts only when its button becomes checked and ignores unchecks, so the
        // field holds the most recently checked option.
        radioPinCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    problemTypeEnum = ProblemTypeEnum.eInvalidPin;
                }
            }
        });

        radioDiscount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    problemTypeEnum = ProblemTypeEnum.eDiscount;
                }
            }
        });

        radioOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    problemTypeEnum = ProblemTypeEnum.eOther;
                }
            }
        });


        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        layoutSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty: the error box
                // appears and the dialog stays open. Valid input starts the request and closes
                // this dialog while the progress dialog takes over.
                csComplain = editExplain.getText().toString().trim();
                if(csComplain.length() <= 0)
                    CommonMethods.showMessageBox("", myContext.getString(R.string.id_error_provide_complaint_detail), myContext);
                else {
                    sendComplaint();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(layoutParam);
    }

    public void sendComplaint()
    {
        // With no network the request is skipped, and any showing spinner is closed; this matters
        // when this method runs as the retry after a token refresh.
        if(!CommonMethods.isNetworkAvailable(myContext))
        {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            return;
        }

        // Reuses a progress dialog that is already showing, as on a token retry, instead of
        // stacking a second one.
        if(progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The network call runs off the calling thread. Results reach the UI only through
        // responseHandler messages.
        Thread httpReq = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try
                {

                    // Author is the first and last name joined by a space; for example "A" and "B"
                    // give "A B".
                    String csAuthor = myPreferences.getFirstName() + " " + myPreferences.getLastName();

                    HashMap<String, AppParam> params = new HashMap<>();

                    // Each request field name maps to an AppParam whose csParam carries the value.
                    AppParam branchidParam = new AppParam();
                    branchidParam.csParam = csMerchantId;
                    params.put("merchantid", branchidParam);

                    AppParam merchantParam = new AppParam();
                    merchantParam.csParam = csBranchId;
                    params.put("branchid", merchantParam);

                    AppParam tokenParam = new AppParam();
                    // The token is read when the thread runs, so a retry after a refresh sends
                    // whatever token is stored at that moment.
                    tokenParam.csParam = myPreferences.getToken();
                    params.put("token", tokenParam);

                    AppParam complaintParam = new AppParam();
                    complaintParam.csParam = csComplain;
                    params.put("complaint", complaintParam);

                    AppParam titleParam = new AppParam();
                    titleParam.csParam = csAuthor;
                    params.put("title", titleParam);

                    AppParam reasonParam = new AppParam();
                    // The reason is sent as the localized label text, not as the enum's numeric
                    // value.
                    reasonParam.csParam = ProblemTypeEnum.getString(problemTypeEnum, myContext);
                    params.put("reason", reasonParam);

                    AppResponse baseResponse = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "complaint.json", params, true);

                    // Only HTTP 200 is parsed. A 500, for example, sends what 0 with "Response
                    // Code = 500", and a null response sends what -1.
                    if (baseResponse != null && baseResponse.getStatusCode() == 200) {
                        String content = baseResponse.getContentData();
                        // A body that is not valid JSON throws here, and the catch reports it as a
                        // what 0 message.
                        JSONObject response = new JSONObject(content);
                        responseHandler.obtainMessage(1, response).sendToTarget();
                    } else {
                        if (baseResponse != null)
                            responseHandler.obtainMessage(0, "Response Code = " + baseResponse.getStatusCode()).sendToTarget();
                        else {
                            responseHandler.sendEmptyMessage(-1);
                        }
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                    String error = e.getMessage();
                    // Any exception, including parse errors, becomes a what 0 message carrying its
                    // text.
                    responseHandler.obtainMessage(0, error).sendToTarget();
                }
            }
        });
        httpReq.start();
    }

    /**
     * Refreshes the token using the stored phone number, then continues through the listener
     * below.
     */
    public void resendTokenRequest()
    {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                // Re-sends with the same stored ids and complaint text; sendComplaint reuses the
                // still-showing progress dialog.
                sendComplaint();
            }

            @Override
            public void OnFail(int error, String message) {
                // Only REGISTER_OTHER_DEVICE resets preferences and shows the register message;
                // every failure closes the spinner.
                if(error == APIErrorCodes.REGISTER_OTHER_DEVICE)
                {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, message);
                }
                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * The numeric codes follow declaration order from 0 to 3. getString supplies the localized
     * label sent as the reason.
     */
    enum ProblemTypeEnum {
        eNone(0),
        eInvalidPin(1),
        eDiscount(2),
        eOther(3);

        private final int value;
        private ProblemTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() { return value; }

        /**
         * Maps 0 to 3 onto the constants. Any other value, such as 9 or -1, falls back to eNone.
         */
        public static ProblemTypeEnum fromInteger(int x) {
            switch(x) {
                case 0:
                    return eNone;
                case 1:
                    return eInvalidPin;
                case 2:
                    return eDiscount;
                case 3:
                    return eOther;
            }
            return eNone;
        }

        /**
         * eNone has no case here, so it yields an empty string.
         */
        public static String getString(ProblemTypeEnum pte, Context context)
        {
            switch(pte){
                case eInvalidPin:
                    return context.getResources().getString(R.string.id_invalid_pin_code);
                case eDiscount:
                    return context.getResources().getString(R.string.id_discount_not_accepted);
                case eOther:
                    return context.getResources().getString(R.string.id_other_issues);
            }
            return "";
        }
    }

    /**
     * Callback type held by setOnSubmitListener.
     */
    public interface OnSubmitListener {
        void onSubmit();
    }
}
