/*
 * Shows a dialog for reporting a purchase problem: the user picks a payment or promo-code category
 * and describes the issue. The complaint is posted to complaint.json with merchant and branch ids
 * fixed at "0". initPopup builds the dialog, and its submit button triggers sendComplaint.
 * sendComplaint shows a blocking progress dialog and performs the post on a worker thread. The
 * worker reports through responseHandler, which closes the spinner and shows the outcome. An
 * expired token routes through resendTokenRequest, which refreshes the token and re-sends while
 * the same spinner stays visible.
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
 * One instance can be opened repeatedly. The fields hold the values from the latest initPopup and
 * submit, and the worker thread reads them at the moment it runs.
 */
public class HavePurchaseProblemPopup {
    Activity myContext = null;
    OnSubmitListener onSubmitListener = null;
    /**
     * Set up by sendComplaint and dismissed by responseHandler or the refresh-failure listener. It
     * persists through a token retry so no second spinner appears.
     */
    ProgressDialog progressDialog = null;
    MyPreferences myPreferences = null;

    LayoutInflater inflater;

    /**
     * initPopup always overwrites the ids with "0"; csComplain is filled by the submit click. All
     * three are read by the request thread.
     */
    String csMerchantId = "";
    String csBranchId = "";
    String csComplain = "";

    // what: 1 = parsed JSON response, 0 = error message, anything else = no response
    @SuppressLint("HandlerLeak")
    Handler responseHandler = new Handler() {
        // The handler is built with no explicit looper, so it runs on the thread that constructs
        // this popup, and all dialog calls here happen there. Every path except EXPIRE_TOKEN
        // dismisses progressDialog. sendComplaint always creates progressDialog before starting
        // the thread that sends these messages.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject response = (JSONObject) msg.obj;
                    if (response.has("success")) {
                        // success is read with getInt in every branch; a non-numeric value throws
                        // JSONException and falls to the catch.
                        if (response.getInt("success") == APIErrorCodes.SUCCESS) {
                            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_submit_ticket_message), myContext);
                            progressDialog.dismiss();
                        } else if (response.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The spinner is deliberately left up: the refresh path either
                            // re-sends with it or dismisses it.
                            resendTokenRequest();
                        } else if (response.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || response.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            String strDescription = response.getString("description");
                            // Preferences are reset before the message for an account registered
                            // elsewhere or not found is displayed.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, strDescription);
                        } else {
                            progressDialog.dismiss();
                            // Other codes show the server description only when one is included;
                            // otherwise the spinner simply closes.
                            if (response.has("description")) {
                                response.getString("success");
                                CommonMethods.showMessageBox("", response.getString("description"), myContext);
                            }
                        }
                    } else {
                        // A body without a success field only closes the spinner.
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // Also catches a missing description in the device/user branch above.
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            } else {
                // Handles what == -1, sent when the HTTP helper returned no response.
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Category picked by the radio buttons. If none is checked it remains eNone, and the reason
     * field is sent as an empty string.
     */
    ProblemTypeEnum problemTypeEnum = ProblemTypeEnum.eNone;

    public HavePurchaseProblemPopup(Activity ctx, LayoutInflater inflater)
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
     * Fixes merchant and branch ids at "0" and resets the category on each call. A new Dialog and
     * view are built every time.
     */
    public void initPopup() {
        csMerchantId = "0";
        csBranchId = "0";
        problemTypeEnum = ProblemTypeEnum.eNone;

        final Dialog dialog = new Dialog(myContext);

        final View view = inflater.inflate(R.layout.popup_having_purchase_problem, null);
        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView imageClose = view.findViewById(R.id.imageClose);
        RadioButton radioVisaMastercard = view.findViewById(R.id.radioVisaMastercard);
        RadioButton radioMada = view.findViewById(R.id.radioMada);
        RadioButton radioPromoCode = view.findViewById(R.id.radioPromoCode);
        RadioButton radioOther = view.findViewById(R.id.radioOther);
        final EditText editExplain = view.findViewById(R.id.editExplain);
        LinearLayout layoutSubmit = view.findViewById(R.id.layoutSubmit);

        // Copies the current window attributes so only width and height change (300 by 550 dp,
        // converted to pixels). They are applied after show().
        WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
        layoutParam.copyFrom(dialog.getWindow().getAttributes());
        layoutParam.width = CommonMethods.dpToPx(300, myContext);
        layoutParam.height = CommonMethods.dpToPx(550, myContext);

        // Each listener reacts only to becoming checked and ignores unchecks, so the field
        // reflects the last option the user checked.
        radioVisaMastercard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    problemTypeEnum = ProblemTypeEnum.eVisaMastercard;
                }
            }
        });

        radioMada.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    problemTypeEnum = ProblemTypeEnum.eMada;
                }
            }
        });

        radioPromoCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    problemTypeEnum = ProblemTypeEnum.ePromoCode;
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
                // Trimming makes input of only spaces count as empty: the error box appears and
                // the popup stays open. Non-empty text starts the request and closes the popup
                // while the progress dialog shows.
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
        // With no connection nothing is sent, and any visible spinner is closed; this covers the
        // case where this method is the retry after a token refresh.
        if(!CommonMethods.isNetworkAvailable(myContext))
        {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            return;
        }

        // A spinner already showing, as during a token retry, is reused rather than duplicated.
        if(progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The post runs on a new thread. The UI learns the result only through responseHandler
        // messages.
        Thread httpReq = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try
                {

                    // The author is the first and last name separated by a space; for example "A"
                    // and "B" become "A B".
                    String csAuthor = myPreferences.getFirstName() + " " + myPreferences.getLastName();

                    HashMap<String, AppParam> params = new HashMap<>();

                    // Request fields are keyed by name, and each value is wrapped in an AppParam's
                    // csParam.
                    AppParam branchidParam = new AppParam();
                    branchidParam.csParam = csMerchantId;
                    params.put("merchantid", branchidParam);

                    AppParam merchantParam = new AppParam();
                    merchantParam.csParam = csBranchId;
                    params.put("branchid", merchantParam);

                    AppParam tokenParam = new AppParam();
                    // The token is fetched when the thread runs, so a retry after refresh picks up
                    // the newly stored token.
                    tokenParam.csParam = myPreferences.getToken();
                    params.put("token", tokenParam);

                    AppParam complaintParam = new AppParam();
                    complaintParam.csParam = csComplain;
                    params.put("complaint", complaintParam);

                    AppParam titleParam = new AppParam();
                    titleParam.csParam = csAuthor;
                    params.put("title", titleParam);

                    AppParam reasonParam = new AppParam();
                    // The reason travels as the localized label for the chosen category, not as
                    // its numeric value.
                    reasonParam.csParam = ProblemTypeEnum.getString(problemTypeEnum, myContext);
                    params.put("reason", reasonParam);

                    AppResponse baseResponse = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "complaint.json", params, true);

                    // Only status 200 is parsed. A 404, for example, produces what 0 with
                    // "Response Code = 404", and a null response produces what -1.
                    if (baseResponse != null && baseResponse.getStatusCode() == 200) {
                        String content = baseResponse.getContentData();
                        // Invalid JSON throws here, and the catch turns it into a what 0 message.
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
                    // Any exception becomes a what 0 message carrying the exception's text.
                    responseHandler.obtainMessage(0, error).sendToTarget();
                }
            }
        });
        httpReq.start();
    }

    /**
     * Requests a new token for the stored phone number and continues in the listener callbacks.
     */
    public void resendTokenRequest()
    {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                // Re-sends using the stored ids and complaint text; the spinner from the first
                // attempt is still showing and is reused.
                sendComplaint();
            }

            @Override
            public void OnFail(int error, String message) {
                // Preferences are reset only for REGISTER_OTHER_DEVICE; every failure dismisses
                // the spinner.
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
     * Codes 0 to 4 follow declaration order. getString turns a constant into the localized reason
     * text that is sent.
     */
    enum ProblemTypeEnum {
        eNone(0),
        eVisaMastercard(1),
        eMada(2),
        ePromoCode(3),
        eOther(4);

        private final int value;
        private ProblemTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() { return value; }

        /**
         * Maps 0 to 4 onto the constants. Any other input, such as 5 or -2, returns eNone.
         */
        public static ProblemTypeEnum fromInteger(int x) {
            switch(x) {
                case 0:
                    return eNone;
                case 1:
                    return eVisaMastercard;
                case 2:
                    return eMada;
                case 3:
                    return ePromoCode;
                case 4:
                    return eOther;
            }
            return eNone;
        }

        /**
         * eNone has no case, so it falls through to an empty string.
         */
        public static String getString(ProblemTypeEnum pte, Context context)
        {
            switch(pte){
                case eVisaMastercard:
                    return context.getResources().getString(R.string.id_master_visa);
                case eMada:
                    return context.getResources().getString(R.string.id_mada);
                case ePromoCode:
                    return context.getResources().getString(R.string.id_promo_code_issue);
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
