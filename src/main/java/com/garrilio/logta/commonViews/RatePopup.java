/*
 * Runs a three-step rating flow built from Android dialogs. The first dialog asks like or dislike:
 * a dislike opens a feedback form, and a like opens a prompt that calls CommonMethods.rateApp and
 * notifies the OnRateListener. Submitting the form stores the trimmed text in csFeedback.
 * sendFeedback then shows a progress dialog and posts the text from a background thread, and the
 * result comes back to the UI thread through responseHandler. An expired-token reply makes
 * resendTokenRequest refresh the token and call sendFeedback again, so csFeedback and
 * progressDialog are shared by all of these calls.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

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

public class RatePopup {

    /**
     * Backs every Dialog, ProgressDialog, resource lookup and network check in this class, so it
     * has to be a context that can show dialogs.
     */
    Context myContext = null;
    LayoutInflater inflater;
    //Listeners
    OnRateListener onRateListener = null;
    //Progress
    ProgressDialog progressDialog = null;
    /**
     * Supplies the token for the request and the phone number for token refresh. It is reset when
     * the server reports another device or an unknown user.
     */
    MyPreferences myPreferences = null;

    //Put Parameters
    String csFeedback = "";

    /**
     * Called only from the positive-rating dialog, after CommonMethods.rateApp has been started.
     */
    public interface OnRateListener {
        public void onRateDone();
    }

    public RatePopup( Context myContext, LayoutInflater inflater ) {
        this.myContext = myContext;
        myPreferences = new MyPreferences( myContext );
        this.inflater = inflater;
    }

    /**
     * The listener may stay unset; the only caller checks it for null.
     */
    public void setOnSendListener( OnRateListener onRateListener ) {
        this.onRateListener = onRateListener;
    }

    /**
     * Entry point of the dialog chain. The dialog is not cancelable, so only the like or dislike
     * row closes it, and each row opens the next independent dialog before dismissing this one.
     */
    public void initPopupRate1() {

        final Dialog dialog = new Dialog( myContext );
        View layoutAlert = inflater.inflate(R.layout.popup_rate_1, null);
        dialog.setContentView(layoutAlert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable( false );

        LinearLayout layoutDislike = (LinearLayout) layoutAlert.findViewById(R.id.layoutDislike);
        LinearLayout layoutLike = (LinearLayout) layoutAlert.findViewById(R.id.layoutLike);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom( dialog.getWindow().getAttributes() );
        // Only the height is fixed, at 210 dp; the width keeps the value copied from the window's
        // own attributes.
        lp.height = CommonMethods.dpToPx( 210, myContext );

        layoutDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupRate2();
                dialog.dismiss();
            }
        });

        layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupRate3();
                dialog.dismiss();
            }
        });

        dialog.show();

        // The edited attributes are set only after show(), so the 210 dp height replaces what the
        // shown window already has.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Feedback form. It closes without sending on Cancel, and on Done only once the network check
     * and the non-empty check both pass; otherwise it stays open so the user can retry.
     */
    private void initPopupRate2() {

        final Dialog dialog = new Dialog( myContext );
        View layoutAlert = inflater.inflate(R.layout.popup_rate_2, null);
        dialog.setContentView(layoutAlert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable( false );

        LinearLayout layoutCancel = (LinearLayout) layoutAlert.findViewById( R.id.layoutCancel );
        LinearLayout layoutDone = (LinearLayout) layoutAlert.findViewById( R.id.layoutDone );

        final EditText editFeedback = (EditText) layoutAlert.findViewById( R.id.editFeedback );

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom( dialog.getWindow().getAttributes() );
        // Width is fixed at 350 dp, and the height is left as copied.
        lp.width = CommonMethods.dpToPx( 350, myContext );

        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        layoutDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Kept in a field rather than passed along, because getSavePrefParams reads it
                // later on the worker thread and again on a retry after token refresh.
                csFeedback = editFeedback.getText().toString().trim();

                if ( !CommonMethods.isNetworkAvailable( myContext ) ) {
                    CommonMethods.showMessageBox("", myContext.getResources().getString( R.string.id_network_error_message ), myContext );
                    return;
                }

                // Text containing only whitespace trims to length 0 and is rejected like an empty
                // field.
                if ( csFeedback.length() <= 0 ) {
                    CommonMethods.showMessageBox("", myContext.getResources().getString( R.string.id_feedback_error_msg ), myContext );
                    return;
                }

                // The progress dialog started here is separate from this form, so dismissing the
                // form right after does not hide the loading indicator.
                sendFeedback();
                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Positive-rating prompt. Later just closes it; Go opens the rating target, then notifies the
     * listener, then dismisses.
     */
    private void initPopupRate3() {

        final Dialog dialog = new Dialog( myContext );
        View layoutAlert = inflater.inflate(R.layout.popup_rate_3, null);
        dialog.setContentView(layoutAlert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable( false );

        LinearLayout layoutLater = (LinearLayout) layoutAlert.findViewById( R.id.layoutLater );
        LinearLayout layoutGo = (LinearLayout) layoutAlert.findViewById( R.id.layoutGo );

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom( dialog.getWindow().getAttributes() );
        // Same 350 dp width as the feedback form.
        lp.width = CommonMethods.dpToPx( 350, myContext );

        layoutLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        layoutGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonMethods.rateApp( myContext );

                if ( onRateListener != null )
                    onRateListener.onRateDone();

                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Network is checked again here because resendTokenRequest also calls this method, bypassing
     * the form's check.
     */
    public void sendFeedback() {

        if ( !CommonMethods.isNetworkAvailable( myContext ) ) {
            CommonMethods.showMessageBox("", myContext.getResources().getString( R.string.id_network_error_message ), myContext );
            return;
        }
        // A progress dialog that is still showing is reused instead of stacked. On a token retry
        // the handler has already dismissed it, so a new one is created.
        if ( progressDialog == null || !progressDialog.isShowing() ) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString( R.string.id_loading ), true);
            progressDialog.setCancelable( false );
            progressDialog.setCanceledOnTouchOutside( false );
        }
        // The HTTP call runs on a new thread and reports only through responseHandler. what=1
        // carries the parsed JSONObject for status 200, what=0 carries a text message for other
        // status codes or any exception, and what=-1 signals a null response.
        new Thread( new Runnable() {
            @Override
            public void run() {

                HttpAppRequest  myUrlReuqest = new HttpAppRequest( myContext );
                try {

                    HashMap<String, AppParam> postParams = getSavePrefParams();
                    // Endpoint is the release-mode base URL followed by "feedback.json".
                    String csSignupUrl = MyApplication.RELEASE_MODE.getBaseURL() + "feedback.json";
                    AppResponse appResponse = myUrlReuqest.postJSONData( csSignupUrl, postParams, true );
                    if ( appResponse != null ) {
                        if ( appResponse.getStatusCode() == 200 ) {
                            String csResponse = appResponse.getContentData();
                            // A body that is not valid JSON throws here and is reported through
                            // the catch block as a what=0 message.
                            JSONObject jsonObjMain = new JSONObject( csResponse );
                            responseHandler.obtainMessage(1, jsonObjMain).sendToTarget();
                        }else {
                            responseHandler.obtainMessage(0, "Response Code = " +appResponse.getStatusCode() ).sendToTarget();
                        }
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    String pdErrMessage = e.getMessage();
                    // The exception message is shown to the user as it is, through the what=0
                    // branch.
                    responseHandler.obtainMessage(0, pdErrMessage ).sendToTarget();

                }
            }
        }).start();
    }

    //Make handler
    Handler responseHandler = new Handler() {
        // Runs on the looper of the thread that built this RatePopup. The progress dialog is
        // dismissed first for every message, so what=-1 ends with only that dismissal and no
        // message shown.
        @Override
        public void handleMessage(Message msg) {

            progressDialog.dismiss();
            if ( msg.what == 1 ) {
                try {
                    JSONObject jsonReply = (JSONObject) msg.obj;
                    // Nothing is shown when "success" is absent or equals SUCCESS. For example,
                    // {"success": EXPIRE_TOKEN} leads to a token refresh and a resend.
                    // REGISTER_OTHER_DEVICE or USER_NOT_FOUND clears preferences and shows the
                    // register box. Any other code shows "description" only if that key exists.
                    if ( jsonReply.has( "success" ) && jsonReply.getInt( "success" ) != APIErrorCodes.SUCCESS ) {
                        if ( jsonReply.getInt( "success" ) == APIErrorCodes.EXPIRE_TOKEN )
                            resendTokenRequest();
                        else if (jsonReply.getInt( "success" ) == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonReply.getInt( "success" ) == APIErrorCodes.USER_NOT_FOUND ) {
                            String csMessage = jsonReply.getString( "description" );
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);
                        }
                        else if ( jsonReply.has( "description" ) ) {
                            jsonReply.getString( "success" );
                            CommonMethods.showMessageBox("", jsonReply.getString( "description" ), myContext);
                        }
                    }
                } catch (JSONException e) {
                    // Reached when "success" is not an int or when "description" is missing in the
                    // other-device branch.
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0 ) {
                String message = (String) msg.obj;
                CommonMethods.showMessageBox("", message, myContext);

            }
        }
    };
    //Build feedback request parameters
    public HashMap< String, AppParam > getSavePrefParams() {

        // "token" is added only when a stored token is non-empty, while "complaint" is always
        // added from csFeedback, which stays "" until the form has been submitted.
        HashMap<String, AppParam> postParams = new HashMap<String, AppParam>();
        if ( myPreferences.getToken().length() > 0 ) {
            AppParam appParam = new AppParam();
            appParam.csParam = myPreferences.getToken();
            postParams.put("token", appParam );
        }
        AppParam appParam = new AppParam();
        appParam.csParam = csFeedback;
        postParams.put( "complaint", appParam );

        return postParams;
    }
    /**
     * Refreshes the token using the stored phone number. On success it resends the same
     * csFeedback. On failure it clears preferences only for REGISTER_OTHER_DEVICE, and in every
     * case closes any progress dialog still showing.
     */
    public void resendTokenRequest() {

        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                sendFeedback();
            }

            @Override
            public void OnFail( int errorCode, String errorMessage ) {
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);
                }
                if ( progressDialog != null && progressDialog.isShowing() )
                    progressDialog.dismiss();
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }
}
