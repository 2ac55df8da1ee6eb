/*
 * Asks the server for a payment's status and reports the result to a listener. GetPaymentStatus
 * checks the network and shows a progress dialog that cannot be cancelled. It then posts the
 * payment id, the method name and the stored token on a worker thread. The worker hands its
 * outcome to responseHandler as a message: what 1 carries the parsed JSON, what 0 an error text,
 * and what -1 nothing. The handler then calls OnSuccess or OnFail, shows a message box, or calls
 * resendTokenRequest when the token has expired; that method refreshes the token and runs
 * GetPaymentStatus again. setListener must be called before a response arrives, because the
 * success branch calls the listener directly.
 */
package com.garrilio.logta.hyperpay;

import android.annotation.SuppressLint;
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

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentStatusRequest {

    /**
     * Receives the final outcome. OnSuccess gets the payment id from the response data, and OnFail
     * gets a readable error text that includes the result code and its description.
     */
    public interface PaymentStatusListener extends EventListener {
        public void OnSuccess(String csMessage);

        public void OnFail(String csMessage);
    }

    private PaymentStatusListener listener;

    Context myContext = null;
    ProgressDialog progressDialog;
    MyPreferences myPreferences = null;

    /**
     * Both defaults are replaced by the constructor arguments.
     */
    String csPaymentId = "";
    CommonEnums.PaymentMethodEnum ePayment = CommonEnums.PaymentMethodEnum.eMasterVisa;

    public PaymentStatusRequest(Context context, String csPaymentId, CommonEnums.PaymentMethodEnum ePayment) {
        myContext = context;
        // Preferences built from the same context supply the token for the request and the phone
        // number for a token refresh.
        myPreferences = new MyPreferences(myContext);
        this.csPaymentId = csPaymentId;
        this.ePayment = ePayment;
    }

    public void setListener(PaymentStatusListener paymentStatusListener) {
        this.listener = paymentStatusListener;
    }

    public void GetPaymentStatus() {

        // With no network, the method shows a message and returns, so no request is sent and the
        // listener is not called.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("",myContext.getResources()
                    .getString(R.string.id_network_error_message),myContext);
            return;
        }

        // A dialog that is already showing is reused. This matters when a token refresh reruns
        // this method while the first dialog is still open, so a second dialog is not stacked on
        // top.
        if ((progressDialog == null) || (!progressDialog.isShowing())) {
            progressDialog = ProgressDialog.show(myContext,
                    "", myContext.getResources()
                            .getString(R.string.progress_message_payment_status), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The HTTP call runs off the calling thread. Results come back only through
        // responseHandler, so dialog and listener work happens on the handler's thread.
        Thread xThread = new Thread(new Runnable() {

            @Override
            public void run() {

                HttpAppRequest jsonTaskRequest = new HttpAppRequest(myContext);

                try {

                    AppResponse appResponse;
                    Map<String, AppParam> mapParams =
                            new HashMap<String, AppParam>();

                    AppParam appParamID =
                            new AppParam();

                    AppParam appParamPaymentMethod = new AppParam();

                    AppParam appParamTokenVal =
                            new AppParam();

                    // The token is read each time the request runs, not when the object is built,
                    // so a rerun after a refresh reads the stored value again.
                    appParamTokenVal.csParam =
                            myPreferences.getToken();
                    appParamID.csParam = csPaymentId;
                    appParamPaymentMethod.csParam = CommonEnums.PaymentMethodEnum.getString(ePayment);
                    mapParams.put("method", appParamPaymentMethod);
                    mapParams.put("id", appParamID);
                    mapParams.put("token", appParamTokenVal);

                    appResponse = jsonTaskRequest.postJSONData
                            (MyApplication.RELEASE_MODE.getBaseURL() +
                                            "paymentstatus.json",
                                    mapParams, true);

                    // Only status 200 is parsed. A body that is not valid JSON throws, and the
                    // catch below turns it into a what 0 message.
                    if (appResponse.getStatusCode() == 200) {

                        String strResult = appResponse.getContentData();
                        JSONObject jsonObj = new JSONObject(strResult);
                        responseHandler.obtainMessage(1, jsonObj).sendToTarget();
                    } else if (appResponse != null) {
                        // Any other status becomes a what 0 message with text such as "Response
                        // Code = 500".
                        responseHandler.obtainMessage(0, "Response Code = " +
                                appResponse.getStatusCode()).sendToTarget();
                        return;
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                        return;
                    }

                } catch (Exception ex) {
                    // Any exception thrown during the request or while parsing is reported as a
                    // what 0 message carrying the exception's message text.
                    ex.printStackTrace();
                    String msg = ex.getMessage();
                    responseHandler.obtainMessage(0, msg).sendToTarget();
                }
            }
        });

        xThread.start();
    }

    @SuppressLint("HandlerLeak")
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            if (msg.what == 1) {

                try {

                    JSONObject jsonResObj = (JSONObject) msg.obj;
                    // A response without a "success" key matches no branch. No dialog call,
                    // message box or listener call happens for it.
                    if (jsonResObj.has("success")) {

                        if (jsonResObj.getInt("success") ==
                                APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            // The payment id comes from data.id, and the result code from
                            // data.result.code.
                            JSONObject jsonDataObj = jsonResObj.getJSONObject("data");
                            String id = jsonDataObj.getString("id");
                            JSONObject jsonResultObj = jsonDataObj.getJSONObject("result");
                            String resultCode = jsonResultObj.getString("code");
                            // Only these result codes count as a successful payment
                            if (!resultCode.equalsIgnoreCase("000.100.112") &&
                                    !resultCode.equalsIgnoreCase("000.000.000")) {
                                // The failure text has three lines: the localized payment error,
                                // then the code, then the server description.
                                String resultDescrip = jsonResultObj.getString("description");
                                String message = myContext.getResources().getString(R.string.id_Payment_error) + "\n" +
                                        resultCode + "\n" + resultDescrip;
                                listener.OnFail(message);
                            } else {
                                listener.OnSuccess(id);
                            }
                        } else if (jsonResObj.getInt("success") ==
                                APIErrorCodes.EXPIRE_TOKEN) {
                            // The dialog stays open here. A successful refresh reruns
                            // GetPaymentStatus, which reuses the dialog, and a failed refresh
                            // dismisses it.
                            resendTokenRequest();
                        } else if (jsonResObj.getInt("success") ==
                                APIErrorCodes.REGISTER_OTHER_DEVICE || jsonResObj.getInt("success") ==
                                APIErrorCodes.USER_NOT_FOUND) {

                            // The stored preferences are cleared before the prompt is shown, using
                            // the server's description as the prompt text.
                            String message = jsonResObj.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, message);

                        } else {
                            // Any other success code closes the dialog and shows the server
                            // description, but only if one is present.
                            progressDialog.dismiss();
                            if (jsonResObj.has("description")) {
                                jsonResObj.getString("success");
                                String strDescription = jsonResObj.getString("description");
                                CommonMethods.showMessageBox("", strDescription, myContext);
                            }
                        }
                    }
                } catch (JSONException jsonEx) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", jsonEx.getMessage(), myContext);

                } catch (Exception ex) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", ex.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Refreshes the token using the stored phone number. On success, the whole status request runs
     * again, from the network check onward.
     */
    public void resendTokenRequest() {

        RefreshTokenAPICall refreshTokenAPICall =
                new RefreshTokenAPICall(myContext);

        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {

            @Override
            public void OnSuccess() {
                GetPaymentStatus();
            }

            @Override
            public void OnFail(int errorCode, String msg) {

                // Only REGISTER_OTHER_DEVICE clears the preferences and shows the prompt. Every
                // failure closes the dialog if it is still showing.
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, msg);
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }
}
