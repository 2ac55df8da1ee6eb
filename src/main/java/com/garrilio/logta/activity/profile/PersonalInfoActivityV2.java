/*
 * Shows and edits the signed-in user's personal details: name, phone, email, date of birth,
 * gender, update channels (email and WhatsApp) and the push setting. init wires the views and
 * calls getPersonalInfo, whose background thread posts the server's JSON reply to responseHandler,
 * which fills the fields on the main thread. Saving follows the same thread-then-Handler path:
 * savePersonalInfo sends the map built by getSaveParams, and saveResponseHandler hands the updated
 * UserInfo back to the caller through setResult. Toggling the switch calls savePushInfo, and a
 * country picker loads its list lazily. The requests share one progressDialog, and apiCallEnum
 * records which call to repeat when resendTokenRequest refreshes an expired token.
 */
package com.garrilio.logta.activity.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.BaseActivity;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Country;
import com.garrilio.logta.classes.UserInfo;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves all views registered in init, dispatching on the view id.
 */
public class PersonalInfoActivityV2 extends BaseActivity implements View.OnClickListener {

    private ImageView imageBack,imageWhatsApp,imageEmail;
    private EditText editPhoneNumber, editFirstName, editLastName, editEmail;
    private TextView textMale, textFemale,textUpdate;
    private Switch switchPush;
    private LinearLayout emailLayout, whatsAppLayout;
    /**
     * Created in init from mContext; supplies the token for every request and receives the saved
     * names and email.
     */
    private MyPreferences myPreferences = null;
    /**
     * Empty until countryListHandler fills it; its size decides whether a country tap shows the
     * picker at once or fetches first.
     */
    private ArrayList<Country> countryArrayList = null;
    /**
     * Set by the residence and nationality taps before the picker opens; the adapter reads it to
     * choose which name to show, and the picker reads it to choose which Country field to fill.
     */
    private boolean isNationality = true;

    /**
     * Read from the "userInfo" extra in onCreate; saveResponseHandler writes the new names and
     * date of birth into it and returns it under the same key.
     */
    private UserInfo userInfo = null;

    /**
     * Shared by all four request methods; each one reuses a dialog that is already showing instead
     * of opening a second one, and the handlers or resendTokenRequest dismiss it.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Seconds since the epoch when set by the picker (milliseconds divided by 1000); otherwise the
     * server's "dob" value stored as received, or 0 if neither has happened.
     */
    private long nDateOfBirth = 0;
    private Country residenceCountry = null;
    private Country nationalityCountry = null;
    /**
     * Starts at eNone, so changeGender highlights neither option until the server reply or a tap
     * sets a gender.
     */
    CommonEnums.GenderEnum eGender = CommonEnums.GenderEnum.eNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the language update is applied before the layout's text
        // is inflated.
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_peronal_info_v2);

        // get intent for user information
        Intent intent = getIntent();
        if (intent != null) {
            // Read before init, so userInfo is in place before any save reply can arrive.
            userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
        }
        init();
    }

    void init() {
        // mContext has to be set first: MyPreferences, the dialogs and every request below use it.
        mContext = this;
        myPreferences = new MyPreferences(mContext);
        imageBack = findViewById(R.id.imageBack);
        imageWhatsApp = findViewById(R.id.imageWhatsApp);
        imageEmail = findViewById(R.id.imageEmail);
        editPhoneNumber = findViewById(R.id.editPhoneNumber);
        editFirstName = findViewById(R.id.editFirstName);
        editLastName = findViewById(R.id.editLastName);
        editEmail = findViewById(R.id.editEmail);
        textMale = findViewById(R.id.textMale);
        textFemale = findViewById(R.id.textFemale);
        textUpdate = findViewById(R.id.textUpdate);

        emailLayout = findViewById(R.id.emailLayout);
        whatsAppLayout = findViewById(R.id.whatsAppLayout);
        switchPush = findViewById(R.id.switchPush);
        // Set before the listener is attached further down, so this initial check triggers no
        // set_push request.
        switchPush.setChecked(true);

        imageBack.setOnClickListener(this);
        textUpdate.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        whatsAppLayout.setOnClickListener(this);
        // Created before any click can reach the size() checks in onClick.
        countryArrayList = new ArrayList<Country>();
        // The reply is delivered through the main thread's message queue, so it is handled after
        // init returns and the push listener below is already attached when responseHandler calls
        // setChecked.
        getPersonalInfo();

        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button,
                                         boolean isChecked) {
                // isPushEnable is updated before savePushInfo runs; getPushParams reads the switch
                // itself, so the value sent is the state after the toggle.
                if (isChecked != isPushEnable) {
                    isPushEnable = isChecked;
                    savePushInfo();
                }

            }

        });
    }

    @Override
    public void onClick(View v) {
        // Runs before dispatch, so the keyboard closes on every handled click, including ones that
        // only show an error box.
        CommonMethods.hideSoftKeyboard(this);
        int id = v.getId();
        Log.d(TAG, TAG + " onClick: clicked view = " + id);

        switch (id) {
            case R.id.imageBack: case R.id.textBack:
                // Leaves without calling setResult, so the caller receives the default cancelled
                // result and no UserInfo.
                super.onBackPressed();
                break;
            case R.id.textUpdate: case R.id.textApply:

                // Checks run in order (first name, last name, then email only while the email
                // channel is on), and the first failure shows its message and stops; for example a
                // first name of three spaces trims to length 0 and no request is sent.
                if (editFirstName.getText().toString().trim().length() <= 0) {
                    CommonMethods.showMessageBox("", getString(R.string.id_first_name_error_message), mContext);
                    return;
                } else if (editLastName.getText().toString().trim().length() <= 0) {
                    CommonMethods.showMessageBox("", getString(R.string.id_last_name_error_message), mContext);
                    return;
                } else if (isEmail && (editEmail.getText().toString().trim().length() <= 0
                        || (!CommonMethods.isValidEmail(editEmail.getText().toString().trim()) && isEmail))) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_email_error), mContext);
                    return;
                }
                // Reached only when every check above passed.
                savePersonalInfo();
                break;
            case R.id.textMale:
                eGender = CommonEnums.GenderEnum.eMale;
                changeGender();
                break;
            case R.id.textFemale:
                eGender = CommonEnums.GenderEnum.eFemale;
                changeGender();
                break;
            case R.id.textDateOfBirth:
                openDatePickerDialog();
                break;
            case R.id.textResidence:
                // Must be set before popupForCountryName or getCountryList, because both the
                // adapter and the selection callback read it later.
                isNationality = false;
                if (countryArrayList.size() > 0) {
                    // The list is already loaded, so the picker opens without another request.
                    popupForCountryName();
                } else {
                    // load the list first, the popup is shown afterwards
                    getCountryList();
                }
                break;
            case R.id.textNationality:

                // Same flow as residence, but the picker shows and stores nationality.
                isNationality = true;
                if (countryArrayList.size() > 0) {
                    popupForCountryName();
                } else {
                    // load the list first, the popup is shown afterwards
                    getCountryList();
                }
                break;
            case R.id.emailLayout:
                // Turning email on requires a valid address in the field; for example with email
                // off and the field holding "abc" the error box appears and the flag stays false.
                // When email is already on, this check is skipped.
                if (!isEmail && !CommonMethods.isValidEmail(editEmail.getText().toString())) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_email_empty_error), mContext);
                    return;
                }
                // Turning a channel off goes through the confirmation in showWhatsNewMessage,
                // while turning it on flips the flag and redraws at once.
                if(isEmail){
                    showWhatsNewMessage(true);
                }
                else {
                    isEmail = !isEmail;
                    updateCheckBox();
                }
                break;
            case R.id.whatsAppLayout:
                // Same on/off flow as email, with no address check.
                if(isWhatsApp){
                    showWhatsNewMessage(false);
                }
                else {
                    isWhatsApp = !isWhatsApp;
                    updateCheckBox();
                }
                break;
        }

    }

    /**
     * Only eMale highlights the male option and only eFemale the female option. Every other
     * value, eNone included, highlights neither.
     */
    private void changeGender() {

        // The selected option gets the gray_text background with white text and the other gets a
        // transparent background with gray text; only the visuals change here, while eGender
        // itself is what getSaveParams sends.
        if (eGender == CommonEnums.GenderEnum.eMale) {
            textMale.setBackgroundColor(CommonMethods.getAppColor(R.color.gray_text,this));
            textFemale.setBackgroundColor(CommonMethods.getAppColor(android.R.color.transparent,this));
            textMale.setTextColor(CommonMethods.getAppColor(android.R.color.white,this));
            textFemale.setTextColor(CommonMethods.getAppColor(R.color.gray_text,this));

        } else if (eGender == CommonEnums.GenderEnum.eFemale) {
            textMale.setBackgroundColor(CommonMethods.getAppColor(android.R.color.transparent,this));
            textFemale.setBackgroundColor(CommonMethods.getAppColor(R.color.gray_text,this));
            textFemale.setTextColor(CommonMethods.getAppColor(android.R.color.white,this));
            textMale.setTextColor(CommonMethods.getAppColor(R.color.gray_text,this));
        } else {
            textMale.setBackgroundColor(CommonMethods.getAppColor(android.R.color.transparent,this));
            textFemale.setBackgroundColor(CommonMethods.getAppColor(android.R.color.transparent,this));
            textFemale.setTextColor(CommonMethods.getAppColor(R.color.gray_text,this));
            textMale.setTextColor(CommonMethods.getAppColor(R.color.gray_text,this));
        }

    }

    //date picker
    public void openDatePickerDialog() {
        // The picker opens on today's date, not on the stored nDateOfBirth; cancelling it leaves
        // nDateOfBirth unchanged.
        final Calendar calendar = Calendar.getInstance();
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        int mMonth = calendar.get(Calendar.MONTH);
        int mYear = calendar.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Only day, month and year are replaced, so the calendar keeps the time of
                        // day at which the dialog was opened; the integer division then drops the
                        // milliseconds, e.g. 1234567890123 ms gives nDateOfBirth = 1234567890.
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.YEAR, year);

                        // convert Date to timestamp
                        nDateOfBirth = calendar.getTimeInMillis() / 1000;

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Row adapter over the shared country list; each row shows either the nationality or the
     * country name, chosen by the outer isNationality at the moment the row is drawn.
     */
    public class CountryListArrayAdapter extends
            ArrayAdapter<Country> {
        private final Activity context;
        /**
         * The same list object that the base ArrayAdapter was given, so getItem and
         * list.get(position) refer to the same Country.
         */
        private final ArrayList<Country> list;

        public CountryListArrayAdapter(Activity context,
                                       ArrayList<Country> list) {
            super(context, R.layout.cell_country, list);
            this.context = context;
            this.list = list;
        }

        class ViewHolder {
            protected TextView textCountryName;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView = null;
            // A new row is inflated only when no recycled view is supplied; its TextView is cached
            // in a ViewHolder stored as the view's tag, so a recycled row skips findViewById.
            if (view == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                rowView = inflater.inflate(R.layout.cell_country, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.textCountryName = (TextView) rowView
                        .findViewById(R.id.textCountryName);

                rowView.setTag(viewHolder);
            } else
                rowView = view;
            ViewHolder holder = (ViewHolder) rowView.getTag();
            // Checked on every bind, so one adapter class serves both pickers with no separate
            // lists.
            if (isNationality)

                holder.textCountryName.setText(list.get(position).csNationality);
            else
                holder.textCountryName.setText(list.get(position).csCountryName);
            return rowView;
        }
    }

    // popup for country name
    public void popupForCountryName() {

        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Wraps countryArrayList directly; a later reload clears and refills this same list.
        final CountryListArrayAdapter arrayAdapter = new CountryListArrayAdapter(
                this, countryArrayList);

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position; the Country is stored in the field chosen by
                // isNationality at tap time, and no view text is updated here.
                Country country = arrayAdapter.getItem(which);
                if (isNationality) {
                    nationalityCountry = country;
                } else {
                    residenceCountry = country;
                }

                dialog.dismiss();
            }
        });

        builder.show();
    }


    /**
     * isTypeEmail true targets the email channel, false the WhatsApp one. The positive button only
     * closes the dialog, leaving the channel on; the negative button clears the chosen flag and
     * redraws both icons.
     */
    private void showWhatsNewMessage(final boolean isTypeEmail){
        new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                .setTitle(getResources().getString(R.string.id_are_you_sure))
                .setMessage(getResources().getString(R.string.id_uncheck_checkbox_alert_text))
                .setPositiveButton(R.string.id_send_me, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.id_stop_sending, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(isTypeEmail)
                            isEmail = false;
                        else
                            isWhatsApp = false;
                        updateCheckBox();
                    }
                })
                .show();
    }
    /**
     * Redraws both icons from the flags; it is called after each flag change in onClick, the
     * confirmation dialog and the fetch reply, so the icons follow the flags.
     */
    private void updateCheckBox() {

        if (isEmail) {
            imageEmail.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.ic_checkbox_selected_updated, mContext));
        } else {
            imageEmail.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.ic_checkbox_unselected_updated, mContext));
        }
        if (isWhatsApp) {
            imageWhatsApp.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.ic_checkbox_selected_updated, mContext));
        } else {
            imageWhatsApp.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.ic_checkbox_unselected_updated, mContext));
        }

    }

    /**
     * Defaults until the fetch succeeds: WhatsApp updates on, email off, push on like the switch
     * set in init.
     */
    private boolean isPushEnable = true;
    private boolean isWhatsApp = true;
    private boolean isEmail = false;

    /**
     * Marks which request was started last, so resendTokenRequest knows what to repeat after a
     * token refresh.
     */
    enum  APICallEnum {
        eGetPersonalInfo(0),
        eSavePersonInfo(1),
        ePush(2)
        ;
        private final int value;
        APICallEnum(int value) {this.value = value;}

        /**
         * Maps 0, 1 and 2 to the matching constants; any other number falls back to
         * eGetPersonalInfo, e.g. fromInteger(7) returns eGetPersonalInfo.
         */
        public static APICallEnum fromInteger(int i) {
            switch (i) {
                case 0:
                    return eGetPersonalInfo;
                case 1:
                    return eSavePersonInfo;
                case  2:
                    return ePush;
            }
            return eGetPersonalInfo;
        }
        public int getValue(){
            return value;
        }
    }
    /**
     * Overwritten by getPersonalInfo, savePersonalInfo and savePushInfo when they start;
     * getCountryList leaves it unchanged.
     */
    private APICallEnum apiCallEnum = APICallEnum.eGetPersonalInfo;
    public void getPersonalInfo() {

        // Without a network the method shows the error box and returns before touching apiCallEnum
        // or the dialog.
        if (!CommonMethods.isNetworkAvailable(mContext)) {
            CommonMethods
                    .showMessageBox("", getResources().getString(R.string.id_network_error_message), mContext);
            return;
        }
        apiCallEnum = APICallEnum.eGetPersonalInfo;
        // Opens a dialog only when none is showing; it cannot be cancelled by back or an outside
        // tap, so the screen waits until a handler dismisses it.
        if (null == progressDialog || (progressDialog != null && !progressDialog.isShowing())) {
            progressDialog = ProgressDialog
                    .show(mContext, "",
                            mContext.getResources().getString(R.string.id_loading),
                            true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The HTTP call runs off the main thread; results reach responseHandler as messages: what
        // 1 carries the parsed JSON, 0 an error text, and -1 means no response object.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(mContext);
                try {
                    HashMap<String, AppParam> params = getTokenParams();
                    AppResponse response = appRequest
                            .postJSONData(
                                    MyApplication.RELEASE_MODE.getBaseURL()
                                            + "get_personal_info.json",
                                    params, true);
                    // Only status 200 is parsed; a body that is not valid JSON throws in the
                    // constructor and reaches the catch below, which posts the exception message
                    // as what 0.
                    if (response != null && response.getStatusCode() == 200) {

                        final String contentData = response.getContentData();
                        final JSONObject jsonObjet = new JSONObject(contentData);
                        responseHandler.obtainMessage(1, jsonObjet)
                                .sendToTarget();

                    } else if (response != null) {

                        responseHandler
                                .obtainMessage(
                                        0,
                                        "Response Code = "
                                                + response.getStatusCode())
                                .sendToTarget();

                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    responseHandler.obtainMessage(0, e.getMessage())
                            .sendToTarget();
                }
            }
        }).start();

    }

    // HANDLER WILL BE CALLED AFTER SERVER CALL
    Handler responseHandler = new Handler() {
        // Created by the activity on the main thread with the no-argument constructor, so it is
        // bound to the main looper and may touch views here.
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 1) {

                JSONObject jsonObjet = (JSONObject) msg.obj;
                try {
                    if (jsonObjet.has("success")) {

                        // Any "success" value is read with getInt, so a non-numeric value throws
                        // JSONException and ends in the catch block.
                        if (jsonObjet.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            if (jsonObjet.has("data")) {
                                JSONObject dataJsonObject = jsonObjet
                                        .getJSONObject("data");


                                // fields
                                String csFirstName = dataJsonObject.getString("first_name");
                                String csLastName = dataJsonObject.getString("last_name");
                                // Stored as received and sent back unchanged by getSaveParams
                                // unless the date picker replaces it.
                                nDateOfBirth = dataJsonObject.getLong("dob");
                                String csCountryName = dataJsonObject
                                        .getString("country_name");

                                String csCountryId = dataJsonObject
                                        .getString("country");

                                String csNationalityName = dataJsonObject
                                        .getString("nationality_name");
                                String csNationalityId = dataJsonObject
                                        .getString("nationality");
                                // getString throws JSONException for a missing key, which lands in
                                // the catch below; values assigned before the failing key, such as
                                // nDateOfBirth, keep their new values while the views stay
                                // unfilled.
                                String csEmail = dataJsonObject.getString("email");
                                String csSendMeUpdateVia = dataJsonObject
                                        .getString("send_me_update_via");

                                String phone_no = dataJsonObject.getString("phoneno");
                                // Mapping of send_me_update_via: "email" turns on email only,
                                // "whatsapp" WhatsApp only, "both" both, and any other value,
                                // including an empty one, turns both off; getSaveParams writes the
                                // inverse of this mapping.
                                isEmail = csSendMeUpdateVia.equalsIgnoreCase("email");
                                isWhatsApp = csSendMeUpdateVia.equalsIgnoreCase("whatsapp");

                                if (csSendMeUpdateVia.equalsIgnoreCase("both")) {
                                    isEmail = true;
                                    isWhatsApp = true;
                                }
                                String genderString = dataJsonObject.getString("gender");
                                // Stored here; changeGender at the end of this block draws it and
                                // getSaveParams sends it back.
                                eGender = CommonEnums.GenderEnum.fromString(genderString);

                                String push = dataJsonObject.getString("pushnotification");
                                // Push counts as on only for the string "1"; "0" or any other
                                // value turns it off.
                                isPushEnable = push.equalsIgnoreCase("1");

                                // set country object
                                nationalityCountry = new Country();
                                // Rebuilt from the reply's ids and names; csNationality is left
                                // unset on these two objects.
                                nationalityCountry.csCountryId = csNationalityId;
                                nationalityCountry.csCountryName = csNationalityName;
                                residenceCountry = new Country();
                                residenceCountry.csCountryId = csCountryId;
                                residenceCountry.csCountryName = csCountryName;

                                // fill the field

                                editPhoneNumber.setText(phone_no);
                                // Views are filled only after all keys were read, so a parse
                                // failure above leaves the form unchanged.
                                editFirstName.setText(csFirstName);
                                editLastName.setText(csLastName);

                                if (csNationalityId.length() > 0) {
                                    if (!csNationalityId.equalsIgnoreCase("0"))
                                        ;
                                }
                                // isPushEnable already holds the stored value, so the listener
                                // sees no change here and sends no set_push request.
                                switchPush.setChecked(isPushEnable);
                                editEmail.setText(csEmail);
                                // Icons and gender highlight are redrawn last, after all flags and
                                // eGender hold the fetched values.
                                updateCheckBox();
                                changeGender();
                            }

                        } else if (jsonObjet.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The dialog is left showing: a repeated getPersonalInfo reuses it,
                            // and OnFail in resendTokenRequest dismisses it.
                            resendTokenRequest();
                        } else if (jsonObjet.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE
                                || jsonObjet.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            // The session is no longer valid for this device or user, so stored
                            // preferences are cleared before the special message box is shown.
                            progressDialog.dismiss();
                            String description = jsonObjet.getString("description");

                            // should reset preferences
                            myPreferences.resetPreferences();

                            CommonMethods.showMessageRegisterOtherBox(mContext,
                                    description);
                        } else {

                            // Any other code dismisses the dialog and shows the server's
                            // description if there is one; without a description nothing is shown.
                            progressDialog.dismiss();

                            if (jsonObjet.has("description")) {
                                jsonObjet.getString("success");
                                CommonMethods.showMessageBox(
                                        "",
                                        jsonObjet.getString("description"),
                                        mContext);
                            }

                        }
                    } else {
                        // A reply without "success" only closes the dialog and leaves the form as
                        // it was.
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {

                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), mContext);
                }
            } else if (msg.what == 0) {
                // msg.obj is the text posted by the thread: a "Response Code = " line or an
                // exception message.
                progressDialog.dismiss();
                CommonMethods.showMessageBox(
                        "",
                        (String) msg.obj,
                        mContext);
            } else if (msg.what == -1) {
                // A missing response closes the dialog without any message.
                progressDialog.dismiss();
            }

        }

        ;
    };

    /**
     * The token is added only when the stored token is non-empty, so an empty token sends an empty
     * map.
     */
    public HashMap<String, AppParam> getTokenParams() {

        HashMap<String, AppParam> params = new HashMap<String, AppParam>();

        AppParam param = new AppParam();

        param.csParam = myPreferences.getToken();

        if (myPreferences.getToken().length() > 0) {
            params.put("token", param);
        }

        return params;
    }

    public void savePersonalInfo() {

        if (!CommonMethods.isNetworkAvailable(mContext)) {
            CommonMethods
                    .showMessageBox("", getResources().getString(R.string.id_network_error_message), mContext);
            return;
        }
        // Recorded so that an expired-token reply makes resendTokenRequest call this method again,
        // with getSaveParams read again from the current fields.
        apiCallEnum = APICallEnum.eSavePersonInfo;
        if (null == progressDialog || (progressDialog != null && !progressDialog.isShowing())) {
            progressDialog = ProgressDialog
                    .show(mContext, "",
                            mContext.getResources().getString(R.string.id_loading),
                            true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(mContext);
                try {
                    // getSaveParams reads the form views from this background thread.
                    HashMap<String, AppParam> params = getSaveParams();
                    AppResponse response = appRequest
                            .postJSONData(
                                    MyApplication.RELEASE_MODE.getBaseURL()
                                            + "save_personal_info.json",
                                    params, true);
                    if (response != null && response.getStatusCode() == 200) {

                        final String contentData = response.getContentData();
                        final JSONObject jsonObjet = new JSONObject(contentData);
                        saveResponseHandler.obtainMessage(1, jsonObjet)
                                .sendToTarget();

                    } else if (response != null) {

                        saveResponseHandler
                                .obtainMessage(
                                        0,
                                        "Response Code = "
                                                + response.getStatusCode())
                                .sendToTarget();

                    } else {
                        saveResponseHandler.sendEmptyMessage(-1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    saveResponseHandler.obtainMessage(0, e.getMessage())
                            .sendToTarget();
                }
            }
        }).start();

    }

    // HANDLER WILL BE CALLED AFTER SERVER CALL
    Handler saveResponseHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 1) {

                JSONObject jsonObjet = (JSONObject) msg.obj;
                try {
                    if (jsonObjet.has("success")) {

                        // On success, preferences and userInfo receive the same trimmed field
                        // values that getSaveParams sent.
                        if (jsonObjet.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();

                            // update preferences and go back
                            myPreferences.setFirstName(editFirstName.getText().toString().trim());
                            myPreferences.setLastName(editLastName.getText().toString().trim());

                            userInfo.csFirstName = editFirstName.getText().toString().trim();
                            userInfo.csLastName = editLastName.getText().toString().trim();

                            // Only the names and date of birth are copied into userInfo; the email
                            // goes to preferences only.
                            userInfo.nDateOfBirth = nDateOfBirth;

                            myPreferences.setEmail(editEmail.getText().toString().trim());

                            Intent intentData = new Intent();
                            intentData.putExtra("userInfo", userInfo);

                            // setResult is called before finish so the caller receives RESULT_OK
                            // with the updated "userInfo" extra.
                            setResult(Activity.RESULT_OK, intentData);
                            finish();

                        } else if (jsonObjet.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // Same recovery as the fetch: the dialog stays up while the token is
                            // refreshed and the save is repeated.
                            resendTokenRequest();
                        } else if (jsonObjet.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE
                                || jsonObjet.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            String description = jsonObjet.getString("description");

                            // should reset preferences
                            myPreferences.resetPreferences();

                            CommonMethods.showMessageRegisterOtherBox(mContext,
                                    description);
                        } else {
                            progressDialog.dismiss();
                            if (jsonObjet.has("description")) {
                                jsonObjet.getString("success");
                                CommonMethods.showMessageBox(
                                        "",
                                        jsonObjet.getString("description"),
                                        mContext);
                            }

                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {

                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), mContext);
                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                CommonMethods.showMessageBox(
                        "",
                        (String) msg.obj,
                        mContext);
            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }

        }

        ;
    };

    /**
     * Builds the full save request from the current form state; values are trimmed the same way as
     * in the success handler.
     */
    public HashMap<String, AppParam> getSaveParams() {

        HashMap<String, AppParam> params = new HashMap<String, AppParam>();

        AppParam param = new AppParam();

        param.csParam = myPreferences.getToken();

        if (myPreferences.getToken().length() > 0) {
            params.put("token", param);
        }

        AppParam param_first_name = new AppParam();
        param_first_name.csParam = editFirstName.getText().toString().trim();
        params.put("first_name", param_first_name);

        AppParam param_last_name = new AppParam();
        param_last_name.csParam = editLastName.getText().toString().trim();
        params.put("last_name", param_last_name);

        AppParam param_email = new AppParam();
        param_email.csParam = editEmail.getText().toString().trim();
        params.put("email", param_email);

        AppParam param_dob = new AppParam();
        // Sent as a decimal string, e.g. nDateOfBirth 1234567890 becomes "1234567890", or "0" if
        // it was never fetched or picked.
        param_dob.csParam = nDateOfBirth + "";
        params.put("dob", param_dob);

        AppParam param_nationality = new AppParam();
        param_nationality.csParam = "-1";

        params.put("nationality", param_nationality);

        AppParam param_country = new AppParam();
        param_country.csParam = "-1";

        params.put("country", param_country);

        AppParam param_gender = new AppParam();

        // eGender is converted back to text by GenderEnum.getString, the counterpart of the
        // fromString call used on fetch.
        param_gender.csParam = CommonEnums.GenderEnum.getString(eGender);
        params.put("gender", param_gender);

        // ONLY EMAIL
        AppParam param_send_me = new AppParam();
        // Inverse of the mapping in responseHandler: email only gives "email", WhatsApp only
        // "whatsapp", both "both", and neither an empty string.
        if (isEmail && !isWhatsApp) {
            param_send_me.csParam = "email";
        }
        // ONLY WHATSAPP
        else if (isWhatsApp && !isEmail) {
            param_send_me.csParam = "whatsapp";
        } else if (isWhatsApp && isEmail) {
            param_send_me.csParam = "both";
        } else {
            param_send_me.csParam = "";
        }

        params.put("send_me_update_via", param_send_me);

        return params;
    }

    public void savePushInfo() {

        if (!CommonMethods.isNetworkAvailable(mContext)) {
            CommonMethods
                    .showMessageBox("", getResources().getString(R.string.id_network_error_message), mContext);
            return;
        }
        // Recorded as the last call before the request starts, replacing any earlier value.
        apiCallEnum = APICallEnum.ePush;
        if (null == progressDialog || (progressDialog != null && !progressDialog.isShowing())) {
            progressDialog = ProgressDialog
                    .show(mContext, "",
                            mContext.getResources().getString(R.string.id_loading),
                            true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpAppRequest httpAppRequest = new HttpAppRequest(mContext);
                try {
                    // getPushParams runs on this thread, so the value sent is the switch state
                    // when the thread runs.
                    HashMap<String, AppParam> params = getPushParams();
                    AppResponse appResponse = httpAppRequest
                            .postJSONData(
                                    MyApplication.RELEASE_MODE.getBaseURL()
                                            + "set_push.json",
                                    params, true);
                    if (appResponse != null && appResponse.getStatusCode() == 200) {

                        final String contentData = appResponse.getContentData();
                        final JSONObject jsonObjet = new JSONObject(contentData);
                        pushResponseHandler.obtainMessage(1, jsonObjet)
                                .sendToTarget();

                    } else if (appResponse != null) {

                        pushResponseHandler
                                .obtainMessage(
                                        0,
                                        "Response Code = "
                                                + appResponse.getStatusCode())
                                .sendToTarget();

                    } else {
                        pushResponseHandler.sendEmptyMessage(-1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pushResponseHandler.obtainMessage(0, e.getMessage())
                            .sendToTarget();
                }
            }
        }).start();

    }

    // HANDLER WILL BE CALLED AFTER SERVER CALL
    Handler pushResponseHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 1) {

                JSONObject jsonObjet = (JSONObject) msg.obj;
                try {
                    if (jsonObjet.has("success")) {

                        // Success only closes the dialog; the switch and isPushEnable already show
                        // the new state.
                        if (jsonObjet.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();

                        } else if (jsonObjet.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if (jsonObjet.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE
                                || jsonObjet.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            // Same device or user handling as the other handlers: clear
                            // preferences, then show the special box.
                            progressDialog.dismiss();
                            String description = jsonObjet.getString("description");

                            // should reset preferences
                            myPreferences.resetPreferences();

                            CommonMethods.showMessageRegisterOtherBox(mContext,
                                    description);
                        } else {
                            progressDialog.dismiss();
                            if (jsonObjet.has("description")) {
                                jsonObjet.getString("success");
                                CommonMethods.showMessageBox(
                                        "",
                                        jsonObjet.getString("description"),
                                        mContext);
                            }

                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {

                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), mContext);
                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                CommonMethods.showMessageBox(
                        "",
                        (String) msg.obj,
                        mContext);
            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }

        }

        ;
    };

    /**
     * Token handling matches getTokenParams; push is "1" when the switch is checked and "0"
     * otherwise.
     */
    public HashMap<String, AppParam> getPushParams() {

        HashMap<String, AppParam> params = new HashMap<String, AppParam>();

        AppParam param = new AppParam();

        param.csParam = myPreferences.getToken();

        if (myPreferences.getToken().length() > 0) {
            params.put("token", param);
        }

        AppParam param_push_notification = new AppParam();

        param_push_notification.csParam = switchPush.isChecked() ? "1" : "0";
        params.put("push", param_push_notification);

        return params;
    }

    // to get country list
    public void getCountryList() {
        // Unlike the other requests, this one does not change apiCallEnum.
        if (!CommonMethods.isNetworkAvailable(mContext)) {
            CommonMethods
                    .showMessageBox("", getResources().getString(R.string.id_network_error_message), mContext);
            return;
        }
        if (null == progressDialog || (progressDialog != null && !progressDialog.isShowing())) {
            progressDialog = ProgressDialog
                    .show(mContext, "",
                            mContext.getResources().getString(R.string.id_loading),
                            true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Uses the token-only parameters; the reply goes to countryListHandler with the same what
        // codes as the other requests.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(mContext);
                try {
                    HashMap<String, AppParam> params = getTokenParams();
                    AppResponse response = appRequest
                            .postJSONData(
                                    MyApplication.RELEASE_MODE.getBaseURL()
                                            + "get_countries.json",
                                    params, true);
                    if (response != null && response.getStatusCode() == 200) {

                        final String contentData = response.getContentData();
                        final JSONObject jsonObjet = new JSONObject(contentData);
                        countryListHandler.obtainMessage(1, jsonObjet)
                                .sendToTarget();

                    } else if (response != null) {

                        countryListHandler
                                .obtainMessage(
                                        0,
                                        "Response Code = "
                                                + response.getStatusCode())
                                .sendToTarget();

                    } else {
                        countryListHandler.sendEmptyMessage(-1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    countryListHandler.obtainMessage(0, e.getMessage())
                            .sendToTarget();
                }
            }
        }).start();

    }

    // HANDLER WILL BE CALLED AFTER SERVER CALL
    Handler countryListHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // The dialog is dismissed before any branch runs, so every outcome of the list request
            // closes it.
            progressDialog.dismiss();
            if (msg.what == 1) {

                JSONObject jsonObjet = (JSONObject) msg.obj;
                try {
                    if (jsonObjet.has("success")) {

                        if (jsonObjet.getInt("success") == APIErrorCodes.SUCCESS) {
                            // The list is cleared before it is refilled, so a repeated load does
                            // not duplicate entries.
                            countryArrayList.clear();
                            JSONArray dataJsonArray = null;
                            if (jsonObjet.has("data")) {
                                dataJsonArray = jsonObjet.getJSONArray("data");
                                // Each array element supplies id, name and nationality; a missing
                                // key throws JSONException and ends the loop, leaving the
                                // countries read so far in the list without opening the picker.
                                for (int i = 0; i < dataJsonArray.length(); i++) {
                                    JSONObject dataJsonObject = dataJsonArray
                                            .getJSONObject(i);
                                    Country country = new Country();
                                    country.csCountryId = dataJsonObject
                                            .getString("id");
                                    country.csCountryName = dataJsonObject
                                            .getString("name");
                                    country.csNationality = dataJsonObject
                                            .getString("nationality");
                                    countryArrayList.add(country);

                                }

                                // The picker opens only after a successful load that had a "data"
                                // array; if "data" is missing the list stays empty, and the next
                                // tap fetches again.
                                popupForCountryName();
                            }

                        } else {
                            // Every non-success code, including an expired token, only shows the
                            // description when there is one.
                            if (jsonObjet.has("description")) {
                                jsonObjet.getString("success");
                                CommonMethods.showMessageBox(
                                        "",
                                        jsonObjet.getString("description"),
                                        mContext);
                            }

                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), mContext);
                }
            } else if (msg.what == 0) {
                CommonMethods.showMessageBox(
                        "",
                        (String) msg.obj,
                        mContext);
            }

        }

        ;
    };

    /**
     * Refreshes the token for the stored phone number; on success it repeats the call named by
     * apiCallEnum, and the repeated call reuses the dialog that is still showing.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(mContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                // re-send request
                if(apiCallEnum == APICallEnum.eGetPersonalInfo ){
                    getPersonalInfo();
                }else if(apiCallEnum == APICallEnum.eSavePersonInfo){
                    savePersonalInfo();
                }else if(apiCallEnum == APICallEnum.ePush){

                }
            }

            @Override
            public void OnFail(int code, String message) {
                // Only REGISTER_OTHER_DEVICE clears preferences and shows the special box; other
                // failure codes fall through to the dialog dismissal below.
                if (code == APIErrorCodes.REGISTER_OTHER_DEVICE) {

                    // should reset preferences
                    myPreferences.resetPreferences();

                    CommonMethods.showMessageRegisterOtherBox(mContext,
                            message);

                }

                // Closes the dialog left open by the handler that requested the refresh, whatever
                // the failure code.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // The listener is set before the refresh starts, so its callbacks are in place when the
        // refresh ends.
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());

    }

}
