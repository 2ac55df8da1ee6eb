/*
 * Collects a new user's first and last name, gender, email and preferred update channel, validates
 * them, and posts them to the server as a profile. init wires the view listeners. Gender taps and
 * the WhatsApp/email toggles change the eGender, isWhatsApp and isEmail fields and repaint through
 * updateGenderText and updateCheckBox, while the register button validates the form and calls
 * registerUser. registerUser sends the request on a worker thread and passes the outcome to
 * signUpHandler on the main thread. On success the handler saves the names and email to
 * preferences and opens the home screen. An expired-token reply goes to resendTokenRequest, which
 * refreshes the token and calls registerUser again.
 */
package com.garrilio.logta.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    TextView textPhoneNumber, textMale, textFemale;
    EditText editFirstName, editLastName,editEmail;
    LinearLayout layoutRegister,emailLayout,whatsAppLayout;
    /**
     * Set to this in init and used as the Context for dialogs, drawables and requests, including
     * inside the anonymous listeners and the worker thread.
     */
    RegisterActivity myContext;
    String csEmail = "";
    /**
     * Shown by registerUser and dismissed by signUpHandler, or by the refresh-token failure path.
     */
    ProgressDialog progressDialog = null;
    MyPreferences myPreferences = null;
    /**
     * Starts at eNone, which the register check treats as "not chosen", so the user must tap a
     * gender before the form can be submitted.
     */
    CommonEnums.GenderEnum eGender = CommonEnums.GenderEnum.eNone;
    /**
     * Update channel flags, starting with WhatsApp selected. Turning one on turns the other off,
     * but the "stop sending" dialog can leave both false.
     */
    boolean isWhatsApp = true,isEmail = false;
    ImageView imageWhatsApp,imageEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);

        setContentView(R.layout.activity_register);

        // init must run after setContentView because it looks up views by id in that layout.
        init();
    }

    public void init()
    {
        myContext = this;
        myPreferences = new MyPreferences(this);

        textPhoneNumber = findViewById(R.id.textPhoneNumber);
        textMale = findViewById(R.id.textMale);
        textFemale = findViewById(R.id.textFemale);
        editFirstName = findViewById(R.id.editFirstName);
        editLastName = findViewById(R.id.editLastName);
        editEmail = findViewById(R.id.editEmail);
        imageWhatsApp = findViewById(R.id.imageWhatsApp);
        imageEmail = findViewById(R.id.imageEmail);
       layoutRegister = findViewById(R.id.layoutRegister);
        whatsAppLayout = findViewById(R.id.whatsAppLayout);
        emailLayout = findViewById(R.id.emailLayout);


        //get email from intent and set it to edit text
        csEmail = getIntent().getStringExtra("email");
        editEmail.setText(csEmail);

        // The stored phone number is shown only when it is non-null and non-empty; otherwise the
        // layout's own text stays.
        if(myPreferences.getPhoneNumber() != null && myPreferences.getPhoneNumber().length() > 0)
        {
            textPhoneNumber.setText(myPreferences.getPhoneNumber());
        }

        // Paints the initial checkbox state (WhatsApp checked, email unchecked) before any tap.
        updateCheckBox();


        layoutRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure shows its message. Because the
                // network is checked first, no field errors appear while offline.
                if(!CommonMethods.isNetworkAvailable(myContext))
                {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
                }
                else if(editFirstName.getText().toString().trim().length() <= 0)
                {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_first_name_error_message), myContext);
                }
                else if(editLastName.getText().toString().trim().length() <= 0)
                {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_last_name_error_message), myContext);
                }
                else if(isEmail && !CommonMethods.isValidEmail(editEmail.getText().toString()))
                {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_email_error), myContext);
                }
                else if(eGender == CommonEnums.GenderEnum.eNone)
                {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_gender_error_message), myContext);
                }
                else
                {
                    // Values are trimmed before sending, so "  Ann " is sent as "Ann".
                    registerUser(editFirstName.getText().toString().trim(), editLastName.getText().toString().trim(), editEmail.getText().toString().trim());
                }
            }
        });

        textMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                eGender = CommonEnums.GenderEnum.eMale;
                updateGenderText();
            }
        });

        textFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eGender = CommonEnums.GenderEnum.eFemale;
                updateGenderText();
            }
        });

        whatsAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping WhatsApp while it is checked asks for confirmation instead of unchecking
                // it directly.
                if(isWhatsApp)
                {
                    showWhatsNewMessage(false);

                }else
                {
                    // Turning WhatsApp on forces email off, so at most one channel is on after
                    // this branch.
                    isWhatsApp = !isWhatsApp;
                    isEmail = !isWhatsApp;
                    updateCheckBox();
                }
            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Email can be turned on only when the field holds a valid address; turning it off
                // needs no check and goes to the confirmation dialog instead.
                if(!isEmail && !CommonMethods.isValidEmail(editEmail.getText().toString()))
                {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_email_empty_error), myContext);
                }else
                {
                    if(isEmail)
                    {
                        showWhatsNewMessage(true);
                    }
                    else
                    {
                        // Turning email on forces WhatsApp off.
                        isEmail = !isEmail;
                        isWhatsApp = !isEmail;
                        updateCheckBox();
                    }

                }

            }
        });

    }

    /**
     * isTypeEmail selects which flag the "stop sending" button clears. The "send me" button leaves
     * both flags untouched.
     */
    private void showWhatsNewMessage(boolean isTypeEmail)
    {
        new android.app.AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                .setTitle(getResources().getString(R.string.id_are_you_sure))
                .setMessage(getResources().getString(R.string.id_uncheck_checkbox_alert_text))
                .setPositiveButton(R.string.id_send_me, new DialogInterface.OnClickListener() {
                    // Empty, so "send me" only closes the dialog and the channel stays checked.
                    public void onClick(DialogInterface dialog, int which) {


                    }

                })
                .setNegativeButton(R.string.id_stop_sending, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        {
                            // Clears only the channel the dialog was opened for. The other flag is
                            // already false, so both end up unchecked.
                            if(isTypeEmail)
                            {
                                isEmail = false;
                            }
                            else
                            {
                                isWhatsApp = false;
                            }

                            // Repaints so the images match the cleared flag. From here
                            // send_me_update_via is sent as an empty string unless a channel is
                            // turned back on.
                            updateCheckBox();
                        }


                    }
                })
                .show();
    }

    /**
     * Only syncs the two images with isEmail and isWhatsApp, so it must be called after every
     * change to those flags.
     */
    private void updateCheckBox() {
        if(isEmail)
        {
            imageEmail.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.checked,myContext));
        }else
        {
            imageEmail.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.unchecked,myContext));
        }

        if(isWhatsApp)
        {
            imageWhatsApp.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.checked,myContext));
        }else
        {
            imageWhatsApp.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.unchecked,myContext));
        }
    }
    //======== update gender text
    public void updateGenderText()
    {
        // The selected option gets a gray background with white text and the other a transparent
        // background with gray text. eNone resets both to the unselected look.
        if(eGender == CommonEnums.GenderEnum.eMale)
        {
            textMale.setBackgroundColor(CommonMethods.getAppColor(R.color.gray_text,myContext));
            textFemale.setBackgroundColor(CommonMethods.getAppColor(android.R.color.transparent,myContext));
            textMale.setTextColor(CommonMethods.getAppColor(android.R.color.white,myContext));
            textFemale.setTextColor(CommonMethods.getAppColor(R.color.gray_text,myContext));
        }
        else if(eGender == CommonEnums.GenderEnum.eFemale)
        {
            textMale.setBackgroundColor(CommonMethods.getAppColor(android.R.color.transparent,myContext));
            textFemale.setBackgroundColor(CommonMethods.getAppColor(R.color.gray_text,myContext));
            textFemale.setTextColor(CommonMethods.getAppColor(android.R.color.white,myContext));
            textMale.setTextColor(CommonMethods.getAppColor(R.color.gray_text,myContext));
        }
        else
        {
            textMale.setBackgroundColor(CommonMethods.getAppColor(android.R.color.transparent,myContext));
            textFemale.setBackgroundColor(CommonMethods.getAppColor(android.R.color.transparent,myContext));
            textFemale.setTextColor(CommonMethods.getAppColor(R.color.gray_text,myContext));
            textMale.setTextColor(CommonMethods.getAppColor(R.color.gray_text,myContext));
        }
    }

    //=========== send register request =============

    public void registerUser(final String csFirstName, final String csLastName, final String csEmail)
    {

        // A modal, non-cancelable progress dialog blocks further taps until signUpHandler or the
        // token-refresh failure path dismisses it.
        progressDialog= ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_signing_in), true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The request runs off the main thread, as Android requires for network access. Results
        // come back only through signUpHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpAppRequest mHttpRequest = new HttpAppRequest(myContext);

                try {

                    HashMap<String, AppParam> httpParams = new HashMap<String, AppParam>();

                    AppParam mAppParam = new AppParam();
                    mAppParam.csParam = CommonEnums.GenderEnum.getString(eGender);
                    httpParams.put("gender", mAppParam);


                    AppParam mAppParam1 = new AppParam();
                    mAppParam1.csParam = csFirstName;
                    httpParams.put("fname", mAppParam1);

                    AppParam mAppParam2 = new AppParam();
                    mAppParam2.csParam = csLastName;
                    httpParams.put("lname", mAppParam2);

                    AppParam mAppParam3 = new AppParam();
                    // The token is read from preferences on each call, so a retry made by
                    // resendTokenRequest builds a fresh request.
                    mAppParam3.csParam = myPreferences.getToken();
                    httpParams.put("token", mAppParam3);

                    AppParam mAppParam4 = new AppParam();
                    mAppParam4.csParam = csEmail;
                    httpParams.put("email", mAppParam4);

                    AppParam mAppParam5 = new AppParam();
                    // Picks the channel from the flags. When both were turned off, an empty string
                    // is sent.
                    if(isEmail)
                    {
                        mAppParam5.csParam = "email";

                    }else if(isWhatsApp)
                    {
                        mAppParam5.csParam = "whatsapp";
                    }
                    else {
                        mAppParam5.csParam = "";
                    }

                    httpParams.put("send_me_update_via", mAppParam5);



                    AppResponse mAppResponse = mHttpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "profile.json", httpParams, true);
                    // There are three outcomes. Status 200 sends the parsed body as what=1. Any
                    // other status sends what=0 with text such as "Response Code = 404". No
                    // response at all sends what=-1.
                    if(mAppResponse != null && mAppResponse.getStatusCode() == 200)
                    {
                        String content_data = mAppResponse.getContentData();

                        // A body that is not valid JSON throws here and falls into the catch,
                        // where its message is reported as what=0.
                        JSONObject object = new JSONObject(content_data);
                        signUpHandler.obtainMessage(1, object).sendToTarget();

                    }else if(mAppResponse != null)
                    {
                        signUpHandler.obtainMessage(0, "Response Code = " + mAppResponse.getStatusCode()).sendToTarget();
                    }
                    else
                    {
                        signUpHandler.sendEmptyMessage(-1);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    String error_message = e.getMessage();
                    signUpHandler.obtainMessage(0,error_message).sendToTarget();
                }

            }
        }).start();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views.
     */
    Handler signUpHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Dismissed first for every message. For what=-1 nothing else happens, so the user
            // sees no error.
            progressDialog.dismiss();
            if(msg.what == 1)
            {
                try {

                    JSONObject response_object = (JSONObject)msg.obj;
                    // A reply without "success" is ignored apart from closing the progress dialog.
                    if(response_object.has("success"))
                    {
                        int api_code = response_object.getInt("success");
                        if(api_code == APIErrorCodes.SUCCESS)
                        {
                            // A success reply without "data" leaves the user on this screen with
                            // no message.
                            if(response_object.has("data"))
                            {
                                // Values are read again from the fields, which could not change
                                // while the modal dialog was shown, so they match what was sent.
                                myPreferences.setFirstName(editFirstName.getText().toString().trim());
                                myPreferences.setLastName(editLastName.getText().toString().trim());
                                myPreferences.setEmail(editEmail.getText().toString().trim());
                                Intent intent = new Intent(myContext, HomeScreen.class);
                                intent.putExtra("afterLogin", false);
                                intent.putExtra("isRegisteredRightNow", true);
                                // Clearing the task means Back from the home screen cannot return
                                // to registration.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                // Sets the result before finish so a caller that started this
                                // screen for a result receives RESULT_OK.
                                setResult(RESULT_OK);
                                finish();

                            }

                        }else if(api_code == APIErrorCodes.EXPIRE_TOKEN)
                        {
                            // The whole registration is retried after the token refresh succeeds.
                            resendTokenRequest();
                        }else
                        if(response_object.has("description"))
                        {
                            // Other codes show the server's description when one is present;
                            // otherwise nothing is shown.
                            CommonMethods.showMessageBox("", response_object.getString("description"), myContext);
                        }

                    }

                }catch (JSONException e)
                {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }


            }else if(msg.what == 0)
            {
                CommonMethods.showMessageBox("", (String)msg.obj, myContext);
            }
        }
    };


    //=============== Resend Token request ================================================

    public void resendTokenRequest()
    {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                // Re-runs registerUser with the current field text, which shows a new progress
                // dialog and sends the request again.
                registerUser(editFirstName.getText().toString().trim(), editLastName.getText().toString().trim(), editEmail.getText().toString().trim());
            }

            @Override
            public void OnFail(int iErrorCode, String csResultError) {
                // A device-conflict code clears all stored preferences and shows a dedicated
                // message box.
                if(iErrorCode == APIErrorCodes.REGISTER_OTHER_DEVICE)
                {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(RegisterActivity.this, csResultError);
                }

                // Guarded because signUpHandler has already dismissed the dialog before this
                // refresh started.
                if(progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

            }
        });
        // The refresh is keyed by the phone number stored in preferences.
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());

    }

    //================ handle click events ==================================================
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only imageInfo is handled: it shows the newsletter explanation, and its OK callback does
        // nothing.
        if(viewId == R.id.imageInfo)
        {
            CommonMethods.showMessageBox("",getString(R.string.id_recvice_logta_newsletter_alert_text), myContext, new CommonMethods.DialogCallBack() {
                @Override
                public void onOKClick() {

                }
            });
        }
    }
}
