/*
 * Collects a complaint title and body from the user and posts them to the complaint.json endpoint,
 * together with the merchant and branch ids received as intent extras and the stored token.
 * onClick validates both fields, then sendComplaint shows a progress dialog and runs the request
 * on a worker thread. The worker passes its outcome to responseHandler on the main thread. That
 * handler closes the screen on success, refreshes the token and resends when it has expired, or
 * shows an error. No activity result is set on any path.
 */
package com.garrilio.logta.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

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

public class ReportIssueActivity extends AppCompatActivity implements View.OnClickListener{
    ReportIssueActivity myContext;
    MyPreferences myPreferences = null;

    EditText editComplaint, editTitle;
    LinearLayout layoutSend;
    ImageView imageBack;

    /**
     * These start as empty strings, but absent extras become null from getStringExtra and are then
     * sent as they are.
     */
    String csBranchId="", csMerchantId="";
    /**
     * Shared with responseHandler and the token-refresh listener. If it is already showing when
     * sendComplaint runs again, it is reused.
     */
    ProgressDialog      progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_report_issue);

        // extract extra parameters
        Intent intent = getIntent();
        if(intent != null){
            csBranchId = intent.getStringExtra("csBranchId");
            csMerchantId = intent.getStringExtra("csMerchantId");
        }

        // init looks up views in the inflated layout, so it must follow setContentView.
        init();
    }

    public void init(){
        myContext = this;
        myPreferences = new MyPreferences(this);

        editComplaint = (EditText) findViewById(R.id.editComplaint);
        editTitle = (EditText) findViewById(R.id.editTitle) ;
        imageBack = (ImageView) findViewById(R.id.imageBack);
        layoutSend = (LinearLayout) findViewById(R.id.layoutSend);

        imageBack.setOnClickListener(this);
        layoutSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageBack: {
                finish();
            } break;
            case R.id.layoutSend: {
                // Both fields are trimmed, so whitespace-only input counts as empty and is
                // rejected. The title is checked first, so when both are empty only the title
                // message appears.
                String csTitle = editTitle.getText().toString().trim();
                String csComplaint = editComplaint.getText().toString().trim();
                if(csTitle.length() <= 0){
                    CommonMethods.showMessageBox("", getString(R.string.id_error_provide_complaint_title), myContext);
                    return;
                }
                if(csComplaint.length() <= 0){
                    CommonMethods.showMessageBox("", getString(R.string.id_error_provide_complaint_detail), myContext);
                    return;
                }

                sendComplaint();
            } break;
        }
    }


    /**
     * The text fields are read inside the worker rather than passed in, so the values sent are
     * whatever the fields hold when the thread runs. A resend after a token refresh reads them
     * again.
     */
    public void sendComplaint(){
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        } else if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // Reports through responseHandler with what = 1 and the parsed JSON for HTTP 200, 0 and a
        // text for another status or any exception, or -1 when no response came back.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
                try {
                    String csComplaint = editComplaint.getText().toString().trim();
                    String csComplaintTitle = editTitle.getText().toString().trim();

                    HashMap<String, AppParam> parameters = new HashMap<>();
                    AppParam appParam = new AppParam();
                    appParam.csParam = csMerchantId;
                    parameters.put("merchantid", appParam);

                    appParam = new AppParam();
                    appParam.csParam = csBranchId;
                    parameters.put("branchid", appParam);

                    appParam = new AppParam();
                    // Here the token is always sent, even when empty, whereas the rating request
                    // omits an empty token.
                    appParam.csParam = myPreferences.getToken();
                    parameters.put("token", appParam);

                    appParam = new AppParam();
                    appParam.csParam = csComplaint;
                    parameters.put("complaint", appParam);

                    appParam = new AppParam();
                    appParam.csParam = csComplaintTitle;
                    parameters.put("title", appParam);

                    AppResponse response = httpAppRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "complaint.json", parameters, true);
                    if (response != null && response.getStatusCode() == 200) {
                        String str_response = response.getContentData();
                        // Invalid JSON throws here and reaches the catch below, which sends it as
                        // a what = 0 message.
                        JSONObject jsonObject = new JSONObject(str_response);

                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else {
                        if(response != null){
                            String statusDesc = "Response Code = " + response.getStatusCode();
                            responseHandler.obtainMessage(0, statusDesc).sendToTarget();
                        }
                        else{
                            responseHandler.sendEmptyMessage(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage  = e.getMessage();
                    responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        };

        Thread thread = new Thread(r);
        thread.start();
    }



    /**
     * Constructed on the main thread during field initialisation, so its messages run there and
     * may dismiss the dialog and show message boxes.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message mesg) {
            if (mesg.what == 1) { // success
                try {
                    JSONObject jsonObject = (JSONObject) mesg.obj;
                    if (jsonObject.has("success")) {
                        int success = jsonObject.getInt("success");
                        if (success == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            finish();
                        }
                        else if(success == APIErrorCodes.EXPIRE_TOKEN){
                            // The dialog stays up here. resendTokenRequest either resends using
                            // that dialog or dismisses it on failure.
                            resendTokenRequest();
                        }
                        else if(success == APIErrorCodes.REGISTER_OTHER_DEVICE || success == APIErrorCodes.USER_NOT_FOUND){
                            // Either code wipes stored preferences and shows the server's
                            // description. The screen stays open.
                            progressDialog.dismiss();

                            String description = jsonObject.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, description);
                        }
                        else {
                            progressDialog.dismiss();
                            if (jsonObject.has("description")) {
                                jsonObject.getString("success");
                                String description = jsonObject.getString("description");
                                CommonMethods.showMessageBox("", description, myContext);
                            }
                        }
                    } else {
                        // Without a success key, the dialog closes silently.
                        progressDialog.dismiss();
                    }
                } catch (JSONException je) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", je.getMessage(), myContext);
                }
            } else if (mesg.what == 0) { // error
                progressDialog.dismiss();
                String errorMessage = (String) mesg.obj;
                CommonMethods.showMessageBox("", errorMessage, myContext);
            } else if (mesg.what == -1) { // error
                // A null response arrives as -1 and closes the dialog without a message.
                progressDialog.dismiss();
            }
        }
    };


    /**
     * Refreshes the token using the stored phone number. On success sendComplaint runs again and
     * re-reads the token from myPreferences. On failure, only REGISTER_OTHER_DEVICE clears
     * preferences and prompts the user, and the dialog is dismissed in every failure case.
     */
    public void resendTokenRequest(){
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                sendComplaint();
            }

            @Override
            public void OnFail(int errCode, String errMsg) {
                if(errCode == APIErrorCodes.REGISTER_OTHER_DEVICE){
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, errMsg);
                }

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });

        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }
}
