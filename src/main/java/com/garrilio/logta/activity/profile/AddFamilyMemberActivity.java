/*
 * Collects a name and phone number and posts them to the server as a new family member. The save
 * button validates the input. addFamilyMember then runs the HTTP call on a worker thread and
 * passes the outcome to responseHandler as a message on the activity's thread. The handler acts on
 * the JSON "success" code: success refreshes the token and closes with RESULT_OK, an expired token
 * is refreshed and the whole request retried, and account-level errors clear stored preferences.
 * progressDialog is shared across all of these steps.
 */
package com.garrilio.logta.activity.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Country;
import com.garrilio.logta.commonViews.CountryListPopup;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.CountryDetails;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFamilyMemberActivity extends AppCompatActivity {


    ImageView imageBack;
    TextView textCountryCode;
    EditText editName;
    EditText editPhoneNumber;
    LinearLayout layoutSave;
    /**
     * Built in the constructor with the no-argument Handler, which binds to the looper of the
     * constructing thread. The activity is created on the main thread, so handleMessage can touch
     * views and dialogs.
     */
    Handler responseHandler;
    ProgressDialog progressDialog;
    MyPreferences myPreferences;
    AddFamilyMemberActivity myContext;

    public AddFamilyMemberActivity() {
        this.responseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message codes set by the worker in addFamilyMember: 1 carries the parsed JSON of
                // an HTTP 200 reply, 0 carries an error text (a non-200 status or an exception
                // message), and -1 means there was no response at all.
                if (msg.what == 1) {
                    try {
                        JSONObject jsonRes = (JSONObject) msg.obj;
                        if (jsonRes.has("success")) {
                            if (jsonRes.getInt("success") == APIErrorCodes.SUCCESS) {
                                // Even on success the token is refreshed first.
                                // resendTokenRequest(false) then dismisses the dialog, sets
                                // RESULT_OK and finishes, so the dialog stays up until that point.
                                resendTokenRequest(false);
                            } else if (jsonRes.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                                // The token is refreshed and addFamilyMember runs again, reusing
                                // the dialog that is still showing.
                                resendTokenRequest(true);
                            } else if (jsonRes.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                                progressDialog.dismiss();
                                String csMessage = jsonRes.getString("description");
                                // Stored preferences are cleared, then showMessageRegisterOtherBox
                                // reports the server's description.
                                myPreferences.resetPreferences();
                                CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);
                            } else if (jsonRes.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE
                                    || jsonRes.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                                progressDialog.dismiss();
                                String csMessage = jsonRes.getString("description");
                                myPreferences.resetPreferences();
                                CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);
                            } else {
                                // Any other code shows the server's description when one is
                                // present; without one, the dialog simply closes.
                                progressDialog.dismiss();
                                if (jsonRes.has("description")) {
                                    jsonRes.getString("success");
                                    String csMessage = jsonRes.getString("description");
                                    CommonMethods.showMessageBox("", csMessage, myContext);
                                }
                            }
                        } else {
                            // A reply without a "success" key only closes the dialog and shows no
                            // message.
                            progressDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        // A missing "description" or a non-integer "success" ends up here and
                        // shows the parser's message.
                        progressDialog.dismiss();
                        CommonMethods.showMessageBox("", e.getMessage(), myContext);
                    }
                } else if (msg.what == 0) {
                    progressDialog.dismiss();
                    String csMessage = (String) msg.obj;
                    CommonMethods.showMessageBox("", csMessage, myContext);
                } else if (msg.what == -1) {
                    progressDialog.dismiss();
                }

            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_add_family_member);
        init();
    }

    void init() {
        myContext = this;
        myPreferences = new MyPreferences(this);
        imageBack = findViewById(R.id.imageBack);
        textCountryCode = findViewById(R.id.textCountryCode);
        editName = findViewById(R.id.editName);
        editPhoneNumber = findViewById(R.id.editPhoneNumber);
        layoutSave = findViewById(R.id.layoutSave);

        // When CountryDetails returns no country, the code text and the phone field's enabled
        // state stay as the layout sets them until a country is picked.
        Country mCountry = CountryDetails.getMyCountry(myContext);
        if (mCountry != null) {
            // Dashes are stripped from the stored code, so "1-264" displays as "+1264".
            textCountryCode.setText("+" + mCountry.csCountryCode.replace("-", ""));
            editPhoneNumber.setEnabled(true);
        }

        // listener for click event to open  popup for country code
        textCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupForCountryCode();
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // RESULT_CANCELED tells the caller that nothing was added.
                setResult(RESULT_CANCELED, null); // return to previous activity
                finish();
            }
        });

        // click listener to add family member
        layoutSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // replaceFirst("^0*", "") strips every leading zero, so " 0050 " becomes "50".
                String phoneNumber = editPhoneNumber.getText().toString().trim().replaceFirst("^0*", "");
                if (!CommonMethods.isNetworkAvailable(myContext)) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message),
                            myContext);
                    return;
                }
                // The number is validated together with the displayed country code, including its
                // "+".
                if (!CommonMethods.isValidPhoneNumber(phoneNumber, textCountryCode.getText().toString())) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_phone_number_error_message),
                            myContext);
                    return;
                }
                addFamilyMember();
            }
        });


        findViewById(R.id.layoutWhatsApp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String csWhatsapp = myPreferences.getWhatsappNumber();
                // An empty stored number makes this button do nothing.
                if (csWhatsapp.length() > 0) {
                    CommonMethods.openWhatsapp(myContext, csWhatsapp);
                }
            }
        });

    }

    // to show country code list
    public void popupForCountryCode() {
        // A selection sets the same "+code" text as init and enables the phone field.
        LayoutInflater mLayoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CountryListPopup mCountryListPopup = new CountryListPopup(myContext, mLayoutInflater);
        mCountryListPopup.setOnCountrySelectListener(new CountryListPopup.OnCountrySelectListener() {
            @Override
            public void onCountrySelect(Country mCountry) {
                textCountryCode.setText("+" + mCountry.csCountryCode.replace("-", ""));
                editPhoneNumber.setEnabled(true);
            }
        });
        mCountryListPopup.popupForCountryCode();
    }


    public void addFamilyMember() {
        // Checked again here because the token-refresh retry calls this method directly and
        // bypasses the save button's check.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message),
                    myContext);
            return;
        }
        // A dialog that is already showing, as on a retry, is reused so only one spinner is open.
        // The user cannot cancel it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        Thread thread = new Thread(new Runnable() {
            public void run() {
                HttpAppRequest mRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> mParams = getAddMemberParams();
                    // Runs on the worker thread because Android forbids network I/O on the main
                    // thread.
                    AppResponse res = mRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "add_family_member.json", mParams, true);
                    if (res != null && res.getStatusCode() == 200) {
                        String jsonString = res.getContentData();
                        JSONObject jsonRes = new JSONObject(jsonString);
                        // sendToTarget queues the result on responseHandler, which carries it back
                        // to the main thread.
                        responseHandler.obtainMessage(1, jsonRes).sendToTarget();
                    } else if (res != null) {
                        responseHandler.obtainMessage(0, "Response Code = " + res.getStatusCode()).sendToTarget();
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    // Any exception, including a JSON parse failure, is reported through code 0
                    // with its message.
                    e.printStackTrace();
                    String excepMess = e.getMessage();
                    responseHandler.obtainMessage(0, excepMess).sendToTarget();
                }
            }
        });
        thread.start();
    }


    // refreshes the token, then either retries the request or finishes with success
    public void resendTokenRequest(boolean isRunOnSuccess) {
        RefreshTokenAPICall mRefreshTokenAPICall = new RefreshTokenAPICall(myContext);
        mRefreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                if (isRunOnSuccess)
                    addFamilyMember();
                else {
                    // In this branch the add has already succeeded, so the refresh is the last
                    // step before closing.
                    progressDialog.dismiss();
                    setResult(RESULT_OK, null);
                    finish();
                }
            }

            @Override
            public void OnFail(int errorCode, String csMessage) {
                // A failure caused by registration on another device also clears preferences.
                // Every failure closes the dialog if it is showing.
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });
        // The refresh uses the phone number stored in preferences, not the number typed on this
        // screen.
        mRefreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());

    }


    public HashMap<String, AppParam> getAddMemberParams() {
        HashMap<String, AppParam> mResult = new HashMap<String, AppParam>();

        AppParam param = new AppParam();
        // The token is added only when it is non-empty, so a user without one sends no "token" key
        // at all.
        param.csParam = myPreferences.getToken();
        if (myPreferences.getToken().length() > 0)
            mResult.put("token", param);

        // Country code without "+" plus the trimmed field without leading zeros, for example "+971"
        // and "0501234567" give "971501234567".
        String phoneNumber = textCountryCode.getText().toString().replace("+", "") + editPhoneNumber.getText().toString().trim().replaceFirst("^0*", "");
        param = new AppParam();
        param.csParam = phoneNumber;
        mResult.put("phone", param);

        param = new AppParam();
        // The name is trimmed, but it is not checked for emptiness before sending.
        param.csParam = editName.getText().toString().trim();
        mResult.put("name", param);

        return mResult;
    }
}
