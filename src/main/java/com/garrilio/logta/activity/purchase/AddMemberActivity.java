/*
 * Lets the user add a free member by phone number after a purchase, then returns RESULT_OK only
 * once the server accepts it. The Add button validates input and calls addNewMember, which posts
 * the request on a worker thread and hands the outcome to responseHandler on the main thread. A
 * success or expired-token reply goes to resendTokenRequest; its listener either retries
 * addNewMember or shows the success dialog. A single progressDialog is shared by all these steps,
 * and every terminal path dismisses it.
 */
package com.garrilio.logta.activity.purchase;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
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

public class AddMemberActivity extends AppCompatActivity {
    /**
     * Set in init to this activity; used as the Context for dialogs, preferences and requests.
     */
    AddMemberActivity myContext;
    ImageView imageBack, imageLogo;
    TextView textAddMember, textCountryCode;
    EditText editPhoneNumber;
    LinearLayout layoutLater, layoutAdd, addMemberPanel;
    MyPreferences myPreferences;

    /**
     * Filled from the launching intent's extras; a missing URL extra becomes "" so the length
     * check in init is enough.
     */
    String csPurchaseImageURL = "";
    boolean isFreeMemberAllowed = false;

    /**
     * Shared across the request, the handler and the token-refresh listener so any of them can
     * dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_add_member);
        Intent intentInfo = getIntent();
        if (intentInfo != null) {
            // getStringExtra returns null when the extra is absent, hence the normalisation just
            // below.
            csPurchaseImageURL = intentInfo.getStringExtra("PurchaseImageURL");
            isFreeMemberAllowed = intentInfo.getBooleanExtra("isFreeMemberAllowed", false);
            if (csPurchaseImageURL == null) {
                csPurchaseImageURL = "";
            }
        }

        init();
    }

    void init() {
        myContext = this;
        myPreferences = new MyPreferences(this);

        imageBack = findViewById(R.id.imageBack);
        imageLogo = findViewById(R.id.imageLogo);
        editPhoneNumber = findViewById(R.id.editPhoneNumber);
        addMemberPanel = findViewById(R.id.addMemberPanel);

        textCountryCode = findViewById(R.id.textCountryCode);
        layoutLater = findViewById(R.id.layoutLater);
        layoutAdd = findViewById(R.id.layoutAdd);

        if (csPurchaseImageURL != null && csPurchaseImageURL.length() > 0)
            CommonMethods.showImage(myContext, csPurchaseImageURL, imageLogo);

        Country country = CountryDetails.getMyCountry(myContext);
        if (country != null) {
            // Dashes are removed from the stored code, so a code such as "1-876" is shown as
            // "+1876".
            textCountryCode.setText("+" + country.csCountryCode.replace("-", ""));
            editPhoneNumber.setEnabled(true);
        }
        // Without the free-member flag the whole input panel is hidden, leaving only back and
        // later to close the screen with RESULT_CANCELED.
        if(isFreeMemberAllowed == false){
            addMemberPanel.setVisibility(View.GONE);
        }

        textCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupForCountryCode();
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        layoutLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        layoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = editPhoneNumber.getText().toString().trim();
                // Strips every leading zero, e.g. "00501234567" becomes "501234567"; an all-zero
                // or empty entry becomes "".
                phoneNumber = phoneNumber.replaceFirst("^0*", "");

                // Connectivity is checked before validation, so an offline user sees the network
                // message even when the number is also invalid.
                if (!CommonMethods.isNetworkAvailable(myContext)) {
                    CommonMethods.showMessageBox("",
                            getResources().getString(R.string.id_network_error_message), myContext);
                    return;
                }
                // The code is passed with its "+" prefix, exactly as shown in textCountryCode.
                if (!CommonMethods.isValidPhoneNumber(phoneNumber, textCountryCode.getText().toString())) {
                    CommonMethods.showMessageBox("",
                            getResources().getString(R.string.id_phone_number_error_message), myContext);
                    return;
                }

                addNewMember();
            }
        });
    }

    public void popupForCountryCode() {
        LayoutInflater myLayout = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CountryListPopup countryListPopup = new CountryListPopup(myContext, myLayout);
        countryListPopup.setOnCountrySelectListener(new CountryListPopup.OnCountrySelectListener() {
            @Override
            public void onCountrySelect(Country country) {
                // Same formatting as in init, so a chosen country replaces the default code in the
                // same form.
                textCountryCode.setText("+" + country.csCountryCode.replace("-", ""));
                editPhoneNumber.setEnabled(true);
            }
        });
        countryListPopup.popupForCountryCode();
    }

    public void addNewMember() {
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        // A retry after a token refresh reaches here while the dialog is still up, so the existing
        // dialog is reused rather than stacked.
        if ((progressDialog == null) || (!progressDialog.isShowing())) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because the HTTP call blocks; results return only
                // through responseHandler, never by touching views here.
                HttpAppRequest myHttpRequest = new HttpAppRequest(myContext);

                try {
                    // Built on the worker thread but it reads the phone and code views; their text
                    // is read, not modified.
                    HashMap<String, AppParam> myParams = getAddMemberParams();
                    AppResponse objResponse = myHttpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "add_free_member.json", myParams, true);

                    // Message codes: 1 = success, 0 = failure, -1 = no response
                    if (objResponse != null) {
                        if (objResponse.getStatusCode() == 200) {
                            String dataResponse = objResponse.getContentData();
                            // A body that is not valid JSON throws here and is caught below,
                            // reaching the handler as a failure message.
                            JSONObject jsonObject = new JSONObject(dataResponse);
                            responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                        } else {
                            responseHandler.obtainMessage(0, "Response Code = " + objResponse.getStatusCode()).sendToTarget();
                        }
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (final Exception e) {
                    // Any exception, network or parsing, becomes a code 0 message whose text is
                    // the exception message, which may be null.
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Created as a field initialiser while the activity is constructed, so it is bound to the main
     * looper and handleMessage may update the UI.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                try {
                    JSONObject obj = (JSONObject) msg.obj;
                    // A reply without a "success" key just closes the progress dialog with no
                    // message.
                    if (obj.has("success")) {
                        if (obj.getInt("success") == APIErrorCodes.SUCCESS) {
                            // The member was added; the token is refreshed before the success
                            // dialog is shown, and the dialog stays open until that finishes.
                            resendTokenRequest(false);
                        }else if(obj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN){
                            // An expired token triggers a refresh that then repeats the add
                            // request.
                            resendTokenRequest(true);
                        }else if((obj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE) || (obj.getInt("success") == APIErrorCodes.USER_NOT_FOUND)){
                            progressDialog.dismiss();
                            String message = obj.getString("description");
                            // These two codes clear stored preferences before the message is
                            // shown.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext,message);
                        } else {
                            progressDialog.dismiss();
                            // Other codes show the server's description; without one the dialog
                            // closes silently.
                            if (obj.has("description")) {
                                String error = obj.getString("success");
                                CommonMethods.showMessageBox("", obj.getString("description"), myContext);
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }

            } else if (msg.what == 0) {
                progressDialog.dismiss();
                String errorMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", errorMessage, myContext);
            } else if (msg.what == -1) {
                // No response at all closes the progress dialog without any message.
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Builds the form for the add request, with keys "token" and "phone".
     */
    public HashMap<String, AppParam> getAddMemberParams() {
        HashMap<String, AppParam> params = new HashMap<>();
        AppParam param = new AppParam();
        param.csParam = myPreferences.getToken();
        // The token entry is left out entirely when the stored token is empty.
        if (myPreferences.getToken().length() > 0)
            params.put("token", param);

        // The sent number is the code without "+" followed by the trimmed field without leading
        // zeros, e.g. "+966" and "0501234567" give "966501234567".
        String addMemberPhoneNumberCode = textCountryCode.getText().toString().replace("+", "");
        String addMemberPhoneNumber = editPhoneNumber.getText().toString().trim().replaceFirst("^0*", "");
        String addMemberText = addMemberPhoneNumberCode + addMemberPhoneNumber;
        param = new AppParam();
        param.csParam = addMemberText;
        params.put("phone", param);

        return params;
    }

    /**
     * isRunOnSuccess is true only for the expired-token path, where a refresh must be followed by
     * the original request.
     */
    public void resendTokenRequest(final boolean isRunOnSuccess) {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener(){
            @Override
            public void OnSuccess() {
                if (isRunOnSuccess == true) {
                    // The progress dialog is left open because addNewMember reuses it.
                    addNewMember();
                }else {
                    progressDialog.dismiss();
                    showSuccessMessageBox();
                }
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {
                // Only this code clears preferences and shows the other-device box; every failure
                // still dismisses the progress dialog below.
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);
                }

                // Null and showing checks are needed because the dialog may already be gone when
                // the refresh fails.
                if ((progressDialog != null) && (progressDialog.isShowing())) {
                    progressDialog.dismiss();
                }
            }
        });
        // The refresh is keyed by the phone number saved in preferences, not the number just
        // entered.
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Shown only after a successful add followed by a successful token refresh.
     */
    public void showSuccessMessageBox() {
        try {
            new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle("")
                    .setMessage(getResources().getString(R.string.id_member_added_successfully))
                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // OK is the only path that returns RESULT_OK; back and later both
                            // return RESULT_CANCELED.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch (Exception e) {
            // If the dialog cannot be built or shown, the error is printed and the activity stays
            // open without setting a result.
            e.printStackTrace();

        }
    }

}
