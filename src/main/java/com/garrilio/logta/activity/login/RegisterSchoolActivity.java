/*
 * Collects an institute name, a city and optional notes for a user whose email comes from the
 * launching intent, and sends them with the stored phone and token to the
 * regisgter_organization.json endpoint. Apply validates the two required fields, then
 * registerCompany shows a blocking progress dialog and posts on a worker thread. responseUpHandler
 * receives the result on the main thread. On success it shows a confirmation whose OK button leads
 * to registration or to the home screen, depending on whether a first name is stored; on a server
 * error it shows the server's description.
 */
package com.garrilio.logta.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.BaseActivity;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.databinding.ActivityRegisterSchoolBinding;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSchoolActivity extends BaseActivity {


    /**
     * Set to this in init; the worker thread and the handler use it as their Context.
     */
    RegisterSchoolActivity myContext;
    // UI Controller
    ActivityRegisterSchoolBinding binding;
    MyPreferences myPreferences;
    ProgressDialog progressDialog;
    /**
     * Holds the email extra from the launching intent; init shows it in the email field, whose
     * text becomes member_code.
     */
    String email = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding
        binding = ActivityRegisterSchoolBinding.inflate(getLayoutInflater());
        // Requires extras on the intent, because getExtras returns null when none were added and
        // the next call would then throw.
        Bundle bundle = getIntent().getExtras();
        email = bundle.getString("email");
        View view = binding.getRoot();
        setContentView(view);

        init();
    }

    private void init() {
        myContext = this;
        myPreferences = new MyPreferences(this);
        // Phone and email are shown but locked, so the request sends the stored phone and the
        // passed email rather than anything typed.
        binding.editPhone.setText(myPreferences.getPhoneNumber());
        binding.editPhone.setEnabled(false);
        binding.editEmail.setEnabled(false);
        binding.editEmail.setText(email);
    }

    public void onClick(View view) {
        Log.d(TAG, TAG + " class onClick: clicked_view" + view.getId());

        switch (view.getId()) {
            case R.id.textBack:
                finish();
                break;
            case R.id.textApply:
                addCompanyRegistration();
                break;
        }

    }

    /**
     * Stops at the first blank field, checking name before city, with an alert; notes may be
     * empty.
     */
    private void addCompanyRegistration() {
        if (binding.editCompanyName.getText().toString().trim().length() <= 0) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_provide_institute_name_alert), myContext);
            return;
        }
        if (binding.editHeadOfficeCity.getText().toString().trim().length() <= 0) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_provide_city_alert), myContext);
            return;
        }

        registerCompany();
    }

    /**
     * Posts phone, member_code, org_name, city, notes, org_type and token, and org_type is always
     * the student value. Replies reach responseUpHandler as what 1 with the parsed JSON on HTTP
     * 200. Other statuses send what 0 with text such as "Response Code = 404", and an exception
     * during sending or parsing sends what 0 with its message. A null response sends what -1.
     */
    public void registerCompany() {
        String warning = myContext.getResources().getString(R.string.id_loading);
        // Non-cancelable, so Apply cannot be pressed again until the handler dismisses it.
        progressDialog = ProgressDialog.show(myContext, "", warning, true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        //   Invoke RPC call
        Thread accThread = new Thread(new Runnable() {
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> postDataParams = new HashMap<String, AppParam>();

                    AppParam appParam10 = new AppParam();
                    appParam10.csParam = myPreferences.getPhoneNumber();
                    postDataParams.put("phone", appParam10);

                    AppParam appParam2 = new AppParam();
                    appParam2.csParam = binding.editEmail.getText().toString().trim();
                    postDataParams.put("member_code", appParam2);

                    AppParam appParam1 = new AppParam();
                    appParam1.csParam = binding.editCompanyName.getText().toString().trim();
                    postDataParams.put("org_name", appParam1);

                    AppParam appParam8 = new AppParam();
                    appParam8.csParam = binding.editHeadOfficeCity.getText().toString().trim();
                    postDataParams.put("city", appParam8);

                    AppParam appParam7 = new AppParam();
                    appParam7.csParam = binding.editNotes.getText().toString().trim().trim();
                    postDataParams.put("notes", appParam7);

                    AppParam appParam6 = new AppParam();
                    appParam6.csParam = CommonEnums.UserOrgTypeEnum.getString(CommonEnums.UserOrgTypeEnum.eStudent);
                    postDataParams.put("org_type", appParam6);

                    AppParam appParam3 = new AppParam();
                    appParam3.csParam = myPreferences.getToken();
                    postDataParams.put("token", appParam3);

                    String loginURL = MyApplication.RELEASE_MODE.getBaseURL() + "regisgter_organization.json";
                    AppResponse appResponse = appRequest.postJSONData(loginURL, postDataParams, true);
                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        String result = appResponse.getContentData();
                        Logger.errorLog(result);

                        JSONObject jsonObject = new JSONObject(result);
                        responseUpHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (appResponse != null) {
                        responseUpHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                    } else {
                        responseUpHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String err = e.getMessage();
                    responseUpHandler.obtainMessage(0, err).sendToTarget();
                }
            }
        });
        accThread.start();
    }


    // Handles the organization registration response on the main thread
    Handler responseUpHandler = new Handler() {
        // Dismisses the progress dialog first for every message; what -1 shows nothing else.
        public void handleMessage(android.os.Message message) {
            //   Hide the progress bar
            progressDialog.dismiss();
            if (message.what == 1) {
                try {
                    JSONObject jObject = (JSONObject) message.obj;
                    if (jObject.has("success")) {
                        int statusCode = jObject.getInt("success");
                        // Success shows the contact-you confirmation. Any other code shows the
                        // server's description, or nothing when there is none, and a reply without
                        // success only closes the dialog.
                        if (statusCode == APIErrorCodes.SUCCESS) {
                            showMessageBox(getResources().getString(R.string.id_we_will_contact_you_for_detail_alert));
                        } else {
                            if (jObject.has("description")) {
                                String statusCodeString = jObject.getString("success");
                                String description = jObject.getString("description");

                                CommonMethods.showMessageBox("", description, myContext);
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Raised when success or description cannot be read as the expected type.
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (message.what == 0) {
                String error = (String) message.obj;
                CommonMethods.showMessageBox("", error, myContext);
            }
        }
    };

    /**
     * OK with no stored first name opens registration with an empty code. Otherwise it brings
     * HomeScreen forward, reusing an existing instance and clearing the screens above it, and
     * closes this one. Errors while showing the dialog are printed and ignored.
     */
    public void showMessageBox(String message) {
        try {
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (myPreferences.getFirstName().equals("")) {
                                openRegisterActivity("");
                            } else {
                                Intent intent = new Intent(myContext, HomeScreen.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
