/*
 * Lets the user pick one of five emoji faces as a rating, add optional feedback, and post it to
 * the rattings.json endpoint along with the notification, merchant and branch ids received as
 * intent extras. Tapping a face shrinks the previous choice, enlarges the new one and stores its
 * number in nRate, which submitRating later sends from a worker thread. The worker hands its
 * outcome to responseHandler on the main thread. That handler finishes with RESULT_OK on success,
 * refreshes the token and resubmits when the server reports it expired, or otherwise shows an
 * error. The back image finishes with RESULT_CANCELED.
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
import android.widget.TextView;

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
import com.garrilio.logta.utils.ResizeAnimation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RateStoreActivity extends AppCompatActivity implements View.OnClickListener{
    RateStoreActivity myContext;
    MyPreferences myPreferences = null;

    TextView textStoreName;
    EditText editFeedback;
    ImageView imageBack, imageRate1, imageRate2, imageRate3, imageRate4, imageRate5;
    LinearLayout layoutSubmit;

    /**
     * Chosen rating from 1 to 5. A value of 0 means nothing has been picked yet, which blocks
     * submitting and makes resetEmoji animate nothing.
     */
    int nRate=0;
    /**
     * These start as empty strings, but any extra missing from the launching intent replaces its
     * default with null, because getStringExtra returns null for absent keys.
     */
    String csNotificationId="", csBranchId="", csMerchantId="", csMerchantName="";

    /**
     * Shared by submitRating, responseHandler and the token-refresh listener; when a dialog is
     * already showing it is reused rather than stacked.
     */
    ProgressDialog      progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes is already in effect when the layout
        // is inflated.
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_rate_store);

        // extract extra parameters
        Intent intent = getIntent();
        if(intent != null){
            csNotificationId = intent.getStringExtra("csNotificationId");
            csBranchId = intent.getStringExtra("csBranchId");
            csMerchantId = intent.getStringExtra("csMerchantId");
            csMerchantName = intent.getStringExtra("csMerchantName");
        }

        // init must follow setContentView, because it looks up views in this layout, and the
        // extras read above, because it displays csMerchantName.
        init();
    }

    void init() {
        myContext = this;
        myPreferences = new MyPreferences(myContext);

        textStoreName = (TextView) findViewById(R.id.textStoreName);
        editFeedback = (EditText) findViewById(R.id.editFeedback);
        imageBack = (ImageView) findViewById(R.id.imageBack) ;
        imageRate1 = (ImageView) findViewById(R.id.imageRate1);
        imageRate2 = (ImageView) findViewById(R.id.imageRate2);
        imageRate3 = (ImageView) findViewById(R.id.imageRate3);
        imageRate4 = (ImageView) findViewById(R.id.imageRate4);
        imageRate5 = (ImageView) findViewById(R.id.imageRate5);
        layoutSubmit = (LinearLayout) findViewById(R.id.layoutSubmit);

        textStoreName.setText(csMerchantName);

        // Every clickable view routes to onClick, which dispatches on the view id.
        layoutSubmit.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        imageRate1.setOnClickListener(this);
        imageRate2.setOnClickListener(this);
        imageRate3.setOnClickListener(this);
        imageRate4.setOnClickListener(this);
        imageRate5.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageBack: {
                setResult(RESULT_CANCELED);
                finish();
            } break;
            case R.id.layoutSubmit: {
                // Submit is refused until a face has been tapped, since nRate starts at 0.
                if(nRate <= 0){
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_required_rate), myContext);
                    return;
                }
                submitRating();
            } break;
            case R.id.imageRate1: {
                // resetEmoji must run before nRate is overwritten, because it uses the old value
                // to find which face to shrink. Tapping the same face twice shrinks and
                // re-enlarges it while leaving nRate unchanged.
                resetEmoji();
                animateEmoji(imageRate1, true);
                nRate = 1;
            } break;
            case R.id.imageRate2: {
                resetEmoji();
                animateEmoji(imageRate2, true);
                nRate = 2;
            } break;
            case R.id.imageRate3: {
                resetEmoji();
                animateEmoji(imageRate3, true);
                nRate = 3;
            } break;
            case R.id.imageRate4: {
                resetEmoji();
                animateEmoji(imageRate4, true);
                nRate = 4;
            } break;
            case R.id.imageRate5: {
                resetEmoji();
                animateEmoji(imageRate5, true);
                nRate = 5;
            } break;
        }
    }


    /**
     * Shrinks back to base size only the face matching the current nRate. With nRate 0, no face is
     * animated.
     */
    public void resetEmoji(){
        if(nRate == 1){
            animateEmoji(imageRate1, false);
        }
        else if(nRate == 2){
            animateEmoji(imageRate2, false);
        }
        else if(nRate == 3){
            animateEmoji(imageRate3, false);
        }
        else if(nRate == 4){
            animateEmoji(imageRate4, false);
        }
        else if(nRate == 5){
            animateEmoji(imageRate5, false);
        }
    }


    /**
     * Animates the view from its current layout width and height to a square target: the
     * emoji_size dimension in pixels, plus dpToPx(10) when zooming in. For example, with
     * emoji_size at 48px and dpToPx returning 30, zooming in targets 78x78 and zooming out targets
     * 48x48.
     */
    public void animateEmoji(ImageView view, boolean zoomIn){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        int nSizeDP = (int) getResources().getDimension(R.dimen.emoji_size);
        if(zoomIn)
            nSizeDP += CommonMethods.dpToPx(10, myContext);

        ResizeAnimation scaleAnim = new ResizeAnimation(view, layoutParams.width, layoutParams.height, nSizeDP, nSizeDP);
        view.startAnimation(scaleAnim);
    }


    public void submitRating(){
        // Connectivity is checked before any dialog is shown, so an offline attempt leaves no
        // spinner to dismiss.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        } else if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The request runs on a new thread and never touches the dialog. It reports through
        // responseHandler with what = 1 and the parsed JSON for HTTP 200, 0 and a message text for
        // another status or any exception, or -1 when the response is null.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> parameters = getPushParams();
                    AppResponse response = httpAppRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "rattings.json", parameters, true);
                    if (response != null && response.getStatusCode() == 200) {
                        String str_response = response.getContentData();
                        // A body that is not valid JSON throws JSONException here, and the catch
                        // below turns it into a what = 0 message.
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
     * Builds the form fields for the rating request, one AppParam per key. The token is added only
     * when it is non-empty, while the ids are always put, even when they are null. ratings carries
     * nRate as text, e.g. "4", and comments carries the trimmed feedback, which may be empty.
     */
    public HashMap<String, AppParam> getPushParams(){
        HashMap<String, AppParam> parameters = new HashMap<>();

        AppParam appParam = new AppParam();
        appParam.csParam = myPreferences.getToken();
        if(myPreferences.getToken().length() > 0){
            parameters.put("token", appParam);
        }

        appParam = new AppParam();
        appParam.csParam = csNotificationId;
        parameters.put("id", appParam);

        appParam = new AppParam();
        appParam.csParam = csMerchantId;
        parameters.put("merchantid", appParam);

        appParam = new AppParam();
        appParam.csParam = csBranchId;
        parameters.put("branchid", appParam);

        appParam = new AppParam();
        appParam.csParam = String.valueOf(nRate);
        parameters.put("ratings", appParam);

        appParam = new AppParam();
        appParam.csParam = editFeedback.getText().toString().trim();
        parameters.put("comments", appParam);

        return parameters;
    }


    /**
     * Created with the no-argument constructor during field initialisation, so it binds to the
     * Looper of the thread constructing the activity. That thread is the main thread, which lets
     * handleMessage update the dialog and show message boxes.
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
                            setResult(RESULT_OK);
                            finish();

                        }
                        else if(success == APIErrorCodes.EXPIRE_TOKEN){
                            // The dialog is left showing here. resendTokenRequest either
                            // resubmits, reusing that dialog, or dismisses it on failure.
                            resendTokenRequest();
                        }
                        else if(success == APIErrorCodes.REGISTER_OTHER_DEVICE || success == APIErrorCodes.USER_NOT_FOUND){
                            // Both codes clear stored preferences before showing the server's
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
                        // A reply without a success key is treated as finished: the dialog is
                        // dismissed and no message is shown.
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
                // -1 means no response object came back, so the dialog closes without any message.
                progressDialog.dismiss();
            }
        }
    };


    /**
     * Asks RefreshTokenAPICall for a new token using the stored phone number. On success it
     * repeats submitRating, which rebuilds the parameters and so reads myPreferences.getToken()
     * afresh.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                submitRating();
            }

            @Override
            public void OnFail(int errCode, String errMsg) {
                // Only REGISTER_OTHER_DEVICE clears preferences and shows a message. Any other
                // failure just dismisses the dialog silently.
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
