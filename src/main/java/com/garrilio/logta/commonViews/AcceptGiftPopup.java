/*
 * Shows a dialog for a received gift offer and sends the user's accept or reject choice to the
 * server. initPopup stores the GiftOffer and fills the dialog from it. Either choice button sets
 * isGiftAccepted and calls AcceptRejectGift, which posts the token, accept flag and gift id from a
 * background thread. The handler gets the outcome, dismisses the progress dialog, and then
 * notifies the listener or shows an error. On an expired-token reply, resendTokenRequest refreshes
 * the token and repeats the request. setOnSendListener must be called before a success reply
 * arrives.
 */
package com.garrilio.logta.commonViews;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.GiftOffer;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptGiftPopup
{
    Activity myContext = null;
    MyPreferences myPreferences = null;
    OnPopupListener onPopupListener = null;
    /**
     * The request thread reads this flag, so the button handlers set it before they call
     * AcceptRejectGift.
     */
    boolean isGiftAccepted = false;
    /**
     * Set by initPopup. Its logo and names fill the dialog and its gift id goes into the request,
     * so initPopup must run before AcceptRejectGift.
     */
    GiftOffer selectedGiftOffer = null;
    LayoutInflater inflater;
    ProgressDialog progressDialog;
    /**
     * Receives the request thread's results on the thread that built this object: what 1 carries
     * the parsed JSON reply, 0 an error text and -1 nothing. Every path except the expired-token
     * one dismisses the progress dialog, which stays up while the token is refreshed.
     */
    Handler acceptGiftResponseHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if(msg.what == 1)
            {
                try
                {
                    JSONObject jsonResponse = (JSONObject) msg.obj;
                    if(jsonResponse.has("success"))
                    {
                        // The "success" field holds a result code compared with APIErrorCodes.
                        // SUCCESS closes the progress dialog and notifies the listener.
                        if(jsonResponse.getInt("success") == APIErrorCodes.SUCCESS)
                        {
                            progressDialog.dismiss();
                            onPopupListener.onSuccess();
                        }
                        else if(jsonResponse.getInt("success") == APIErrorCodes.EXPIRE_TOKEN)
                        {
                            // The progress dialog is left showing. After the token refresh,
                            // AcceptRejectGift finds it still showing and reuses it.
                            resendTokenRequest();
                        }
                        else if(jsonResponse.getInt("success") == APIErrorCodes.USER_NOT_FOUND)
                        {
                            progressDialog.dismiss();
                            String message = jsonResponse.getString("description");
                            // The stored preferences are cleared first, then the server's
                            // description is shown in the register-elsewhere box.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, message);
                        }
                        else if(jsonResponse.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonResponse.getInt("success") == APIErrorCodes.USER_NOT_FOUND)
                        {
                            progressDialog.dismiss();
                            String message = jsonResponse.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, message);
                        }
                        else
                        {
                            // For any other code, the description is shown in a message box when
                            // present. Without a description the progress dialog closes and
                            // nothing is shown.
                            progressDialog.dismiss();
                            String message = "";
                            if(jsonResponse.has("description"))
                            {
                                message  = jsonResponse.getString("success");
                                message  = jsonResponse.getString("description");
                                CommonMethods.showMessageBox("", message, myContext);
                            }
                        }
                    }
                    else
                    {
                        progressDialog.dismiss();
                    }
                }
                catch(JSONException e) {
                    // A parse error and any other exception are handled the same way: the progress
                    // dialog closes and the exception message is shown.
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
                catch(Exception e) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            }
            else if(msg.what == 0)
            {
                // The text is either "Response Code = N" for a non-200 status or an exception
                // message from the request thread.
                progressDialog.dismiss();
                String message = (String) msg.obj;
                CommonMethods.showMessageBox("", message, myContext);
            }
            else if(msg.what == -1)
            {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * The activity serves as the dialog and preference context, and the inflater builds the popup
     * layout.
     */
    public AcceptGiftPopup(Activity context, LayoutInflater inflater)
    {
        myContext = context;
        myPreferences = new MyPreferences(context);
        this.inflater = inflater;
    }

    public void setOnSendListener(OnPopupListener listener)
    {
        onPopupListener = listener;
    }

    public void initPopup(GiftOffer giftOffer)
    {
        selectedGiftOffer = giftOffer;
        final Dialog dialog = new Dialog(myContext);
        View v = inflater.inflate(R.layout.popup_accept_gift, null);
        dialog.setContentView(v);
        // The transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textGiftSendDetail = (TextView) v.findViewById(R.id.textGiftSendDetail);
        TextView textMerchantName = (TextView) v.findViewById(R.id.textMerchantName);
        TextView textOfferName = (TextView) v.findViewById(R.id.textOfferName);

        LinearLayout layoutAccept = (LinearLayout) v.findViewById(R.id.layoutAccept);
        LinearLayout layoutReject = (LinearLayout) v.findViewById(R.id.layoutReject);
        ImageView imageClose = (ImageView) v.findViewById(R.id.imageClose);
        ImageView imageLogo = (ImageView) v.findViewById(R.id.imageLogo);

        CommonMethods.showImage(myContext, selectedGiftOffer.csLogo, imageLogo);

        // Copies the window's current attributes and sets a size of 350 by 400 dp. These
        // attributes are applied only after dialog.show() at the end of this method.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = CommonMethods.dpToPx(350, myContext);
        params.height = CommonMethods.dpToPx(400, myContext);

        String message = myContext.getResources().getString(R.string.id_send_gift_message);
        // The localized format string receives the sender's name as its single argument.
        textGiftSendDetail.setText(String.format(message, selectedGiftOffer.csSenderName));
        textMerchantName.setText(selectedGiftOffer.csMerchantName);
        textOfferName.setText(selectedGiftOffer.csOfferName);

        layoutAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Setting the flag before the thread starts means the request sends "1" for
                // accept.
                isGiftAccepted = true;
                AcceptRejectGift();
                dialog.dismiss();
            }
        });

        layoutReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // With the flag cleared, the request sends "-1" for reject.
                isGiftAccepted = false;
                AcceptRejectGift();
                dialog.dismiss();
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only dismisses the dialog: no request is sent and the listener is not
                // called.
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Checks connectivity, shows or reuses a progress dialog, then posts the choice on a new
     * thread. Every result comes back through acceptGiftResponseHandler.
     */
    public void AcceptRejectGift()
    {
        if(!CommonMethods.isNetworkAvailable(myContext))
        {
            String message = myContext.getResources().getString(R.string.id_network_error_message);
            CommonMethods.showMessageBox("", message, myContext);
            // This matters when the method runs again after a token refresh, because the earlier
            // progress dialog may still be showing.
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            return;
        }

        // A dialog still showing from an earlier attempt is reused, so a retry does not open a
        // second one.
        if (progressDialog == null || progressDialog.isShowing() == false)
        {
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The network call runs off the calling thread. All UI changes go back through the
        // handler.
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                HttpAppRequest myHttpRequest = new HttpAppRequest(myContext);
                try
                {
                    Map<String, AppParam> parameterList = new HashMap<>();
                    AppParam paramAccept = new AppParam();
                    AppParam paramID = new AppParam();
                    AppParam paramToken = new AppParam();

                    paramToken.csParam = myPreferences.getToken();
                    paramAccept.csParam = isGiftAccepted ? "1" : "-1";
                    paramID.csParam = selectedGiftOffer.csGiftId;

                    parameterList.put("accept", paramAccept);
                    parameterList.put("token", paramToken);
                    parameterList.put("id", paramID);

                    // The endpoint is the current release mode's base URL followed by
                    // accept_gift.json.
                    String url = MyApplication.RELEASE_MODE.getBaseURL() + "accept_gift.json";
                    AppResponse response = myHttpRequest.postJSONData(url, parameterList, true);
                    // Only an HTTP 200 reply is parsed as JSON. A body that is not valid JSON
                    // throws and is reported by the catch as message 0.
                    if (response.getStatusCode() == HttpURLConnection.HTTP_OK)
                    {
                        String result = response.getContentData();
                        JSONObject jsonMainObject = new JSONObject(result);
                        acceptGiftResponseHandler.obtainMessage(1, jsonMainObject).sendToTarget();

                    }
                    else if (response != null)
                    {
                        // For example, a 500 status becomes the text "Response Code = 500".
                        String value = "Response Code = " + response.getStatusCode();
                        acceptGiftResponseHandler.obtainMessage(0, value).sendToTarget();
                    }
                    else
                        acceptGiftResponseHandler.sendEmptyMessage(-1);
                }
                catch (Exception e)
                {
                    // Any failure, including a null response, is sent as message 0 with the
                    // exception's message, which can itself be null.
                    e.printStackTrace();
                    String msg = e.getMessage();
                    acceptGiftResponseHandler.obtainMessage(0, msg).sendToTarget();
                }
            }
        });
        t.start();
    }

    /*
    Resending Token API call
    */
    public void resendTokenRequest()
    {
        // Refreshes the token with the stored phone number. On success, the same gift request is
        // sent again with the unchanged accept flag and gift.
        RefreshTokenAPICall refreshToken = new RefreshTokenAPICall(myContext);
        refreshToken.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                AcceptRejectGift();
            }

            @Override
            public void OnFail(int nErrorCode, String message) {
                // Both registered-elsewhere and user-not-found clear the preferences and show the
                // server message. Any other code only closes the progress dialog.
                if(nErrorCode == APIErrorCodes.REGISTER_OTHER_DEVICE)
                {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, message);
                }
                else if(nErrorCode == APIErrorCodes.USER_NOT_FOUND)
                {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, message);
                }
                // Closes the progress dialog that the expired-token branch left open, whatever the
                // error code.
                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
        refreshToken.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Receives the popup's outcome. onSuccess runs on the handler's thread after a SUCCESS reply.
     */
    public interface OnPopupListener
    {
        void onSuccess();
        void onFail();
    }
}
