/*
 * Lets a user enter a work or student email or member code, checks it with the server's
 * verify_member endpoint, and routes the user by the reply. A click on Apply or on the
 * how-to-register view calls applyEmailOrCode, which shows a blocking progress dialog and posts
 * the request on a worker thread. The worker hands the outcome to responseUpHandler, which
 * dismisses the dialog and acts on the main thread. On success the returned organization goes
 * either to ActivationActivity or to a message box that leads home or to registration, while some
 * server error codes lead to registerUser instead. The org type read from the launching intent
 * sets the texts shown and which registration screen opens.
 */
package com.garrilio.logta.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Organization;
import com.garrilio.logta.databinding.ActivityRegisterCompanyUserBinding;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonEnums.UserOrgTypeEnum;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCompanyUserActivity extends BaseActivity {
    /**
     * Set to this in init and used as the Context for dialogs, requests and intents, including
     * from the worker thread and the handler.
     */
    RegisterCompanyUserActivity myContext;
    /**
     * Created in applyEmailOrCode before the worker starts, so the dialog exists by the time
     * responseUpHandler dismisses it on a reply.
     */
    ProgressDialog progressDialog;
    // UI Controller
    ActivityRegisterCompanyUserBinding binding;
    MyPreferences myPreferences;
    /**
     * Starts as eEmployee, but onCreate replaces it with the ORG_TYPE extra; it picks the texts in
     * init, the empty-field alert, the type sent to the server and the screen that registerUser
     * opens.
     */
    UserOrgTypeEnum eUserOrgType = UserOrgTypeEnum.eEmployee;
    /**
     * True when the request came from Apply and false when it came from the how-to-register view;
     * responseUpHandler passes error code 40 on to registerUser only when this is false.
     */
    boolean isApplyClick = false;

    /**
     * Stores the org type as a serializable extra under ORG_TYPE, which onCreate reads back.
     */
    public static Intent getActivityIntent(Context context, UserOrgTypeEnum echat) {
        Intent intent = new Intent(context, RegisterCompanyUserActivity.class);
        intent.putExtra(AppConstants.ORG_TYPE, echat);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding
        binding = ActivityRegisterCompanyUserBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Read before init because init uses the type to choose the student texts.
        eUserOrgType = (UserOrgTypeEnum) getIntent().getSerializableExtra(AppConstants.ORG_TYPE);

        init();
    }

    void init() {
        myContext = this;
        myPreferences = new MyPreferences(this);
        // Student mode swaps the title, description, label and hint texts and stops the
        // how-to-register view from taking clicks; other types keep the layout's own texts.
        if (eUserOrgType == UserOrgTypeEnum.eStudent) {
            binding.textTitle.setText(getResources().getString(R.string.id_student));
            binding.textSubTitle.setText(getResources().getString(R.string.id_student_register_des_text) + "\n" + getResources().getString(R.string.id_enter_your_student_email));
            binding.textRegister.setText(getResources().getString(R.string.id_official_email_for_saudi_educational));
            binding.editEmail.setHint(getResources().getString(R.string.id_student_email_or_code));
            binding.viewHowToRegister.setClickable(false);
        }
        // Prefills the field with the email saved in preferences, if one is stored.
        if (!myPreferences.getEmail().equals(""))
            binding.editEmail.setText(myPreferences.getEmail());

    }

    public void onClick(View view) {
        Log.e(TAG, TAG + " class has onClick: id =" + view.getId());
        switch (view.getId()) {
            case R.id.textApply:
                isApplyClick = true;
                if (binding.editEmail.getText().toString().trim().length() > 0)
                    this.applyEmailOrCode(binding.editEmail.getText().toString().replace(" ", "").trim());
                else if (eUserOrgType == UserOrgTypeEnum.eEmployee)
                    CommonMethods.showMessageBox("", this.getString(R.string.id_prvoide_work_email_or_code_alert), myContext);
                else
                    CommonMethods.showMessageBox("", this.getString(R.string.id_enter_your_student_email), myContext);
                break;
            case R.id.viewHowToRegister:
                isApplyClick = false;
                // This path needs a valid email rather than a code; the check runs on the trimmed
                // text, while the request gets the space-stripped text.
                if (CommonMethods.isValidEmail(binding.editEmail.getText().toString().trim()))
                    this.applyEmailOrCode(binding.editEmail.getText().toString().replace(" ", "").trim());
                else
                    CommonMethods.showMessageBox("", getString(R.string.id_email_error), myContext);
                break;
            case R.id.textBack:
                finish();
                break;
        }
    }


    /**
     * Posts type, member_code and the stored token to verify_member.json off the main thread. The
     * result reaches responseUpHandler as what 1 with the parsed JSONObject on HTTP 200, and as
     * what 0 with text such as "Response Code = 500" on any other status. A null response sends
     * what -1 with no object, and an exception during the request or JSON parsing sends what 0
     * with its message.
     */
    public void applyEmailOrCode(final String csEmailCode) {

        String warning = myContext.getResources().getString(R.string.id_loading);
        // Non-cancelable, so the user cannot act again until the handler dismisses it.
        progressDialog = ProgressDialog.show(myContext, "", warning, true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        //   Invoke RPC call
        Thread accThread = new Thread(new Runnable() {
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> postDataParams = new HashMap<>();

                    AppParam appParam1 = new AppParam();
                    appParam1.csParam = CommonEnums.UserOrgTypeEnum.getString(eUserOrgType);
                    postDataParams.put("type", appParam1);

                    AppParam appParam2 = new AppParam();
                    appParam2.csParam = csEmailCode;
                    postDataParams.put("member_code", appParam2);

                    final AppParam appParam3 = new AppParam();
                    appParam3.csParam = myPreferences.getToken();
                    postDataParams.put("token", appParam3);

                    String loginURL = MyApplication.RELEASE_MODE.getBaseURL() + "verify_member.json";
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


    // Handles the verify_member response on the main thread
    Handler responseUpHandler = new Handler() {
        // Dismisses the progress dialog for every message, then shows an alert for what 0 and acts
        // on the JSON for what 1; what -1 gets nothing more.
        public void handleMessage(android.os.Message message) {
            //   Hide the progress bar
            progressDialog.dismiss();
            if (message.what == 1) {
                try {
                    JSONObject jObject = (JSONObject) message.obj;
                    // A reply without success only closes the dialog.
                    if (jObject.has("success")) {
                        int statusCode = jObject.getInt("success");
                        if (statusCode == APIErrorCodes.SUCCESS) {
                            // Defaults to 1, so a reply without must_verify_email goes to
                            // ActivationActivity.
                            int mustEmailMode = 1;
                            if (jObject.has("must_verify_email"))
                                mustEmailMode = jObject.getInt("must_verify_email");
                            //   Get the user profile information
                            JSONObject jData = jObject.getJSONObject("data");
                            // A token in the data replaces the stored one, which later requests
                            // then send.
                            if (jData.has("token")) {
                                String token = jData.getString("token");
                                MyPreferences myPreferences = new MyPreferences(myContext);
                                myPreferences.setToken(token);
                            }

                            Organization organization = new Organization();
                            // Each field read with getString, getBoolean or getInt is required: a
                            // missing key throws JSONException, which is caught below and shown as
                            // a message. show_company_banner falls back to false, and code stays
                            // unset when absent.
                            organization.csID = jData.getString("company_id");
                            organization.titleEN = jData.getString("id_title_en");
                            organization.titleAR = jData.getString("id_title_ar");
                            organization.orgType = jData.getString("org_type");
                            organization.memberCode = jData.getString("member_code");
                            organization.companyLogo = jData.getString("company_logo");
                            organization.appColor = jData.getString("app_color");
                            organization.welcomeMsg = jData.getString("welcome_message");
                            organization.welcomeMsgAR = jData.getString("welcome_message_ar");
                            organization.welcomeMsgEN = jData.getString("welcome_message_en");
                            organization.isEmail = jData.getBoolean("is_email");
                            organization.isCode = jData.getBoolean("is_code");
                            organization.isDiscount = jData.getBoolean("is_discount");
                            organization.showCompanyBanner = jData.optBoolean("show_company_banner", false);
                            organization.discount = jData.getInt("discount");
                            organization.months = jData.getInt("months");

                            if (jData.has("code"))
                                organization.code = jData.getString("code");

                            // With must_verify_email 0, the server's message is shown and its OK
                            // button decides where to go; any other value opens activation for the
                            // organization.
                            if (mustEmailMode == 0) {
                                String msg = jData.getString("message");
                                showMessageBox(organization, msg);
                            } else {
                                Intent intent = ActivationActivity.getActivityIntent(myContext, organization);
                                startActivity(intent);
                            }
                        } else {
                            if (jObject.has("description")) {
                                String statusCodeString = jObject.getString("success");
                                String description = jObject.getString("description");

                                // Codes are compared as strings. A 42 for a student asks whether
                                // to register anyway, a 40 from the how-to-register path opens
                                // registration directly, and any other code just shows the
                                // description. An error reply without description shows nothing.
                                if (statusCodeString.equalsIgnoreCase("42") && eUserOrgType == UserOrgTypeEnum.eStudent)
                                    errorEmailMessage(description);
                                else if (statusCodeString.equalsIgnoreCase("40") && !isApplyClick)
                                    registerUser();
                                else
                                    CommonMethods.showMessageBox("", description, myContext);
                            }
                        }
                    }

                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (message.what == 0) {
                String error = (String) message.obj;
                CommonMethods.showMessageBox("", error, myContext);
            }
        }
    };


    /**
     * OK opens the home screen when a first name is already stored. Otherwise it opens
     * registration, passing the member code only when the organization uses email. Errors while
     * building or showing the dialog are printed and ignored.
     */
    public void showMessageBox(Organization organization, String message) {
        try {
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (myPreferences.getFirstName().length() > 0) {
                                openHomeScreen();
                            } else {
                                if (organization.isEmail)
                                    openRegisterActivity(organization.memberCode);
                                else
                                    openRegisterActivity("");
                            }


                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Change only closes the dialog so the user can edit the field; Yes goes on to registerUser.
     */
    public void errorEmailMessage(String message) {
        try {
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setMessage(message)
                    .setNegativeButton(R.string.id_change, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.id_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            registerUser();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Employees go to RegisterCompanyActivity and every other type to RegisterSchoolActivity, each
     * with the field's untrimmed text under the email extra.
     */
    public void registerUser() {
        if (eUserOrgType == UserOrgTypeEnum.eEmployee) {
            Intent intent = new Intent(this, RegisterCompanyActivity.class);
            intent.putExtra("email", binding.editEmail.getText().toString());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, RegisterSchoolActivity.class);
            intent.putExtra("email", binding.editEmail.getText().toString());
            startActivity(intent);
        }
    }

}
