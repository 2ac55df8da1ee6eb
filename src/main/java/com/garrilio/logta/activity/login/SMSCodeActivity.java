/*
 * Runs the SMS-code step of sign-in. The user types a four-digit code into one hidden EditText.
 * onTextChanged copies each character into four visible boxes, onKey handles deletion, and
 * onFocusChange sends focus on any box back to the hidden field. A java.util.Timer counts nSeconds
 * down once per second on the UI thread; it enables the resend link at zero and, for phone numbers
 * starting with 966, calls Login(true) when the count reaches 60. Tapping verify calls
 * signInVerifyCode, which posts from a background thread to signUpHandler; the handler saves the
 * session in MyPreferences and opens UserTypeActivity or HomeScreen.
 */
package com.garrilio.logta.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.BaseActivity;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.commonViews.AlertMessagePopup;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Project : Logta
 */

public class SMSCodeActivity extends BaseActivity implements
        View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {

    /**
     * Set to this activity in init and used as the Context for helpers, dialogs and intents,
     * including from the anonymous listeners.
     */
    SMSCodeActivity myContext;
    /**
     * Taken from the "code" extra. -1 means no code was given, and the label is then left
     * unchanged.
     */
    int nCode = -1;
    /**
     * Taken from the "csPhoneNumber" extra. It is sent with the verify and resend requests and
     * saved to preferences on success, and its 966 prefix turns on the automatic resend at 60
     * seconds.
     */
    String csPhoneNumber = "";

    private EditText editTextCode1;
    private EditText editTextCode2;
    private EditText editTextCode3;
    private EditText editTextCode4;
    /**
     * Holds the actual typed code; the four visible boxes only show its characters.
     */
    private EditText editTextHidden;
    private TextView textCodeLabel;
    private TextView textTime;
    private TextView textResendOTP;
    private LinearLayout layoutVerify;
    private TextView textVerify;
    private TextView textPhoneNumber;

    /**
     * Countdown length in timer ticks of one second each, so 120 is two minutes.
     */
    final int MAX_TIME = 120;

    /**
     * Lowered and read by the UI runnable the timer task posts. Login(false) resets it to
     * MAX_TIME, which restarts the countdown on the same timer.
     */
    int nSeconds = MAX_TIME;
    /**
     * A new Timer is created each time updateRemainingTimeScheduler runs. It is cancelled on
     * successful verification and in onDestroy.
     */
    Timer timerRemainingTime;
    TimerTask timerRemainingTimeTask;
    /**
     * Shown by signInVerifyCode and dismissed first thing in signUpHandler.handleMessage, so every
     * message the handler receives closes it.
     */
    ProgressDialog progressDialog;

    public SMSCodeActivity() {
        super();
    }


    /**
     * Makes the field focusable, focuses it and puts the cursor after its last character so new
     * input appends. A null field is ignored.
     */
    public static void setFocus(EditText editText) {
        if (editText == null)
            return;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    /**
     * Method invoked on the creation of activity
     *
     * @param savedInstanceState saved activity state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Called before setContentView, so the layout is inflated after the language update.
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_smscode);

        Intent intent = getIntent();

        if (intent != null) {
            // The -1 default keeps nCode unset when the extra is absent. Both values must be read
            // before init, which uses them.
            nCode = intent.getIntExtra("code", -1);
            csPhoneNumber = intent.getStringExtra("csPhoneNumber");
        }

        init();
    }

    /**
     * This method is to initiate the activity
     */
    public void init() {
        myContext = this;

        layoutVerify = findViewById(R.id.layoutVerify);
        textCodeLabel = findViewById(R.id.textCodeLabel);
        textTime = findViewById(R.id.textTime);
        textResendOTP = findViewById(R.id.textResendOTP);

        textVerify = findViewById(R.id.textVerify);
        textPhoneNumber = findViewById(R.id.textPhoneNumber);

        editTextCode1 = findViewById(R.id.editTextCode1);
        editTextCode2 = findViewById(R.id.editTextCode2);
        editTextCode3 = findViewById(R.id.editTextCode3);
        editTextCode4 = findViewById(R.id.editTextCode4);
        editTextHidden = findViewById(R.id.editTextHidden);
        // Only the hidden field has the TextWatcher. The visible boxes are filled by
        // onTextChanged, and focusing them redirects input to the hidden field.
        editTextHidden.addTextChangedListener(this);

        editTextCode1.setOnFocusChangeListener(this);
        editTextCode2.setOnFocusChangeListener(this);
        editTextCode3.setOnFocusChangeListener(this);
        editTextCode4.setOnFocusChangeListener(this);

        editTextCode1.setOnKeyListener(this);
        editTextCode2.setOnKeyListener(this);
        editTextCode3.setOnKeyListener(this);
        editTextCode4.setOnKeyListener(this);
        // onKey acts only on delete presses in the hidden field. The visible boxes also get the
        // listener, but their keys fall through to false.
        editTextHidden.setOnKeyListener(this);

        if (nCode != -1) {
            // Adds a space and the code after the label's current text.
            textCodeLabel.setText(textCodeLabel.getText().toString() + " " + nCode);
        }

        textPhoneNumber.setText(csPhoneNumber);
        // Verify starts disabled and grey; onTextChanged enables it only when four characters are
        // present.
        layoutVerify.setEnabled(false);
        textVerify.setTextColor(CommonMethods.getAppColor(R.color.gray_text, myContext));
        // Resend stays grey until the countdown reaches zero.
        textResendOTP.setTextColor(CommonMethods.getAppColor(R.color.gray_line, myContext));

        // Ticking starts at once, with no initial delay.
        updateRemainingTimeScheduler();

        textResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both click handlers check the network first and show a message instead of making
                // a request when offline.
                if (!CommonMethods.isNetworkAvailable(myContext)) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
                    return;
                }
                // Resend goes through a confirmation popup whose Done action calls Login(false).
                openConfirmationBox();
            }
        });

        layoutVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!CommonMethods.isNetworkAvailable(myContext)) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
                    return;
                }

                // Sends the hidden field's trimmed text; the button is enabled only after
                // onTextChanged has seen four characters.
                String strVerifyCode = editTextHidden.getText().toString().trim();
                signInVerifyCode(strVerifyCode);
            }
        });
    }

    /**
     * Requests a new SMS code for csPhoneNumber through LoginAPICall. On success, a user-confirmed
     * resend (false) restarts the countdown, while the timer's automatic resend (true) leaves
     * nSeconds as it is. Both grey out the resend link again and append any returned code other
     * than -1 to the label.
     */
    public void Login(boolean isSaudiResend) {
        LoginAPICall loginAPICall = new LoginAPICall(myContext);
        loginAPICall.setLoginListener(new LoginAPICall.LoginListener() {
            @Override
            public void OnSuccess(int code) {

                if (!isSaudiResend)
                    nSeconds = MAX_TIME;

                // Undoes the enable the timer set at zero; the link stays disabled until the
                // countdown runs out again.
                textResendOTP.setEnabled(false);
                textResendOTP.setTextColor(CommonMethods.getAppColor(R.color.gray_line, myContext));
                if (code != -1) {
                    textCodeLabel.setText(textCodeLabel.getText().toString() + " " + code);
                }
            }
        });

        loginAPICall.signInPhoneNumber(isSaudiResend, csPhoneNumber, true);
    }

    /**
     * Timer callbacks run off the main thread, so the decrement and every view update are posted
     * with runOnUiThread.
     */
    public void updateRemainingTimeScheduler() {
        // Each call makes a new Timer. With delay 0 and a 1000 ms period, the first tick runs at
        // once and the display first shows 119.
        timerRemainingTime = new Timer();
        timerRemainingTimeTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nSeconds--;

                        // Values of 10 and above use the plural string and 9 down to 1 the
                        // singular. Trace: 120 becomes 119 on the first tick, with the plural.
                        if (nSeconds > 0) {
                            if (nSeconds > 9) {
                                textTime.setText(nSeconds + " " + getResources().getString(R.string.id_seconds));
                            } else {
                                textTime.setText(nSeconds + " " + getResources().getString(R.string.id_second));
                            }

                            Logger.errorLog("csPhoneNumber = " + csPhoneNumber);
                            Logger.errorLog("nSeconds = " + nSeconds);
                            // This matches on the one tick where the count equals 60. Login(true)
                            // does not reset nSeconds, so it fires once per countdown for numbers
                            // starting with 966.
                            if (nSeconds == 60 && csPhoneNumber.startsWith("966")) {
                                Login(true);
                                Logger.errorLog("Login = ");
                            }
                        } else {
                            // Going from 1 to 0 lands here. On later ticks the count drops to -1
                            // and is set back to 0, so the link stays enabled and the display
                            // stays at 0 until Login(false) resets the count.
                            nSeconds = 0;

                            textResendOTP.setEnabled(true);
                            textResendOTP.setTextColor(CommonMethods.getAppColor(android.R.color.black, myContext));
                            textTime.setText(nSeconds + " " + getResources().getString(R.string.id_second));
                        }
                    }
                });
            }
        };

        timerRemainingTime.schedule(timerRemainingTimeTask, 0, 1000);
    }

    /**
     * When any visible box gains focus, focus moves to the hidden field and the keyboard opens
     * there, so all typing goes into one field whichever box was tapped.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        switch (view.getId()) {
            case R.id.editTextCode1:
                if (hasFocus) {
                    setFocus(editTextHidden);
                    CommonMethods.showSoftKeyboard(editTextHidden, myContext);
                }
                break;
            case R.id.editTextCode2:
                if (hasFocus) {
                    setFocus(editTextHidden);
                    CommonMethods.showSoftKeyboard(editTextHidden, myContext);
                }
                break;
            case R.id.editTextCode3:
                if (hasFocus) {
                    setFocus(editTextHidden);
                    CommonMethods.showSoftKeyboard(editTextHidden, myContext);
                }
                break;
            case R.id.editTextCode4:
                if (hasFocus) {
                    setFocus(editTextHidden);
                    CommonMethods.showSoftKeyboard(editTextHidden, myContext);
                }
                break;
        }
    }

    @Override
    public boolean onKey(View view, int nKeyCode, KeyEvent event) {
        // Only key-down is handled, so one delete press removes one character rather than acting
        // on both down and up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.editTextHidden: {
                    if (nKeyCode == KeyEvent.KEYCODE_DEL) {

                        // Clears the box that shows the current last character before the text is
                        // shortened; for example, length 3 clears box three.
                        if (editTextHidden.getText().length() == 4) {
                            editTextCode4.setText("");
                        } else if (editTextHidden.getText().length() == 3) {
                            editTextCode3.setText("");
                        } else if (editTextHidden.getText().length() == 2) {
                            editTextCode2.setText("");
                        } else if (editTextHidden.getText().length() == 1) {
                            editTextCode1.setText("");
                        }

                        // Shortening the text triggers onTextChanged, which disables verify again.
                        if (editTextHidden.length() > 0)
                            editTextHidden.setText(editTextHidden.getText().subSequence(0, editTextHidden.length() - 1));

                        editTextHidden.setSelection(editTextHidden.length());
                        // Returning true consumes the delete, so the EditText does not remove a
                        // second character.
                        return true;
                    }
                }
            }
        }
        // Other keys and key-up events go to default handling.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // If any Eastern Arabic-Indic digit is present, the text is rewritten with ASCII digits
        // and set back. That setText fires onTextChanged again with ASCII-only text, which then
        // takes the else branch and updates the boxes.
        if (charSequence.toString().contains("٠") ||
                charSequence.toString().contains("١") ||
                charSequence.toString().contains("٢") ||
                charSequence.toString().contains("٣") ||
                charSequence.toString().contains("٤") ||
                charSequence.toString().contains("٥") ||
                charSequence.toString().contains("٦") ||
                charSequence.toString().contains("٧") ||
                charSequence.toString().contains("٨") ||
                charSequence.toString().contains("٩")) {

            String newText = charSequence.toString().replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5").
                    replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");

            editTextHidden.setText(newText);
            editTextHidden.setSelection(newText.length());
        } else {
            // Verify is disabled on every edit and enabled again only in the four-character
            // branch.
            layoutVerify.setEnabled(false);
            textVerify.setTextColor(CommonMethods.getAppColor(R.color.gray_line, myContext));

            // Each length writes only the newest character to its box and clears the boxes after
            // it. For example, "12" sets box two to 2 and clears boxes three and four, and box one
            // keeps its value from the earlier edit. Length 0 clears only box one, and lengths
            // above 4 change no box.
            if (charSequence.length() == 0) {
                editTextCode1.setText("");
            } else if (charSequence.length() == 1) {
                editTextCode1.setText("" + charSequence.charAt(0));
                editTextCode2.setText("");
                editTextCode3.setText("");
                editTextCode4.setText("");
            } else if (charSequence.length() == 2) {
                editTextCode2.setText("" + charSequence.charAt(1));
                editTextCode3.setText("");
                editTextCode4.setText("");
            } else if (charSequence.length() == 3) {
                editTextCode3.setText("" + charSequence.charAt(2));
                editTextCode4.setText("");
            } else if (charSequence.length() == 4) {
                editTextCode4.setText("" + charSequence.charAt(3));

                // Four characters complete the code, so the keyboard is hidden and verify is
                // turned on.
                CommonMethods.hideSoftKeyboard(myContext);
                layoutVerify.setEnabled(true);
                textVerify.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Created during construction on the main thread, so messages from the worker thread in
     * signInVerifyCode are handled on the UI thread. what 1 carries the parsed JSON reply and what
     * 0 an error string. what -1, sent when there was no response, only dismisses the dialog.
     */
    final Handler signUpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            progressDialog.dismiss();

            if (msg.what == 1) {

                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;

                    if (jsonObject.has("success")) {
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {
                            // A success code stops the countdown before any navigation.
                            timerRemainingTimeTask.cancel();
                            timerRemainingTime.cancel();

                            if (jsonObject.has("data")) {
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                // getString, getInt and getLong throw JSONException when a key is
                                // missing; the catch then shows the exception message. The three
                                // opt calls fall back to empty text or false instead.
                                String token = jsonData.getString("token");
                                String membershipTypeId = jsonData.getString("membershipid");
                                String membershipTypeName = jsonData.getString("membership");
                                String firstName = jsonData.getString("first_name");

                                String lastName = jsonData.getString("last_name");
                                String email = jsonData.getString("email");
                                String sessionId = jsonData.getString("sessionid");
                                String companyLogo = jsonData.getString("company_logo");
                                boolean isCompanyUser = jsonData.getInt("is_company_user") == 1;
                                long membershipExpiry = jsonData.getLong("membership_expiry");

                                String welcome_message_ar = jsonData.optString("welcome_message_ar");
                                String welcome_message_en = jsonData.optString("welcome_message_en");
                                Boolean show_company_banner = jsonData.optBoolean("show_company_banner", false);


                                if (email == null) {
                                    email = "";
                                }

                                /**** Save App Info To Shared Pref ****/
                                MyPreferences preference = new MyPreferences(myContext);
                                // Session data is saved before branching so the next screen can
                                // read it; name and email are saved only when a first name is
                                // present.
                                preference.setPhoneNumber(csPhoneNumber);
                                preference.setToken(token);
                                preference.setMembershipTypeId(membershipTypeId);
                                preference.setMembershipTypeName(membershipTypeName);
                                preference.setSessionId(sessionId);
                                preference.setMembershipExpiryDate(membershipExpiry);
                                preference.setIsCompanyUser(isCompanyUser);
                                preference.setCompanyURL(companyLogo);
                                preference.setWelcomeMessageEn(welcome_message_en);
                                preference.setWelcomeMessageAr(welcome_message_ar);
                                preference.setShowCompanyBanner(show_company_banner);

                                // An empty first name sends the user to UserTypeActivity, and
                                // onActivityResult closes this screen when that returns RESULT_OK.
                                // Otherwise HomeScreen opens with the task cleared.
                                if (CommonMethods.isEmpty(firstName)) {
                                    //Open User Type
                                    Intent userTypeIntent = new Intent(myContext, UserTypeActivity.class);
                                    startActivityForResult(userTypeIntent, AppConstants.INTENT_LOGIN);
                                } else {
                                    preference.setEmail(email);
                                    preference.setFirstName(firstName);
                                    preference.setLastName(lastName);

                                    //Open HomeScreen
                                    Intent nextIntent = new Intent(myContext, HomeScreen.class);
                                    nextIntent.putExtra("afterLogin", true);
                                    nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(nextIntent);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        } else if (jsonObject.has("description")) {
                            jsonObject.getString("success");
                            // A failure code with a description shows that text; without a
                            // description, nothing is shown.
                            CommonMethods.showMessageBox("", jsonObject.getString("description"), myContext);
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                String csErrorMsg = (String) msg.obj;
                CommonMethods.showMessageBox("", csErrorMsg, myContext);
            }
        }
    };

    /**
     * Shows a non-cancellable progress dialog, then runs the request on a new thread to keep the
     * network call off the main thread. Every outcome goes to signUpHandler, which dismisses the
     * dialog.
     */
    public void signInVerifyCode(String strVerifyCode) {
        progressDialog = ProgressDialog.show(myContext, "", getResources().getString(R.string.id_signing_in), true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest mHttpAppRequest = new HttpAppRequest(myContext);

                try {
                    HashMap<String, AppParam> jsonMap = new HashMap<>();
                    AppParam jsonParam = new AppParam();
                    jsonParam.csParam = strVerifyCode;
                    jsonMap.put("code", jsonParam);

                    AppParam appPhone = new AppParam();
                    appPhone.csParam = csPhoneNumber;
                    jsonMap.put("phone", appPhone);

                    // Location fields are added only when AppConstants.locationInfo is set;
                    // otherwise only code and phone are posted.
                    if (AppConstants.locationInfo != null) {
                        jsonParam = new AppParam();
                        jsonParam.csParam = String.valueOf(AppConstants.locationInfo.getLatitude());
                        jsonMap.put("lat", jsonParam);

                        jsonParam = new AppParam();
                        jsonParam.csParam = String.valueOf(AppConstants.locationInfo.getLongitude());
                        jsonMap.put("long", jsonParam);

                        jsonParam = new AppParam();
                        jsonParam.csParam = AppConstants.locationInfo.csCityName;
                        jsonMap.put("city", jsonParam);

                        jsonParam = new AppParam();
                        jsonParam.csParam = AppConstants.locationInfo.csCountryName;
                        jsonMap.put("country", jsonParam);
                    }

                    String url = MyApplication.RELEASE_MODE.getBaseURL() + "verifycode.json";
                    AppResponse appResponse = mHttpAppRequest.postJSONData(url, jsonMap, true);

                    // Only HTTP 200 is parsed. Other statuses are sent as a what 0 message with
                    // the code, and a null response sends what -1. Parse and request exceptions go
                    // through the catch as what 0 with the exception message.
                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        String csJSONData = appResponse.getContentData();
                        Logger.errorLog("verifycode response received");
                        JSONObject jsonObject = new JSONObject(csJSONData);

                        signUpHandler.obtainMessage(1, jsonObject).sendToTarget();

                    } else {
                        if (appResponse != null) {
                            signUpHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                        } else {
                            signUpHandler.sendEmptyMessage(-1);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    String csE = ex.getMessage();
                    signUpHandler.obtainMessage(0, csE).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Completes the flow started in UserTypeActivity: its RESULT_OK is passed on and this
        // screen closes.
        if (requestCode == AppConstants.INTENT_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from updating views after the activity is gone.
        if (timerRemainingTime != null) {
            timerRemainingTime.cancel();
        }
        super.onDestroy();
    }

    public void openConfirmationBox() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AlertMessagePopup mAlertMessagePopup = new AlertMessagePopup(myContext, mInflater);

        mAlertMessagePopup.setOnClickListener(new AlertMessagePopup.OnClickListener() {
            @Override
            public void OnDone() {
                Login(false);
            }
        });

        // The popup text is the resend message followed by the phone number.
        mAlertMessagePopup.initPopupWithMessageAndButton(getResources().getString(R.string.id_resend_sms_msg) + " " + csPhoneNumber,
                getResources().getString(R.string.id_confirm));

    }

}
