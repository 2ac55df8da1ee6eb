/*
 * Sends a cash payment request for a purchase passed in by intent, together with the customer's
 * name and phone, the purchase's discounted price, an address and coordinates, and returns
 * RESULT_OK to the caller once the server reports success. onCreate reads the intent extras, then
 * init fills the form from stored preferences and wires the buttons. Confirm validates the form
 * and calls sendInfo, which posts on a background thread and hands the outcome to responseHandler
 * on the thread that built the activity. An expired token leads to resendTokenRequest, which
 * refreshes the token and calls sendInfo again, keeping the shared progress dialog open across the
 * retry.
 */
package com.garrilio.logta.activity.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CashPersonalInfoActivity extends AppCompatActivity {

    ImageView imageBack;
    CashPersonalInfoActivity myContext;

    MyPreferences myPreferences = null;

    Purchase purchase;

    String csAddress = "";
    double latitude = 0.0, longitude = 0.0;

    LinearLayout layoutConfirm;
    EditText editName, editPhoneNumber, editAmount;

    ProgressDialog progressDialog = null;
    /**
     * Built with no Looper argument, so it handles messages on the thread that created the
     * activity. A what of 1 carries the parsed JSONObject, 0 carries an error string and -1 means
     * no response object was returned.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            if (inputMessage.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) inputMessage.obj;
                    if (jsonObject.has("success")) {
                        // The result intent is empty: the caller only learns that the payment
                        // request succeeded.
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();

                            Intent returnIntent = new Intent();
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The dialog is deliberately left open here, and sendInfo reuses it
                            // when the retry starts.
                            resendTokenRequest();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE
                                || jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            // If description is absent, getString throws and the catch below
                            // dismisses the dialog and shows the exception message instead. The
                            // stored session is cleared before the dialog is shown.
                            String csDescription = jsonObject.getString("description");
                            myPreferences.resetPreferences();

                            CommonMethods.showMessageRegisterOtherBox(myContext, csDescription);
                        } else {
                            progressDialog.dismiss();
                            // Without a description the dialog closes and no message is shown.
                            if (jsonObject.has("description")) {
                                String msgType = jsonObject.getString("success");
                                CommonMethods.showMessageBox("", jsonObject.getString("description"), myContext);
                            }
                        }
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (inputMessage.what == 0) {
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String) inputMessage.obj, myContext);
            } else if (inputMessage.what == -1) {
                // no response received
                progressDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_cash_personal_info);

        Intent intent = getIntent();
        if (intent != null) {
            // The purchase extra must be present, because init calls methods on it. Missing
            // coordinates default to 0, and a missing Address leaves csAddress null, which is then
            // sent as the address value.
            purchase = (Purchase) intent.getSerializableExtra("Purchase");
            latitude = intent.getDoubleExtra("latitude", 0);
            longitude = intent.getDoubleExtra("longitude", 0);
            csAddress = intent.getStringExtra("Address");
        }

        init();
    }

    private void init() {
        myContext = this;
        myPreferences = new MyPreferences(myContext);

        imageBack = findViewById(R.id.imageBack);
        editName = findViewById(R.id.editName);
        editPhoneNumber = findViewById(R.id.editPhoneNumber);
        editAmount = findViewById(R.id.editAmount);
        layoutConfirm = findViewById(R.id.layoutConfirm);

        // Empty first and last names give " ", which trims to empty, so the confirm check still
        // reports the name as missing.
        editName.setText(myPreferences.getFirstName() + " " + myPreferences.getLastName());
        editPhoneNumber.setText(myPreferences.getPhoneNumber());
        // The field only displays the price with its currency. The amount sent to the server comes
        // from getDiscountedPriceOnly, not from this text.
        editAmount.setText(purchase.getDiscountedPriceWithCurrency());

        // back button
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        layoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only name and phone are checked, each after trimming. The amount field is never
                // validated.
                if (editName.getText().toString().trim().length() <= 0) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_name_missing), myContext);
                } else if (editPhoneNumber.getText().toString().trim().length() <= 0) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_phone_missing), myContext);
                } else {
                    sendInfo();
                }
            }
        });
    }

    public void sendInfo() {
        // check for network connection
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // display progress dialog
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
                try {
                    // The parameters are built on this worker thread, so the EditText contents are
                    // read off the UI thread.
                    HashMap<String, AppParam> hashMap = updateParams();
                    AppResponse appResponse = null;

                    String csURL = MyApplication.RELEASE_MODE.getBaseURL() + "pay_cash_request.json";
                    appResponse = httpAppRequest.postJSONData(csURL, hashMap, true);

                    // Only status 200 is parsed. Any other status becomes a message such as
                    // "Response Code = 500", and a null response posts -1, which just closes the
                    // dialog. A JSON parse error falls into the catch and is posted as a what 0
                    // message.
                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        String jsonString = appResponse.getContentData();

                        JSONObject obj = new JSONObject(jsonString);
                        responseHandler.obtainMessage(1, obj).sendToTarget();
                    } else {
                        if (appResponse != null) {
                            responseHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                        } else {
                            responseHandler.sendEmptyMessage(-1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String str = e.getMessage();
                    responseHandler.obtainMessage(0, str).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Builds the POST fields from the stored token, the purchase, the form and the intent extras.
     * The token key is added only when the stored token is non-empty, and the coordinates are
     * written with String.valueOf, for example "0.0" when the extras were missing.
     */
    public HashMap<String, AppParam> updateParams() {
        HashMap<String, AppParam> hashMap = new HashMap<String, AppParam>();

        AppParam appParam = new AppParam();
        appParam.csParam = myPreferences.getToken();
        if (myPreferences.getToken().length() > 0)
            hashMap.put("token", appParam);

        appParam = new AppParam();
        appParam.csParam = purchase.getDiscountedPriceOnly();
        hashMap.put("amount", appParam);

        appParam = new AppParam();
        appParam.csParam = editPhoneNumber.getText().toString().trim();
        hashMap.put("phone", appParam);

        appParam = new AppParam();
        appParam.csParam = editName.getText().toString().trim();
        hashMap.put("name", appParam);

        appParam = new AppParam();
        appParam.csParam = csAddress;
        hashMap.put("address", appParam);

        appParam = new AppParam();
        appParam.csParam = String.valueOf(latitude);
        hashMap.put("lat", appParam);

        appParam = new AppParam();
        appParam.csParam = String.valueOf(longitude);
        hashMap.put("long", appParam);

        appParam = new AppParam();
        // The purchase's csId is sent under the key membership.
        appParam.csParam = purchase.csId;
        hashMap.put("membership", appParam);

        return hashMap;
    }

    /**
     * The refresh request is keyed on the stored phone number. On success, the whole of sendInfo
     * runs again, including the network check and a rebuild of the parameters with the refreshed
     * token.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                sendInfo();
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {

                // Only REGISTER_OTHER_DEVICE clears the preferences and shows a message. Any other
                // failure just closes the dialog without telling the user.
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }
}
