/*
 * Lets a signed-in user request registration of a company. It shows the stored phone number and
 * the email passed in the intent as read-only fields, checks that the company name, employee count
 * and head office city are filled, and posts them with notes, an employee org type and the stored
 * token. registerCompany sends the request on a worker thread and reports through
 * responseUpHandler on the main thread. On success a confirmation box appears, and its OK button
 * leads either to openRegisterActivity, when no first name is stored yet, or to the home screen.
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
import com.garrilio.logta.databinding.ActivityRegisterCompanyBinding;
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

public class RegisterCompanyActivity extends BaseActivity {

    ActivityRegisterCompanyBinding binding;
    RegisterCompanyActivity myContext;
    private MyPreferences myPreferences;
    String email = "";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterCompanyBinding.inflate(getLayoutInflater());


        // The email is read before init runs so that init can put it into the field.
        email = getIntent().getExtras().getString("email");
        setContentView(binding.getRoot());
        init();
    }

    private void init()
    {

        myContext = this;
        myPreferences = new MyPreferences(this);

        binding.editPhone.setText(myPreferences.getPhoneNumber());

        binding.editEmail.setText(email);

        // Both fields are disabled because the phone number comes from preferences and the email
        // from the intent, so the user cannot edit them here.
        binding.editPhone.setEnabled(false);
        binding.editEmail.setEnabled(false);
    }

    /**
     * Dispatches by view id: textApply validates and submits the form, and textBack closes this
     * screen.
     */
    public void onClick(View clickedView) {

        Log.d(TAG, TAG + " class onClick: clicked_view" + clickedView.getId());

        switch (clickedView.getId()) {

            case R.id.textApply:
                addCompanyRegistration();
                break;
            case  R.id.textBack:
                finish();
                break;

        }
    }

    private void addCompanyRegistration() {

        // Checks run in order and the first empty field shows its message and stops. Notes are
        // optional.
        if(binding.editCompanyName.getText().toString().trim().length() <= 0)
        {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_prvoide_company_name_alert), myContext);
        }
        else if(binding.editNumberEmployees.getText().toString().trim().length() <= 0 )
        {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_prvoide_number_employees_alert), myContext);
        }
        else if(binding.editHeadOfficeCity.getText().toString().trim().length() <= 0 )
        {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_provide_city_alert), myContext);
        }
        else {
            registerCompany();
        }

    }

//================== API call ==========================================

    //=========== send register request =============

    public void registerCompany()
    {
        String message = myContext.getResources().getString(R.string.id_loading);

        // A modal, non-cancelable progress dialog blocks further taps until responseUpHandler
        // dismisses it.
        progressDialog= ProgressDialog.show(myContext, "", message, true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest mHttpRequest = new HttpAppRequest(myContext);
                try
                {
                    HashMap<String, AppParam> httpParams = new HashMap<String, AppParam>();

                    AppParam mAppParam = new AppParam();
                    // The phone number is taken from preferences, not from the disabled field.
                    mAppParam.csParam = myPreferences.getPhoneNumber();
                    httpParams.put("phone", mAppParam);

                    AppParam mAppParam1 = new AppParam();
                    mAppParam1.csParam = binding.editCompanyName.getText().toString().trim();
                    httpParams.put("org_name", mAppParam1);

                    AppParam mAppParam2 = new AppParam();
                    mAppParam2.csParam = binding.editHeadOfficeCity.getText().toString().trim();
                    httpParams.put("city", mAppParam2);

                    AppParam mAppParam3 = new AppParam();
                    String csNumber = binding.editNumberEmployees.getText().toString().trim();
                    mAppParam3.csParam = csNumber;
                    httpParams.put("employees", mAppParam3);

                    AppParam mAppParam4 = new AppParam();
                    mAppParam4.csParam = binding.editNotes.getText().toString().trim().trim();
                    httpParams.put("notes", mAppParam4);

                    AppParam mAppParam5 = new AppParam();
                    // The org type is always the employee value of the enum.
                    mAppParam5.csParam = CommonEnums.UserOrgTypeEnum.getString(CommonEnums.UserOrgTypeEnum.eEmployee);
                    httpParams.put("org_type", mAppParam5);

                    AppParam mAppParam6 = new AppParam();
                    mAppParam6.csParam = myPreferences.getToken();
                    httpParams.put("token", mAppParam6);

                    AppResponse mAppResponse = mHttpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "regisgter_organization.json", httpParams, true);
                    // Status 200 sends the parsed body as what=1, another status sends what=0 with
                    // text such as "Response Code = 500", and no response sends what=-1.
                    if(mAppResponse != null && mAppResponse.getStatusCode() == 200)
                    {

                        String content_data = mAppResponse.getContentData();
                        Logger.errorLog(content_data);

                        // An unparsable body throws and is reported through the catch as what=0
                        // with the exception message.
                        JSONObject object = new JSONObject(content_data);
                        responseUpHandler.obtainMessage(1, object).sendToTarget();

                    }else if(mAppResponse != null)
                    {
                        responseUpHandler.obtainMessage(0, "Response Code = " + mAppResponse.getStatusCode()).sendToTarget();
                    }
                    else
                    {
                        responseUpHandler.sendEmptyMessage(-1);
                    }

                }catch (Exception e)
                {
                    e.printStackTrace();
                    String error_message = e.getMessage();
                    responseUpHandler.obtainMessage(0,error_message).sendToTarget();
                }
            }
        }).start();

    }

    Handler responseUpHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Dismissed first for every message. For what=-1 nothing else is shown.
            progressDialog.dismiss();
            if(msg.what == 1)
            {
                try {

                    JSONObject response_object = (JSONObject)msg.obj;
                    if(response_object.has("success"))
                    {
                        int api_code = response_object.getInt("success");
                        if(api_code == APIErrorCodes.SUCCESS)
                        {
                            // Uses this class's own showMessageBox, whose OK button continues
                            // navigation, rather than the shared one.
                            showMessageBox(myContext.getResources().getString(R.string.id_we_will_contact_you_for_detail_alert));

                        }
                        else
                        if(response_object.has("description"))
                        {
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

    /**
     * The OK button drives navigation after a successful request. Any exception while building or
     * showing the dialog is caught and printed, so the screen stays open.
     */
    public void showMessageBox( String message){
        try {

            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                    new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty stored first name means the user profile has not been
                            // filled in yet, so openRegisterActivity is called with an empty
                            // string.
                            if (myPreferences.getFirstName().equals("")) {
                                openRegisterActivity("");
                            } else {
                                    Intent intent = new Intent(myContext, HomeScreen.class);
                                    // Otherwise the home screen is brought to the front with
                                    // clear-top and single-top, and this activity finishes.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
