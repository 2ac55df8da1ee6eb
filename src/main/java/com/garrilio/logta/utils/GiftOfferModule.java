/*
 * Walks the user through gifting offers: a popup to pick offers, a second popup to enter a phone
 * number, then a JSON POST that sends the chosen offer ids to that number. openGiftOfferList leads
 * to openGiftPhoneNumberPopup, whose send callback stores the phone number and offers in fields
 * and calls GiftOffers. GiftOffers posts on a background thread and passes the parsed reply or an
 * error to giftOfferResponseHandler. The handler closes the progress dialog, shows the outcome and
 * notifies an optional OnGiftEventListener. An expired token goes through resendTokenRequest,
 * which refreshes it and calls GiftOffers again with the same stored fields.
 */
package com.garrilio.logta.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.commonViews.GiftOfferPopup;
import com.garrilio.logta.commonViews.SendGiftPopup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftOfferModule {
    Activity myContext = null;
    LayoutInflater inflater;

    /**
     * Set by the send popup and read by GiftOffers on its background thread. It is reset to ""
     * each time the phone popup opens.
     */
    String csGiftPhoneNumber = "";
    String csMerchantName = "";
    /**
     * After a send this holds the very list that was passed to openGiftPhoneNumberPopup, not a
     * copy.
     */
    ArrayList<MemberOffer> giftOfferIds = new ArrayList<>();

    ProgressDialog progressDialog = null;
    MyPreferences myPreferences = null;

    /**
     * Passed to both popups exactly as given to the constructor. Nothing here updates it after a
     * gift is sent.
     */
    int nUsedGifts = 0;


    public GiftOfferModule(Activity context, LayoutInflater _inflater, String _csMerchantName, int _nUsedGifts) {
        myContext = context;
        inflater = _inflater;

        csMerchantName = _csMerchantName;

        nUsedGifts = _nUsedGifts;

        myPreferences = new MyPreferences(context);
    }

    /**
     * The selection made in the list popup goes straight to openGiftPhoneNumberPopup.
     */
    public void openGiftOfferList(ArrayList<MemberOffer> arrData) {

        GiftOfferPopup popup = new GiftOfferPopup(myContext, inflater);
        popup.setOnNextListener(new GiftOfferPopup.OnNextListener() {
            @Override
            public void onOfferClick(ArrayList<MemberOffer> arrList) {
                openGiftPhoneNumberPopup(arrList);
            }
        });

        popup.initPopup(arrData, nUsedGifts);

    }

    /**
     * Clears the previous phone number and offers first. An empty selection then shows nothing and
     * leaves both fields empty.
     */
    public void openGiftPhoneNumberPopup(ArrayList<MemberOffer> arrList) {

        csGiftPhoneNumber = "";
        // Because giftOfferIds may still be the list from the previous send, this clear empties
        // that list object too.
        giftOfferIds.clear();

        if (arrList.size() > 0) {
            SendGiftPopup popup = new SendGiftPopup(myContext, inflater);
            popup.setOnSendListener(phoneNumber -> {
                csGiftPhoneNumber = phoneNumber;
                // The fields are filled only inside this callback, so GiftOffers called before it
                // runs would post an empty phone number and no offers.
                giftOfferIds = arrList;

                GiftOffers();
            });

            popup.initPopup(arrList.size(),csMerchantName, nUsedGifts);
        }
    }

    /**
     * Reads csGiftPhoneNumber and giftOfferIds as they are when the thread runs. When offline it
     * shows a message and returns without notifying the listener.
     */
    public void GiftOffers() {
        // check network connection
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // The reuse matters on the retry after a token refresh. The expired-token branch leaves
        // the dialog open, and this check keeps that dialog instead of opening a second one.
        if (progressDialog == null || !progressDialog.isShowing()) {
            // show progress dialog
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // start thread for gift offers request
        Thread thread = new Thread(() -> {
            HttpAppRequest httpRequest = new HttpAppRequest(myContext);
            try {
                HashMap<String, AppParam> parameters = new HashMap<>();

                AppParam param = new AppParam();
                param.csParam = myPreferences.getToken();

                AppParam param1 = new AppParam();
                param1.csParam = csGiftPhoneNumber;

                parameters.put("token", param);
                parameters.put("phone", param1);

                // offerid[] is left out when no offers are stored. With ids "4" and "9" it is
                // ["4", "9"].
                if (giftOfferIds.size() > 0) {
                    ArrayList<String> arrIds = new ArrayList<>();
                    for (MemberOffer offer : giftOfferIds) {
                        arrIds.add(offer.csId);
                    }
                    param1 = new AppParam();
                    param1.paramArray = arrIds;
                    parameters.put("offerid[]", param1);
                }

                AppResponse response = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "gift.json", parameters, true);

                // Any status other than 200 sends message -1, which only closes the dialog and
                // shows no text.
                if (response.getStatusCode() == 200) {
                    // receive response from api
                    String resultData = response.getContentData();
                    // parse json data
                    JSONObject dataJson = new JSONObject(resultData);

                    // call handler to get data in ui thread
                    giftOfferResponseHandler.obtainMessage(1, dataJson).sendToTarget();

                } else {
                    giftOfferResponseHandler.sendEmptyMessage(-1);
                }
            } catch (Exception e) {
                // Exceptions on this thread, such as a body that is not valid JSON, reach the
                // handler as message 0 with their text.
                e.printStackTrace();
                String err = e.getMessage();
                // handler thread message
                giftOfferResponseHandler.obtainMessage(0, err).sendToTarget();
            }
        });
        thread.start();
    }

    /**
     * Bound to the looper of the thread that constructs the module, so the dialog, message boxes
     * and listener calls run on that thread.
     */
    Handler giftOfferResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            if (msg.what == 1) {
                try {
                    JSONObject jsonObj = (JSONObject) msg.obj;
                    // check if json data exists in string
                    String SUCCESS = "success";
                    if (jsonObj.has(SUCCESS)) {
                        String DESCRIPTION = "description";
                        // On success the dialog closes, a fixed success text is shown, and the
                        // listener is notified only if one was set.
                        if (jsonObj.getInt(SUCCESS) == APIErrorCodes.SUCCESS) {

                            progressDialog.dismiss();

                            String message = myContext.getResources().getString(R.string.id_gift_sent_success);
                            // show message box
                            CommonMethods.showMessageBox("", message, myContext);

                            if (onGiftEventListener != null) {
                                onGiftEventListener.onOffersGifted();
                            }

                        } else if (jsonObj.getInt(SUCCESS) == APIErrorCodes.EXPIRE_TOKEN) {
                            // token api call and get data
                            resendTokenRequest();
                        } else if (jsonObj.getInt(SUCCESS) == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObj.getInt(SUCCESS) == APIErrorCodes.USER_NOT_FOUND) {
                            // These codes close the dialog, reset stored preferences and show the
                            // alert, without notifying the listener.
                            progressDialog.dismiss();
                            // get message
                            String description = jsonObj.getString(DESCRIPTION);
                            // reset preference
                            myPreferences.resetPreferences();
                            // show alert
                            CommonMethods.showMessageRegisterOtherBox(myContext, description);

                        } else {
                            // Other codes show the server's description when present, and
                            // otherwise the dialog just closes.
                            progressDialog.dismiss();
                            if (jsonObj.has(DESCRIPTION)) {
                                String success = jsonObj.getString(SUCCESS);
                                // show message box
                                CommonMethods.showMessageBox("", jsonObj.getString(DESCRIPTION), myContext);
                            }
                        }

                    } else {
                        // A reply without a success key closes the dialog silently.
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                } catch (Exception e) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                // hide progress view
                progressDialog.dismiss();
                // Message 0 carries the exception text from the request thread.
                String errMessage = (String) msg.obj;
                // show message box
                CommonMethods.showMessageBox("", errMessage, myContext);
            } else if (msg.what == -1) {

                // hide progress view
                progressDialog.dismiss();

            }
        }
    };

    /**
     * Refreshes the token using the phone number kept in preferences, not csGiftPhoneNumber. On
     * success GiftOffers runs again with the same recipient and offers.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall tokenAPICall = new RefreshTokenAPICall(myContext);
        tokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {

                GiftOffers();

            }

            @Override
            public void OnFail(int nErrorCode, String csMessage) {
                // Only REGISTER_OTHER_DEVICE resets preferences. Every failure closes the dialog
                // if it is still showing, and the gift listener is not called.
                if (nErrorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    // reset preference
                    myPreferences.resetPreferences();
                    // show alert
                    CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);
                }
                // hide progress view
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // call token api
        tokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }


    /**
     * Optional: when it is null, the success branch skips the notification.
     */
    public OnGiftEventListener onGiftEventListener = null;

    public void setOnGiftEventListener(OnGiftEventListener _onGiftEventListener) {
        onGiftEventListener = _onGiftEventListener;
    }

    /**
     * onOffersGifted is called once per successful gift reply, after the success message is shown.
     */
    public interface OnGiftEventListener {
        public void onOffersGifted();
    }

}
