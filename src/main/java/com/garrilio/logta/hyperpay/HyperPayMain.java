/*
 * Runs a card payment for a purchase from start to finish. paymentThroughHyperPay gets a checkout
 * ID through CheckoutIdRequest and opens the SDK's checkout screen for a result. paymentStatus,
 * given a resource path by the caller, checks the payment. On success it stores the transaction ID
 * and calls updateMembership, which records the membership on the server. The purchase, payment
 * method and transaction ID are kept in fields between these steps, so paymentThroughHyperPay must
 * run first. A confirmed update ends in a popup whose Done button fires
 * HyperPayListener.OnSuccess.
 */
package com.garrilio.logta.hyperpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.commonViews.AlertMessagePopup;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;
import com.oppwa.mobile.connect.checkout.meta.CheckoutSettings;
import com.oppwa.mobile.connect.provider.Connect;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HyperPayMain {

    /**
     * Serves as context for requests and dialogs, and as the activity that starts checkout for a
     * result.
     */
    private Activity activity = null;
    private HyperPayListener hyperPayListener;
    /**
     * Null until the first updateMembership. It is then shared with the handler and reused across
     * token-refresh retries.
     */
    ProgressDialog progressDialog;
    Purchase purchase = null;
    /**
     * This default is overwritten by paymentThroughHyperPay. It later picks the brand set and is
     * passed to the status request.
     */
    CommonEnums.PaymentMethodEnum ePayment = CommonEnums.PaymentMethodEnum.eCash;
    MyPreferences myPreferences = null;
    /**
     * csTransactionId is set by a successful paymentStatus and read by updateMembershipParams; it
     * stays empty until then.
     */
    private String csTransactionId = "", csAmount = "";

    /**
     * Fires only after the user presses Done on the success popup.
     */
    public interface HyperPayListener extends EventListener {
        void OnSuccess();
    }

    public void setHyperPayListener(HyperPayListener _listener) {
        hyperPayListener = _listener;
    }

    public HyperPayMain(Activity _activity) {
        activity = _activity;
        progressDialog = null;
        myPreferences = new MyPreferences(activity);
    }

    public void paymentThroughHyperPay(Purchase __purchase, CommonEnums.PaymentMethodEnum _ePayment) {
        purchase = __purchase;
        ePayment = _ePayment;
        requestCheckoutId();
    }

    protected void requestCheckoutId() {
        // The amount is the purchase's discounted price, and the currency is always EUR.
        CheckoutIdRequest checkoutIdRequester = new CheckoutIdRequest(activity, purchase.getDiscountedPriceOnly(), "EUR", ePayment);
        checkoutIdRequester.setListener(new CheckoutIdRequest.CheckoutIdRequestListener() {
            @Override
            public void OnSuccess(String checkoutId) {
                openCheckoutUI(checkoutId);
            }

            @Override
            public void OnFail() {

            }
        });
        checkoutIdRequester.GetCheckOutId();
    }

    private void openCheckoutUI(String checkoutId) {
        // The callback scheme comes from a string resource and becomes the shopper result URL.
        CheckoutSettings checkoutSettings = createCheckoutSettings(checkoutId, activity.getString(R.string.checkout_ui_callback_scheme), ePayment);

        ComponentName componentName = new ComponentName(activity.getPackageName(), CheckoutBroadcastReceiver.class.getName());
        Intent intent = checkoutSettings.createCheckoutActivityIntent(activity);
        // The checkout result returns to this activity's onActivityResult with request code 242,
        // so any code handling it must check that value.
        activity.startActivityForResult(intent, 242);
    }

    public void paymentStatus(String _resourcePath) {
        PaymentStatusRequest paymentStatusRequest = new PaymentStatusRequest(activity, _resourcePath, ePayment);
        paymentStatusRequest.setListener(new PaymentStatusRequest.PaymentStatusListener() {
            @Override
            public void OnSuccess(String _transaction) {
                csTransactionId = _transaction;
                updateMembership();
            }

            @Override
            public void OnFail(String errMessage) {
                // An empty error text suppresses the message box.
                if (errMessage.length() > 0) {
                    CommonMethods.showMessageBox("", errMessage, activity);
                }
            }
        });
        paymentStatusRequest.GetPaymentStatus();
    }

    protected CheckoutSettings createCheckoutSettings(String checkoutId, String callbackScheme, CommonEnums.PaymentMethodEnum ePayment) {
        Set<String> paymentBrands = PaymentConstants.Config.PAYMENT_VISA_MASTER;

        if (ePayment == CommonEnums.PaymentMethodEnum.eMada)
            paymentBrands = PaymentConstants.Config.PAYMENT_MADA;

        if (MyApplication.RELEASE_MODE == CommonEnums.ReleaseMode.eBeta) {
            CheckoutSettings checkoutSettings = new CheckoutSettings(checkoutId, paymentBrands, Connect.ProviderMode.TEST)
                    .setShopperResultUrl(callbackScheme + "://result");
            return checkoutSettings;
        }

        CheckoutSettings checkoutSettings = new CheckoutSettings(checkoutId, paymentBrands, Connect.ProviderMode.LIVE)
                .setShopperResultUrl(callbackScheme + "://result");
        return checkoutSettings;
    }

    /**
     * Uses the same pattern as GetCheckOutId: network check, one shared dialog, a background post,
     * and a Handler message of 1, 0 or -1.
     */
    public void updateMembership() {
        if (CommonMethods.isNetworkAvailable(activity) == false) {
            CommonMethods.showMessageBox("", activity.getResources().getString(R.string.id_network_error_message), activity);
            return;
        }

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(activity);
                AppResponse appResponse;

                try {
                    // The parameters are built on the worker thread from the fields when the
                    // request is sent, so a retry uses the current token.
                    HashMap<String, AppParam> params = updateMembershipParams();
                    appResponse = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "set_memberships.json", params, true);

                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        String strContents = appResponse.getContentData();
                        JSONObject jsonObject = new JSONObject(strContents);
                        updateMembershipHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else {
                        if (appResponse != null) {
                            updateMembershipHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                        } else {
                            updateMembershipHandler.sendEmptyMessage(-1);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String errorMessage = ex.getMessage();
                    updateMembershipHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        });

        thread.start();
    }

    /**
     * The token is sent only when the stored value is non-empty. The transaction ID, membership
     * ID, discounted amount and promo code are always sent, even when empty.
     */
    public HashMap<String, AppParam> updateMembershipParams() {
        HashMap<String, AppParam> params1 = new HashMap<>();
        AppParam paramToken = new AppParam();
        paramToken.csParam = myPreferences.getToken();
        if (myPreferences.getToken().length() > 0) {
            params1.put("token", paramToken);
        }

        AppParam paramTranId = new AppParam();
        paramTranId.csParam = csTransactionId;
        params1.put("transactionid", paramTranId);

        AppParam paramMembership = new AppParam();
        paramMembership.csParam = purchase.csId;
        params1.put("membership", paramMembership);

        AppParam paramAmount = new AppParam();
        paramAmount.csParam = purchase.getDiscountedPriceOnly();
        params1.put("amount", paramAmount);

        AppParam paramPromo = new AppParam();
        paramPromo.csParam = purchase.csPromoCode;
        params1.put("promo", paramPromo);
        return params1;
    }

    /**
     * Bound to the looper of the thread that constructs HyperPayMain; each what value is handled
     * as in CheckoutIdRequest.
     */
    Handler updateMembershipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject jsonResult = (JSONObject) msg.obj;
                    if (jsonResult.has("success") == true) {
                        if (jsonResult.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();

                            // The dialog is already dismissed here. Without data, no popup is
                            // shown, so HyperPayListener never fires.
                            if (jsonResult.has("data") == true) {
                                JSONObject jsonData = jsonResult.getJSONObject("data");
                                // Any missing field throws JSONException and goes to the catch
                                // below. The server's token replaces the stored one, and end_date
                                // is only displayed.
                                String membershipid = jsonData.getString("membershipid");
                                String membership = jsonData.getString("membership");
                                String end_date = jsonData.getString("end_date");
                                String token = jsonData.getString("token");
                                myPreferences.setMembershipTypeId(membershipid);
                                myPreferences.setMembershipTypeName(membership);
                                myPreferences.setToken(token);

                                // Builds the accepted text, a newline, the expiry label, a space
                                // and the end date.
                                String strMessage = activity.getResources().getString(R.string.id_payment_accepted) + "\n" +
                                        activity.getResources().getString(R.string.id_new_expiry) + " " + end_date;

                                showSuccessMessageBox(strMessage);
                            }
                        } else if (jsonResult.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The dialog stays up; after a successful refresh, updateMembership
                            // runs again and reuses it.
                            resendTokenRequest();
                        } else if (jsonResult.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonResult.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            String description = jsonResult.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(activity, description);
                        } else {
                            progressDialog.dismiss();
                            if (jsonResult.has("description") == true) {
                                String strCode = jsonResult.getString("success");
                                String strTitle = "";
                                String strMessage = jsonResult.getString("description");
                                CommonMethods.showMessageBox(strTitle, strMessage, activity);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // JSON errors from the fields read above end here and show the parse message.
                    progressDialog.dismiss();
                    String strTitle = "";
                    String strMessage = e.getMessage();
                    CommonMethods.showMessageBox(strTitle, strMessage, activity);
                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                String strMessage = (String) msg.obj;
                String strTitle = "";
                CommonMethods.showMessageBox(strTitle, strMessage, activity);
            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Same refresh flow as in CheckoutIdRequest, but success reruns updateMembership with the new
     * token from preferences.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall resendaTokenCall = new RefreshTokenAPICall(activity);
        resendaTokenCall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                updateMembership();
            }

            @Override
            public void OnFail(int errorCode, String description) {
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(activity, description);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        resendaTokenCall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Shows a popup with an empty title and a Done button. Pressing Done calls hyperPayListener,
     * so setHyperPayListener must be called before a payment succeeds.
     */
    public void showSuccessMessageBox(String _message) {
        String title = "";
        String message = _message;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertMessagePopup alertMessagePopup = new AlertMessagePopup(activity, inflater);
        alertMessagePopup.setOnClickListener(new AlertMessagePopup.OnClickListener() {
            @Override
            public void OnDone() {
                hyperPayListener.OnSuccess();
            }
        });
        String doneTitle = activity.getResources().getString(R.string.id_done);
        alertMessagePopup.initPopupWithMessageTitleButton(title, message, doneTitle);
    }
}
