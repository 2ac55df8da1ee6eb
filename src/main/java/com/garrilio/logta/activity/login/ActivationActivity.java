/*
 * Shows the activation-code screen for an Organization passed in the launching Intent and sends
 * the entered code to the server. init fills the texts from the organization and the saved app
 * language. For email activation it also starts a 60-second countdown in
 * updateRemainingTimeScheduler that unlocks a resend link calling resendEmailCode. resendEmailCode
 * and verifyMembership each post form parameters from a background Thread and hand the outcome to
 * a main-thread Handler as what 1 (parsed JSON), 0 (error text) or -1 (no response); each shows
 * progressDialog and its handler dismisses it. A successful membership reply ends in
 * showMessageBox, whose OK button leads to the home or registration screen.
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
import com.garrilio.logta.databinding.ActivityCompanyUserActivationBinding;
import com.garrilio.logta.network.retrofit.APIService;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationActivity extends BaseActivity {

    private ActivityCompanyUserActivationBinding binding;
    private MyPreferences myPreferences;
    private Organization organization;
    private APIService apiService;
    /**
     * Each request shows this dialog as modal and non-cancelable, and both response handlers
     * dismiss it first, so the user cannot act while a call is in flight.
     */
    ProgressDialog progressDialog;
    ActivationActivity myContext;
    Timer timerRemainingTime;
    TimerTask timerRemainingTimeTask;
    /**
     * MAX_TIME is the countdown length in seconds; nSeconds holds the seconds left and is reset to
     * MAX_TIME each time the countdown is rescheduled.
     */
    final int MAX_TIME = 60;
    int nSeconds = MAX_TIME;

    /**
     * Stores the Organization under the "organization" key, which onCreate reads back with
     * getSerializableExtra, so both sides must use the same key.
     */
    public static Intent getActivityIntent(Context context,Organization org) {
        Intent intent=new Intent(context,ActivationActivity.class);
        intent.putExtra("organization",org);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityCompanyUserActivationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // init reads fields of organization without a null check, so the screen must be started
        // with this extra, for example through getActivityIntent.
        organization=(Organization) getIntent().getSerializableExtra("organization");
        Log.e("Why",organization.toString());
        init();
    }

    private void init() {
        myContext = this;
        myPreferences = new MyPreferences(this);
        // The banner is shown only when showCompanyBanner is set; the welcome text uses the AR
        // field when the saved language is "ar" (any case) and the EN field otherwise.
        if(organization.showCompanyBanner)
        {
            binding.companyUserView.setVisibility(View.VISIBLE);
            CommonMethods.showImageCenterCrop(mContext,organization.companyLogo,binding.comanyLogoImage);
            if(myPreferences.getAppLanguage().equalsIgnoreCase("ar"))
            {
                binding.textWelcome.setText(organization.welcomeMsgAR);
            }else
            {
                binding.textWelcome.setText(organization.welcomeMsgEN);
            }

        }
        else binding.companyUserView.setVisibility(View.GONE);

        if(myPreferences.getAppLanguage().equalsIgnoreCase("ar"))
        {
            binding.textSubtitle.setText(organization.titleAR);
        }
        else{
            binding.textSubtitle.setText(organization.titleEN);
        }
        // For email activation, a string resource replaces the subtitle set just above. Employees
        // get the work-email text; other org types get the student-email text with
        // organization.months filled in, so months 6 inserts "6".
        if(organization.isEmail)
        {
            updateRemainingTimeScheduler();
            binding.textResendOTP.setVisibility(View.VISIBLE);
            if(organization.getOrgType() == CommonEnums.UserOrgTypeEnum.eEmployee)
                binding.textSubtitle.setText(getResources().getString(R.string.id_enter_activation_code_send_to_your_work_email));
            else{
                String strText=String.format(getResources().getString(R.string.id_enter_activation_code_send_to_your_student_email),String.valueOf(organization.months));
                binding.textSubtitle.setText(strText);
            }
        }else
        {
            // Non-email codes get a four-character hint, and the resend link and title are hidden
            // because no countdown is started for them.
            binding.editCode.setHint("xxxx");
            binding.textResendOTP.setVisibility(View.GONE);
            binding.textActivateTitle.setVisibility(View.GONE);
        }
        // Skip is hidden once a first name is saved.
        if(!myPreferences.getFirstName().equalsIgnoreCase(""))
            binding.textSkip.setVisibility(View.GONE);

        setActivationCode(organization.code);
    }

    /**
     * Shows the code only in the eBeta release mode. The visibility test reads the code in the
     * organization field while the text uses the code argument, so after a resend the new code
     * appears only if the original code was non-empty.
     */
    private void setActivationCode(String code) {
        if(MyApplication.RELEASE_MODE == CommonEnums.ReleaseMode.eBeta && !organization.code.equalsIgnoreCase("")){
            binding.activationCodeTextView.setVisibility(View.VISIBLE);
            binding.activationCodeTextView.setText("Your activation code is "+code);
        }
    }

    /**
     * Restarts the resend countdown: it cancels any earlier Timer so only one ticks, resets
     * nSeconds and runs the task every 1000 ms with no initial delay. Each tick hops to the UI
     * thread because views may only be changed there.
     */
    public void updateRemainingTimeScheduler() {
        if(timerRemainingTime != null)
            timerRemainingTime.cancel();
        nSeconds = MAX_TIME;
        timerRemainingTime = new Timer();
        timerRemainingTimeTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nSeconds--;
                        // The first tick runs at once, so the label first reads 0:59 with its
                        // listener cleared; after 59 more ticks nSeconds reaches 0 and the else
                        // branch turns the label into a clickable resend link.
                        if(nSeconds>0) {
                            binding.textResendOTP.setText(getDurationBreakdown(nSeconds));
                            binding.textResendOTP.setOnClickListener(null);
                        }
                        else{
                            // Clamps the counter to zero and stops the timer, so the resend link
                            // set below stays in place.
                            nSeconds=0;
                            if(timerRemainingTime != null)
                                timerRemainingTime.cancel();
                            binding.textResendOTP.setEnabled(true);
                            binding.textResendOTP.setTextColor(CommonMethods.getAppColor(android.R.color.black,myContext));
                            binding.textResendOTP.setText(getResources().getString(R.string.id_resend_activation_code));
                            binding.textResendOTP.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("Why","Resending activation code");
                                    resendEmailCode(organization.memberCode);
                                }
                            });
                        }
                    }
                });
            }
        };
        timerRemainingTime.schedule(timerRemainingTimeTask,0,1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops ticks from updating views of a destroyed activity.
        if(timerRemainingTime != null)
            timerRemainingTime.cancel();
        super.onDestroy();
    }

    /**
     * Asks the server to resend a code for strCSCODE by posting type (the org type as text),
     * member_code and token to verify_member.json off the main thread. A 200 reply is parsed as
     * JSON and sent as what 1. Any other status sends what 0 with text such as "Response Code =
     * 500", and a null response sends -1. Any exception, including a JSON parse failure, sends
     * what 0 with its message.
     */
    public void resendEmailCode(String strCSCODE) {
        String strLoading = myContext.getResources().getString(R.string.id_loading);
        progressDialog = ProgressDialog.show(myContext, "", strLoading, true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    AppResponse appResponse;
                    HashMap<String, AppParam> params = new HashMap<String, AppParam>();
                    AppParam appParam = new AppParam();
                    appParam.csParam = CommonEnums.UserOrgTypeEnum.getString(organization.getOrgType());
                    params.put("type", appParam);

                    appParam = new AppParam();
                    appParam.csParam = strCSCODE;
                    params.put("member_code", appParam);

                    appParam = new AppParam();
                    appParam.csParam = myPreferences.getToken();
                    params.put("token", appParam);

                    boolean useHeader = true;
                    appResponse = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "verify_member.json", params, useHeader);
                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        String contentType = appResponse.getContentData();
                        Logger.errorLog(contentType);
                        JSONObject contentJsonData = new JSONObject(contentType);
                        verifyMemberResponseHandler.obtainMessage(1, contentJsonData).sendToTarget();
                    } else if (appResponse != null) {
                        verifyMemberResponseHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                    } else
                    {
                        verifyMemberResponseHandler.sendEmptyMessage(-1);
                        binding.progressBarOnActivationScreen.setVisibility(View.GONE);
                        binding.textResendOTP.setVisibility(View.VISIBLE);
                    }

                }catch(Exception e) {
                    e.printStackTrace();
                    String strMessage = e.getMessage();
                    verifyMemberResponseHandler.obtainMessage(0, strMessage).sendToTarget();
                    binding.progressBarOnActivationScreen.setVisibility(View.GONE);
                    binding.textResendOTP.setVisibility(View.VISIBLE);
                }
            }
        });
        thread.start();
    }

    /**
     * This Handler is created during construction on the main thread, so the no-argument
     * constructor binds it to the main looper. It dismisses the dialog first, and for what -1 that
     * is all it does. A reply without "success" shows nothing, and a missing "data" or a
     * non-integer "success" shows the JSONException message.
     */
    Handler verifyMemberResponseHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        int success = jsonObject.getInt("success");
                        if (success == APIErrorCodes.SUCCESS) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            // This local Organization only carries the new code to
                            // setActivationCode; the field keeps its original values.
                            Organization organization=new Organization();
                            organization.code=jsonData.optString("code");
                            setActivationCode(organization.code);
                            // Restarting the countdown disables resending again for another minute
                            // after each successful resend.
                            updateRemainingTimeScheduler();
                            CommonMethods.showMessageBox("", getResources().getString(R.string.id_resend_success_alert_text),myContext);
                        }
                        else if (jsonObject.has("description")) {
                            jsonObject.getString("success");
                            String description = jsonObject.getString("description");
                            CommonMethods.showMessageBox("", description,myContext);
                        }
                    }
                } catch (JSONException e) {
                    String msg1 = e.getMessage();
                    CommonMethods.showMessageBox("", msg1,myContext);
                }
            }else if (msg.what == 0) {
                String msg1 = (String) msg.obj;
                CommonMethods.showMessageBox("", msg1,myContext);
            }
        }
    };



    /**
     * Despite the parameter name, this takes seconds and builds the resend text plus m:ss. For
     * example, 75 becomes 75000 ms, which is 1 minute with 15000 ms left, giving "… 1:15". An
     * input of 5 gives "… 0:05" through the zero-padding branch. Negative input throws
     * IllegalArgumentException.
     */
    public String getDurationBreakdown(long millis)
    {
        millis=millis*1000;
        if(millis < 0)
        {
            throw new IllegalArgumentException("Duration must be greater than zero!");
        }

        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        if(seconds>=10)
            return getResources().getString(R.string.id_resend_activation_code)+" "+minutes+":"+seconds;
        else
            return getResources().getString(R.string.id_resend_activation_code)+" "+minutes+":0"+seconds;

    }

    /**
     * Dispatches clicks by view id.
     */
    public void onClick(View v) {
        Log.d(TAG, TAG + " class onClick: clicked_view" + v.getId());
        switch(v.getId()) {

            // Skip opens home when a first name is saved. Otherwise it explains that membership
            // can be completed later, and showMessageBox's OK then opens registration.
            case R.id.textSkip:
                if(myPreferences.getFirstName().length()>0)
                    openHomeScreen();
                else {
                    String message = getResources().getString(R.string.id_you_can_complate_membership_later);
                    showMessageBox(message);
                }
                break;
            case R.id.havingProblemView:
                CommonMethods.openWhatsapp(mContext,myPreferences.getWhatsappNumber());
                // falls through: the screen is closed after opening WhatsApp
            case R.id.textBack:
                super.onBackPressed();
                break;
            // The trimmed code is sent only when non-empty; empty input is ignored without a
            // message.
            case R.id.textApply:
                if(binding.editCode.getText().toString().trim().length()>0)
                    verifyMembership(binding.editCode.getText().toString().trim());
                break;

        }
    }

    /**
     * Posts type "1" for email codes and "2" otherwise, plus code, company_id, member_code,
     * org_type and token, to apply_membership.json. It uses the same what 1/0/-1 convention as
     * resendEmailCode, answered by responseUpHandler.
     */
    public void verifyMembership(String strCSCODE) {
        String strLoading = myContext.getResources().getString(R.string.id_loading);
        progressDialog = ProgressDialog.show(myContext, "", strLoading, true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    AppResponse appResponse;
                    HashMap<String, AppParam> params = new HashMap<String, AppParam>();
                    AppParam appParam = new AppParam();
                    appParam.csParam = organization.isEmail?"1":"2";
                    params.put("type", appParam);

                    appParam = new AppParam();
                    appParam.csParam = strCSCODE;
                    params.put("code", appParam);

                    appParam = new AppParam();
                    appParam.csParam = organization.csID;
                    params.put("company_id", appParam);

                    appParam = new AppParam();
                    appParam.csParam = organization.memberCode;
                    params.put("member_code", appParam);

                    appParam = new AppParam();
                    appParam.csParam = organization.orgType;
                    params.put("org_type", appParam);

                    appParam = new AppParam();
                    appParam.csParam = myPreferences.getToken();
                    params.put("token", appParam);

                    boolean useHeader = true;
                    appResponse = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "apply_membership.json", params, useHeader);
                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        String contentType = appResponse.getContentData();
                        Logger.debugLog(contentType);
                        JSONObject contentJsonData = new JSONObject(contentType);
                        responseUpHandler.obtainMessage(1, contentJsonData).sendToTarget();
                    } else if (appResponse != null) {
                        responseUpHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                    } else {
                        responseUpHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String strMessage = e.getMessage();
                    responseUpHandler.obtainMessage(0, strMessage).sendToTarget();
                }
            }
        });
        thread.start();
    }
    /**
     * On success it shows data.message through showMessageBox, so OK continues navigation. A
     * failure with a description shows it in a plain box that leaves the user on this screen.
     */
    Handler responseUpHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();

            if (msg.what == 1) {
                try {
                    JSONObject contentJsonData = (JSONObject) msg.obj;
                    if (contentJsonData.has("success")) {
                        int success = contentJsonData.getInt("success");
                        if (success == APIErrorCodes.SUCCESS) {
                            JSONObject jsonData=contentJsonData.getJSONObject("data");
                            String message=jsonData.getString("message");
                            showMessageBox( message);
                        }
                        else if (contentJsonData.has("description")) {
                            contentJsonData.getString("success");
                            String description = contentJsonData.getString("description");
                            CommonMethods.showMessageBox("", description,myContext);
                        }
                    }
                } catch (JSONException e) {
                    String msg1 = e.getMessage();
                    CommonMethods.showMessageBox("", msg1,myContext);
                }
            }
            else if (msg.what == 0) {
                String msg1 = (String) msg.obj;
                CommonMethods.showMessageBox("", msg1,myContext);
            }
        }
    };

    /**
     * Shows msgStr with an OK button that continues the flow. With a saved first name it opens
     * home; otherwise it opens registration, passing organization.memberCode for email activation
     * and an empty string otherwise. Exceptions while building or showing the dialog are printed
     * and otherwise ignored.
     */
    public void showMessageBox( String msgStr) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog));
            builder.setMessage(msgStr).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if(myPreferences.getFirstName().length()>0)
                        openHomeScreen();
                    else
                    {
                        if (organization.isEmail) {
                            openRegisterActivity(organization.memberCode);
                        } else
                            openRegisterActivity("");
                    }
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
