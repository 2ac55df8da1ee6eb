/*
 * Shows a dialog for changing the user's promo code and submits the new code to the
 * change_promo.json endpoint. initPopup builds the dialog and keeps the input prefixed with "@";
 * the update button checks the length and calls updatePromoCodeText. That method shows a progress
 * dialog and posts the token and promo from a background thread, which reports back through
 * updateResponseHandler: message code 1 for parsed JSON, 0 for an error string and -1 when no
 * response arrived. On an expired token the handler refreshes it through RefreshTokenAPICall and
 * resubmits, keeping the same progress dialog up. On success both dialogs close and the listener
 * receives the entered code, "@" included.
 */
package com.garrilio.logta.commonViews;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPromoCodePopup {
    Activity myContext = null;
    LayoutInflater inflater = null;
    OnUpdateListener onUpdateListener = null;
    ProgressDialog progressDialog = null;
    MyPreferences myPreferences = null;
    /**
     * The current code passed to initPopup, shown read-only in textPromoCode; the value that is
     * submitted is read from editPromoCode.
     */
    String csPromoCode = "";

    TextView textPromoCode = null;
    EditText editPromoCode = null;

    public NewPromoCodePopup(Activity myContext, LayoutInflater inflater) {

        this.myContext = myContext;
        this.inflater = inflater;

        myPreferences = new MyPreferences(myContext);
    }

    Dialog dialog = null;

    public void setListener(OnUpdateListener onUpdateListener) {

        this.onUpdateListener = onUpdateListener;

    }

    public interface OnUpdateListener {

        public void onUpdate(String csPromoCode);
    }

    public void initPopup(String csPromo) {

        csPromoCode = csPromo;

        dialog = new Dialog(myContext);
        View view = inflater.inflate(R.layout.popup_change_promo, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        textPromoCode = (TextView) view.findViewById(R.id.textPromoCode);

        ImageView imageClose = (ImageView) view.findViewById(R.id.imageClose);
        LinearLayout layoutUpdatePromo = (LinearLayout) view.findViewById(R.id.layoutUpdatePromo);

        editPromoCode = (EditText) view.findViewById(R.id.editPromoCode);

        // Seeds the "@" prefix that the watcher below keeps in place and that the length check
        // strips off.
        editPromoCode.setText("@");

        textPromoCode.setText(csPromo);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());

        // 300 x 420 dp; these attributes are applied after dialog.show(), once the window is
        // showing.
        wmlp.width = CommonMethods.dpToPx(300, myContext);
        wmlp.height = CommonMethods.dpToPx(420, myContext);

        layoutUpdatePromo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trims the text, drops the first character (the "@") and requires 4 to 10
                // remaining characters: "@ab12" passes with 4, "@abc" fails with 3, and a bare "@"
                // gives 0.
                if (editPromoCode.getText().toString().trim().substring(1).length() < 4 || editPromoCode.getText().toString().trim().substring(1).length() > 10) {
                    CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_correct_promo), myContext);
                } else {
                    updatePromoCodeText();
                }
            }
        });

        editPromoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An edit that removes the leading "@" resets the whole text to "@" and moves the
                // cursor to its end; setText fires this watcher again, and that second pass sees
                // "@" and stops.
                if (!s.toString().startsWith("@")) {
                    editPromoCode.setText("@");
                    Selection.setSelection(editPromoCode.getText(), editPromoCode.getText().length());
                }
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(wmlp);

    }

    public void updatePromoCodeText() {

        // Without a network the request is not sent, and any open progress dialog is closed so the
        // popup stays usable.
        if (!CommonMethods.isNetworkAvailable(myContext)) {

            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            return;
        } else {

            // Reuses a progress dialog that is still showing, which is the case when this method
            // runs again after a token refresh.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            // Network work runs off the calling thread; every outcome is sent to
            // updateResponseHandler instead of touching views from here.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    HttpAppRequest mcJSONHttpRequest = new HttpAppRequest(myContext);

                    AppResponse appResponse = null;

                    try {
                        HashMap<String, AppParam> map = updatePromoParams();

                        appResponse = mcJSONHttpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "change_promo.json", map, true);

                        // Only HTTP 200 bodies are parsed as JSON; a parse error falls into the
                        // catch and arrives as message 0 carrying the exception text.
                        if (appResponse != null && appResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {

                            String csResponse = appResponse.getContentData();

                            JSONObject jsonObject = new JSONObject(csResponse);

                            Message successMessage = updateResponseHandler.obtainMessage(1, jsonObject);
                            successMessage.sendToTarget();

                        } else {

                            if (appResponse != null) {
                                String csResponse = "Response Code = " + Integer.toString(appResponse.getStatusCode());

                                Message successMessage = updateResponseHandler.obtainMessage(0, csResponse);
                                successMessage.sendToTarget();
                            } else {

                                // -1 means the request returned no response object; the handler
                                // only closes the progress dialog.
                                updateResponseHandler.sendEmptyMessage(-1);
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();

                        String csErrorMessage = e.getMessage();

                        Message successMessage = updateResponseHandler.obtainMessage(0, csErrorMessage);
                        successMessage.sendToTarget();
                    }
                }
            }).start();
        }
    }

    /**
     * A no-argument Handler delivers messages on the looper of the thread that creates this popup,
     * where the dialogs are updated.
     */
    Handler updateResponseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                try {

                    JSONObject jsonObject = (JSONObject) msg.obj;

                    // A body without a success field only closes the progress dialog and shows no
                    // message.
                    if (jsonObject.has("success")) {

                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {

                            dialog.dismiss();
                            progressDialog.dismiss();

                            // Called without a null check, so setListener must be called before a
                            // successful update can arrive.
                            onUpdateListener.onUpdate(editPromoCode.getText().toString().trim());

                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {

                            // Leaves the progress dialog up; resendTokenRequest either resubmits
                            // or closes it.
                            resendTokenRequest();

                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {


                            String descrption = jsonObject.getString("description");

                            progressDialog.dismiss();

                            // REGISTER_OTHER_DEVICE and USER_NOT_FOUND both clear the saved
                            // preferences before the message is shown.
                            myPreferences.resetPreferences();

                            CommonMethods.showMessageRegisterOtherBox(myContext, descrption);


                        } else {

                            progressDialog.dismiss();

                            // Other codes show the server's description if the body has one;
                            // otherwise the progress dialog closes without a message.
                            if (jsonObject.has("description")) {

                                String success = jsonObject.getString("success");
                                String description = jsonObject.getString("description");

                                CommonMethods.showMessageBox("", description, myContext);

                            }
                        }
                    } else {
                        progressDialog.dismiss();
                    }


                } catch (JSONException e) {

                    progressDialog.dismiss();

                    CommonMethods.showMessageBox("", e.getMessage(), myContext);

                }

            } else if (msg.what == 0) {

                progressDialog.dismiss();

                String csMessage = (String) msg.obj;

                CommonMethods.showMessageBox("", csMessage, myContext);

            } else if (msg.what == -1) {

                progressDialog.dismiss();
            }
        }
    };


    /**
     * The token is added only when it is non-empty, while promo always carries the trimmed field
     * text including its "@".
     */
    public HashMap<String, AppParam> updatePromoParams() {

        HashMap<String, AppParam> appParams = new HashMap<String, AppParam>();

        AppParam appParam = new AppParam();
        appParam.csParam = myPreferences.getToken();

        if (myPreferences.getToken().length() > 0) {
            appParams.put("token", appParam);
        }

        appParam = new AppParam();
        appParam.csParam = editPromoCode.getText().toString().trim();

        appParams.put("promo", appParam);

        return appParams;
    }

    /**
     * On a successful refresh the whole submission is repeated. On failure, only
     * REGISTER_OTHER_DEVICE clears preferences and shows a message, while every failure closes the
     * progress dialog.
     */
    public void resendTokenRequest() {

        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);

        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {

            @Override
            public void OnSuccess() {

                updatePromoCodeText();
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {

                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {

                    myPreferences.resetPreferences();

                    CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);

                }

                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        });

        // The refresh request is keyed by the saved phone number.
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }
}
