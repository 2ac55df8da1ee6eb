/*
 * Sends a promo code to the server on a background thread and handles the reply on the main thread
 * through responseHandler. applyPromoCode checks the network, shows a blocking progress dialog,
 * builds the form from getParams and posts it. The handler then does one of three things: it
 * applies the returned discount to the caller's Purchase, refreshes the token and calls
 * applyPromoCode again, or shows an error. Every branch that neither succeeds nor starts a refresh
 * ends in fail.
 */
package com.garrilio.logta.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Purchase;

import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a promo code through get_discount.json for the given purchase. On success the new token
 * and membership go to preferences, the purchase gets the discount, and the listener hears back on
 * the main thread with the server's message, which may be empty.
 */
public class ApplyPromoAPICall {

    /**
     * OnSuccess receives the same Purchase object that was passed in, updated in place; OnFail
     * carries no reason, since any message has already been shown by then.
     */
    public interface ApplyPromoListener extends EventListener {
        void OnSuccess(Purchase purchase, String message);
        void OnFail();
    }

    Context myContext;
    /**
     * Shared with the caller and changed in place by a successful reply.
     */
    Purchase purchase;
    String csPromoCode;
    /** Before registration there is no selected package, so no membership is sent. */
    boolean bSignUp;
    ApplyPromoListener applyPromoListener = null;
    MyPreferences myPreferences;
    /**
     * Created in applyPromoCode and kept in this field so the retry after a token refresh can find
     * it and dismissProgress can close it.
     */
    ProgressDialog progressDialog;

    public ApplyPromoAPICall(Context context, Purchase purchase, String promoCode, boolean isSignUp) {
        myContext = context;
        this.purchase = purchase;
        csPromoCode = promoCode;
        bSignUp = isSignUp;
        myPreferences = new MyPreferences(context);
    }

    public void setApplyPromoListener(ApplyPromoListener listener) {
        applyPromoListener = listener;
    }

    /**
     * Also re-run after a token refresh, so an open progress dialog is reused.
     */
    public void applyPromoCode() {
        // Offline: the box is shown and fail is called at once, with no thread started.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            fail();
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            // Not cancelable, so the user cannot leave the dialog before the handler dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        new Thread(new Runnable() {
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    // postJSONData blocks on the network, which is why this runs on its own
                    // thread.
                    AppResponse appResponse = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_discount.json", getParams(), true);
                    // Message codes for the handler: 1 carries the parsed JSON of a 200 reply, 0
                    // an error text to show, and -1 (no response) ends without a message. The body
                    // is parsed here, so a malformed body lands in the catch as code 0.
                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        responseHandler.obtainMessage(1, new JSONObject(appResponse.getContentData())).sendToTarget();
                    } else if (appResponse != null) {
                        responseHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    responseHandler.obtainMessage(0, e.getMessage()).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * token only when one is stored; membership (the package id) only with a stored membership
     * status, as the carts did.
     */
    HashMap<String, AppParam> getParams() {
        HashMap<String, AppParam> params = new HashMap<>();
        if (myPreferences.getToken().length() > 0) {
            AppParam param = new AppParam();
            param.csParam = myPreferences.getToken();
            params.put("token", param);
        }
        if (!bSignUp && myPreferences.getMembershipStatusId().length() > 0) {
            AppParam param = new AppParam();
            param.csParam = purchase.csId;
            params.put("membership", param);
        }
        AppParam param = new AppParam();
        // The promo is the only parameter always sent, trimmed of surrounding spaces.
        param.csParam = csPromoCode.trim();
        params.put("promo", param);
        return params;
    }

    /**
     * Bound to the main looper, so dialogs, preference writes and listener calls all run on the UI
     * thread, whichever thread posts the message.
     */
    Handler responseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    int success = jsonObject.getInt("success");
                    // A success without a data object falls through to the last else, which shows
                    // the description if there is one and then fails.
                    if (success == APIErrorCodes.SUCCESS && jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String message = data.getString("message");
                        // Each getString or getInt throws JSONException when its key is missing,
                        // which sends control to the catch before OnSuccess; preferences written
                        // before the missing key keep their new values.
                        myPreferences.setMembershipTypeId(data.getString("membershipid"));
                        myPreferences.setMembershipTypeName(data.getString("membership"));
                        myPreferences.setToken(data.getString("token"));
                        purchase.csPromoCode = data.getString("promo");
                        purchase.isFreeMonth = data.getInt("is_free_month") == 1;
                        purchase.isDiscount = data.getInt("is_discount") == 1;
                        purchase.isFreeMember = data.getInt("is_membership") == 1;
                        // Optional: the cart shows a loyalty popup when it is set.
                        purchase.isLoyality = data.optInt("is_loyality") == 1;
                        purchase.csDiscountedPrice = data.getString("discount_price");
                        purchase.csDiscountPercentage = data.getString("discount");
                        dismissProgress();
                        if (applyPromoListener != null) applyPromoListener.OnSuccess(purchase, message);
                        // Returning skips the shared fail call at the end of the method.
                        return;
                    } else if (success == APIErrorCodes.EXPIRE_TOKEN) {
                        // The progress dialog stays open through the refresh and the retry.
                        resendTokenRequest();
                        return;
                    } else if (success == APIErrorCodes.REGISTER_OTHER_DEVICE || success == APIErrorCodes.USER_NOT_FOUND) {
                        dismissProgress();
                        // Preferences are cleared before the box is shown; its button starts
                        // registration in a new task.
                        myPreferences.resetPreferences();
                        CommonMethods.showMessageRegisterOtherBox(myContext, jsonObject.getString("description"));
                    } else {
                        dismissProgress();
                        if (jsonObject.has("description")) {
                            CommonMethods.showMessageBox("", jsonObject.getString("description"), myContext);
                        }
                    }
                } catch (JSONException e) {
                    dismissProgress();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else {
                dismissProgress();
                // A -1 message (no response) closes the dialog silently but still reaches fail.
                if (msg.what == 0) CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            }
            // Reached by every branch that did not return: error replies, JSON errors, and non-200
            // or failed requests.
            fail();
        }
    };

    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                applyPromoCode();
            }

            // RefreshTokenAPICall itself resets the preferences and shows the box.
            @Override
            public void OnFail(int errorCode, String description) {
                dismissProgress();
                fail();
            }
        });
        // The refresh is keyed by the stored phone number. On success applyPromoCode runs again,
        // so getParams reads the token from preferences afresh.
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    void dismissProgress() {
        // Checks isShowing, so a second call, or a call before any dialog exists, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    void fail() {
        if (applyPromoListener != null) applyPromoListener.OnFail();
    }
}
