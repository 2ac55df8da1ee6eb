/*
 * Asks the app's server for a checkout ID for an amount, currency and payment method, and reports
 * the result through a listener. GetCheckOutId shows a blocking progress dialog and posts the
 * parameters on a background thread. The thread hands the outcome to responseHandler as a Message
 * whose what is 1 (parsed JSON), 0 (error text) or -1 (no response). The handler dismisses the
 * dialog and branches on the server's success code. An expired-token code calls
 * resendTokenRequest, which refreshes the token and runs GetCheckOutId again. setListener must be
 * called before GetCheckOutId, because the handler calls the listener directly.
 */
package com.garrilio.logta.hyperpay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutIdRequest {
    Context myContext = null;
    MyPreferences myPreferences = null;
    private CheckoutIdRequest.CheckoutIdRequestListener listener;
    ProgressDialog progressDialog;
    /**
     * Amount and currency are sent exactly as given; nothing here formats or checks them.
     */
    String csAmount = "";
    String csCurrency = "";
    /**
     * This default is always replaced by the constructor argument.
     */
    CommonEnums.PaymentMethodEnum ePayment = CommonEnums.PaymentMethodEnum.eMasterVisa;

    public CheckoutIdRequest(Context _context, String _amount, String _currency, CommonEnums.PaymentMethodEnum _payment) {
        myContext = _context;
        myPreferences = new MyPreferences(myContext);
        csCurrency = _currency;
        csAmount = _amount;
        ePayment = _payment;
    }

    public void setListener(CheckoutIdRequest.CheckoutIdRequestListener _listener) {
        listener = _listener;
    }

    /**
     * With no network, only a message box is shown and the listener is not called.
     */
    public void GetCheckOutId() {
        if (CommonMethods.isNetworkAvailable(myContext) == false) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // An already-showing dialog is reused. A retry after a token refresh therefore keeps one
        // dialog instead of stacking a second.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.progress_message_checkout_id), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The network call runs off the UI thread. Results reach the dialog and the listener only
        // through responseHandler.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                AppResponse appResponse;

                try {
                    // Fill the required params for the request
                    HashMap<String, AppParam> params = new HashMap<>();

                    AppParam paramCurrency = new AppParam();
                    AppParam paramAmount = new AppParam();
                    AppParam paramToken = new AppParam();
                    AppParam paramEmail = new AppParam();
                    AppParam paramPayment = new AppParam();

                    // The token is read when the request is sent, so a retry after
                    // resendTokenRequest picks up the refreshed token.
                    paramToken.csParam = myPreferences.getToken();
                    paramAmount.csParam = csAmount;
                    paramCurrency.csParam = csCurrency;
                    paramPayment.csParam = CommonEnums.PaymentMethodEnum.getString(ePayment);
                    // The email parameter is the stored phone number with a fixed domain appended.
                    paramEmail.csParam = myPreferences.getPhoneNumber() + "@mail.example";

                    params.put("currency", paramCurrency);
                    params.put("amount", paramAmount);
                    params.put("token", paramToken);
                    params.put("email", paramEmail);
                    params.put("method", paramPayment);

                    appResponse = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "checkout.json", params, true);

                    // Only an HTTP 200 body is parsed. Any other status becomes what 0 with text
                    // such as "Response Code = 500". A null response becomes -1, which only
                    // dismisses the dialog.
                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        String strContents = appResponse.getContentData();
                        JSONObject jsonObject = new JSONObject(strContents);
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else {
                        if (appResponse != null) {
                            responseHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                        } else {
                            responseHandler.sendEmptyMessage(-1);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception, including a JSON parse failure of the body, is reported as
                    // what 0 carrying the exception message.
                    ex.printStackTrace();
                    String errorMessage = ex.getMessage();
                    responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        });

        thread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * handleMessage runs there.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject jsonResult = (JSONObject) msg.obj;
                    // A body with no success key falls through every branch: no dismissal, message
                    // or listener call follows.
                    if (jsonResult.has("success") == true) {
                        if (jsonResult.getInt("success") == APIErrorCodes.SUCCESS) {
                            // The dialog is dismissed before the listener runs, so the caller can
                            // open the checkout screen right away.
                            progressDialog.dismiss();
                            ArrayList<String> allCourses = new ArrayList<String>();

                            JSONObject jsonData = jsonResult.getJSONObject("data");
                            // Success needs data.id; that value is the checkout ID given to
                            // OnSuccess. Without it, OnFail is called.
                            if (jsonData.has("id") == true) {
                                JSONObject jsonPayment = jsonData.getJSONObject("result");
                                String id = jsonData.getString("id");
                                listener.OnSuccess(id);
                            } else {
                                listener.OnFail();
                            }
                        } else if (jsonResult.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The dialog stays up through the refresh and retry; GetCheckOutId
                            // sees it showing and reuses it.
                            resendTokenRequest();
                        } else if (jsonResult.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonResult.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            String description = jsonResult.getString("description");
                            // If the account is registered on another device or not found, stored
                            // preferences are cleared and the server's description is shown.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, description);
                        } else {
                            progressDialog.dismiss();
                            // For any other code, a message appears only when the body carries a
                            // description.
                            if (jsonResult.has("description") == true) {
                                String strCode = jsonResult.getString("success");
                                String strTitle = "";
                                String strMessage = jsonResult.getString("description");
                                CommonMethods.showMessageBox(strTitle, strMessage, myContext);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing data or result object, or a non-integer success value, lands here
                    // and shows the parse message.
                    progressDialog.dismiss();
                    String strTitle = "";
                    String strMessage = e.getMessage();
                    CommonMethods.showMessageBox(strTitle, strMessage, myContext);
                } catch (Exception e) {
                    progressDialog.dismiss();
                    String strTitle = "";
                    String strMessage = e.getMessage();
                    CommonMethods.showMessageBox(strTitle, strMessage, myContext);
                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                String strMessage = (String) msg.obj;
                String strTitle = "";
                CommonMethods.showMessageBox(strTitle, strMessage, myContext);
            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Refreshes the token using the stored phone number. On success it reruns GetCheckOutId, which
     * reads the new token from preferences. On failure, only REGISTER_OTHER_DEVICE clears
     * preferences and shows the prompt. Any failure dismisses a showing dialog.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall resendaTokenCall = new RefreshTokenAPICall(myContext);
        resendaTokenCall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                GetCheckOutId();
            }

            @Override
            public void OnFail(int errorCode, String description) {
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, description);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        resendaTokenCall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * OnSuccess receives the checkout ID; OnFail fires when a successful response lacks data.id.
     */
    public interface CheckoutIdRequestListener extends EventListener {
        void OnSuccess(String _id);

        void OnFail();
    }
}
