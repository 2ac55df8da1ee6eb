/*
 * Loads the signed-in user's profile from the server and shows it for editing: names, email, birth
 * date, nationality, residence and the channel for updates. On a successful save it returns the
 * edited UserInfo to the calling activity. Each network call runs on a new worker thread and posts
 * a Message to one of four Handlers: what=1 carries the parsed JSON body, 0 carries an error text
 * and -1 means no response at all. The Handlers are created on the main thread, which is where
 * they update views and fields. The push switch is saved on its own as soon as it changes.
 * apiCallEnum records the last profile or push call so resendTokenRequest can repeat a load or
 * save after a token refresh, and a single progressDialog is shared by all calls.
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
import android.os.Message;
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

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Country;
import com.garrilio.logta.classes.UserInfo;
import com.garrilio.logta.utils.APIErrorCodes;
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
 * The activity is its own click listener for the back arrow, the update button, the date and both
 * country labels, and the two channel rows; onClick tells them apart by view id.
 */
public class PersonalInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in init and used as the Context for dialogs, message boxes and HttpAppRequest,
     * including from the anonymous Handlers and Runnables.
     */
    PersonalInfoActivity myContext;
    MyPreferences myPreferences = null;
    ImageView imageBack;
    ImageView imageEmail, imageWhatsApp;
    TextView textUpdate, textPhoneNumber, textDateOfBirth, textResidence, textNationality;
    EditText editFirstName, editLastName, editEmail;
    Switch switchPush;
    LinearLayout whatsAppLayout, emailLayout;

    /**
     * Starts empty and is filled by the first successful country fetch. An empty list means "not
     * loaded yet", so the next nationality or residence click fetches again. One list serves both
     * pickers.
     */
    ArrayList<Country> countryArrayList = null;
    /**
     * Set by the nationality or residence click before the picker opens. It decides which Country
     * field a pick fills and whether the adapter shows nationality or country names.
     */
    boolean isNationality = true;

    UserInfo userInfo = null;

    /**
     * Shared by the load, save, push and country calls. Each call creates a new dialog only when
     * none is showing, so a repeat after a token refresh reuses the one left up.
     */
    ProgressDialog progressDialog = null;
    /**
     * Birth date in the unit that CommonMethods.getProfileDateInString reads; the date picker
     * stores milliseconds divided by 1000. Zero or less means not set, and the update button
     * refuses to save in that case.
     */
    long nDateOfBirth = 0;
    /**
     * Stays null until the load succeeds or the user picks a country. Save is refused while this
     * or nationalityCountry is null, and getSaveParams sends only its csCountryId.
     */
    Country residenceCountry = null;
    Country nationalityCountry = null;
    /**
     * Last push state received from the server or sent to it. The switch listener compares against
     * it so that only a real change triggers a request.
     */
    boolean isPushEnable = false;
    /**
     * Update channel flags. The load sets at most one of them, and turning a row on clears the
     * other. The confirm dialog can clear the active one, leaving both false.
     */
    boolean isWhatsApp = true;
    boolean isEmail = false;

    /**
     * Records which request ran last so that an expired-token reply can be retried by
     * resendTokenRequest. getCountryList does not change it.
     */
    APICallEnum apiCallEnum = APICallEnum.eGetPersonalInfo;

    /**
     * Tags the three requests that can be retried after a token refresh, each with a fixed
     * integer.
     */
    enum APICallEnum {
        eGetPersonalInfo(0), eSavePersonInfo(1), ePush(2);

        private final int value;

        APICallEnum(int value) {
            this.value = value;
        }

        /**
         * Any integer outside 0 to 2 falls back to eGetPersonalInfo. For example, fromInteger(5)
         * returns eGetPersonalInfo, while fromInteger(2) returns ePush.
         */
        public static APICallEnum fromInteger(int x) {
            switch (x) {
                case 0:
                    return eGetPersonalInfo;
                case 1:
                    return eSavePersonInfo;
                case 2:
                    return ePush;
            }
            return eGetPersonalInfo;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_peronal_info);

        Intent intent = this.getIntent();
        if (intent != null) {
            // Stays null when the launching intent has no "userInfo" extra. saveResponseHandler
            // writes the saved names and birth date into this object and sends it back.
            userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
        }
        init();
    }

    /**
     * Binds views and click targets, creates the empty country list and starts the profile load.
     * It attaches the push listener last.
     */
    void init() {
        myContext = this;
        myPreferences = new MyPreferences(this);

        imageBack = (ImageView) this.findViewById(R.id.imageBack);
        imageWhatsApp = (ImageView) this.findViewById(R.id.imageWhatsApp);
        imageEmail = (ImageView) this.findViewById(R.id.imageEmail);
        editFirstName = (EditText) this.findViewById(R.id.editFirstName);
        editLastName = (EditText) this.findViewById(R.id.editLastName);
        editEmail = (EditText) this.findViewById(R.id.editEmail);
        textUpdate = (TextView) this.findViewById(R.id.textUpdate);
        textPhoneNumber = (TextView) this.findViewById(R.id.textPhoneNumber);
        textDateOfBirth = (TextView) this.findViewById(R.id.textDateOfBirth);
        textNationality = (TextView) this.findViewById(R.id.textNationality);
        textResidence = (TextView) this.findViewById(R.id.textResidence);
        emailLayout = (LinearLayout) this.findViewById(R.id.emailLayout);
        whatsAppLayout = (LinearLayout) this.findViewById(R.id.whatsAppLayout);
        switchPush = (Switch) this.findViewById(R.id.switchPush);

        imageBack.setOnClickListener(this);
        textUpdate.setOnClickListener(this);
        textDateOfBirth.setOnClickListener(this);
        textNationality.setOnClickListener(this);
        textResidence.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        whatsAppLayout.setOnClickListener(this);

        countryArrayList = new ArrayList<Country>();

        // The load only starts a worker thread here. Its reply is handled later on the main
        // thread, after the switch listener below has been attached.
        getPersonalInfo();

        // Fires on every change of the checked state and sends the switch's current state to the
        // server when it differs from isPushEnable, so the load's setChecked sends nothing.
        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //Check is enable or not and save it
                if (isChecked != isPushEnable) {
                    isPushEnable = isChecked;
                    // getPushParams reads switchPush.isChecked() itself, so the value sent is the
                    // switch's state when the worker thread runs.
                    savePushInfo();
                }
            }
        });
    }

    //--------
    // Handle Get Country list
    //----------
    Handler countryListHandler = new Handler() {
        // Dismisses the progress dialog first on every message, including what=-1, which needs no
        // other handling. On a success reply it rebuilds the country list and opens the picker.
        public void handleMessage(Message msg) {
            progressDialog.dismiss();

            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        int nSuccess = jsonObject.getInt("success");
                        if (nSuccess == APIErrorCodes.SUCCESS) {
                            // Clearing before the refill keeps a repeated fetch from duplicating
                            // entries. If a JSONException hits entry n, the entries before it stay
                            // in the list, and later clicks reuse that shorter list.
                            countryArrayList.clear();

                            if (jsonObject.has("data")) {
                                JSONArray countryList = jsonObject.getJSONArray("data");
                                if (countryList != null) {
                                    for (int i = 0; i < countryList.length(); i++) {
                                        JSONObject countryInfo = countryList.getJSONObject(i);
                                        Country country = new Country();
                                        // Each entry must have "id", "name" and "nationality"
                                        // strings. A missing key throws JSONException, which the
                                        // catch below shows as a message box.
                                        country.csCountryId = countryInfo.getString("id");
                                        country.csCountryName = countryInfo.getString("name");
                                        country.csNationality = countryInfo.getString("nationality");
                                        countryArrayList.add(country);
                                    }
                                }
                                //Show Country popup
                                popupForCountryName();
                            }
                        } else {
                            // Any non-success code, including an expired token, lands here. A
                            // message is shown only when the reply carries a "description".
                            if (jsonObject.has("description")) {
                                String csSuccess = jsonObject.getString("success");
                                String csDescription = jsonObject.getString("description");
                                CommonMethods.showMessageBox("", csDescription, myContext);
                            }
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            }
        }
    };

    //--------
    // Handle Push Info API Response
    //----------
    Handler pushResponseHandler = new Handler() {
        // Handles the set_push reply. The progress dialog is dismissed in every branch except
        // EXPIRE_TOKEN, where it stays up during the token refresh; resendTokenRequest's OnFail
        // dismisses it if the refresh fails.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        int nSuccess = jsonObject.getInt("success");
                        if (nSuccess == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                        } else if (nSuccess == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if (nSuccess == APIErrorCodes.REGISTER_OTHER_DEVICE || nSuccess == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            String csError = jsonObject.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, csError);
                        } else {
                            progressDialog.dismiss();
                            if (jsonObject.has("description")) {
                                String csSuccess = jsonObject.getString("success");
                                String csDescription = jsonObject.getString("description");
                                CommonMethods.showMessageBox("", csDescription, myContext);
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
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }
        }
    };

    //--------
    // Handle Save Info API Response
    //----------
    Handler saveResponseHandler = new Handler() {
        // On success it stores the trimmed names in preferences and copies the names and birth
        // date into userInfo. It then returns userInfo with RESULT_OK and closes the screen.
        // Nationality, residence, email and channel are sent to the server but not copied into
        // userInfo.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        int nSuccess = jsonObject.getInt("success");
                        if (nSuccess == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            // The names are read again from the fields when the reply arrives. The
                            // non-cancelable progress dialog stays up until this point, so they
                            // match what getSaveParams sent.
                            myPreferences.setFirstName(editFirstName.getText().toString().trim());
                            myPreferences.setLastName(editLastName.getText().toString().trim());

                            userInfo.csFirstName = editFirstName.getText().toString().trim();
                            userInfo.csLastName = editLastName.getText().toString().trim();
                            userInfo.nDateOfBirth = nDateOfBirth;

                            Intent intent = new Intent();
                            intent.putExtra("userInfo", userInfo);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else if (nSuccess == APIErrorCodes.EXPIRE_TOKEN) {
                            // Leaves the dialog showing. Since apiCallEnum is eSavePersonInfo, a
                            // successful refresh calls savePersonalInfo again with fresh params.
                            resendTokenRequest();
                        } else if (nSuccess == APIErrorCodes.REGISTER_OTHER_DEVICE || nSuccess == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            String csError = jsonObject.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, csError);
                        } else {
                            progressDialog.dismiss();
                            if (jsonObject.has("description")) {
                                String csSuccess = jsonObject.getString("success");
                                String csDescription = jsonObject.getString("description");
                                CommonMethods.showMessageBox("", csDescription, myContext);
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
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }
        }
    };

    //--------
    // Handle Get Info API Response
    //----------
    Handler responseHandler = new Handler() {
        // Fills the form from the get_personal_info reply. Every key read below is required: a
        // missing one throws JSONException, which shows a message box. Values assigned before the
        // failing key, such as nDateOfBirth, keep their new values.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        int nSuccess = jsonObject.getInt("success");
                        if (nSuccess == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            if (jsonObject.has("data")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String csFirstName = dataObject.getString("first_name");
                                String csLastName = dataObject.getString("last_name");
                                nDateOfBirth = dataObject.getLong("dob");
                                String csResidence = dataObject.getString("country_name");
                                String csResidenceId = dataObject.getString("country");
                                String csNationality = dataObject.getString("nationality_name");
                                String csNationalityId = dataObject.getString("nationality");
                                String nEmail = dataObject.getString("email");
                                String csSendUpdateVia = dataObject.getString("send_me_update_via");
                                // Matching ignores case, so "WhatsApp" sets isWhatsApp. Any value
                                // other than email or whatsapp, including an empty one, leaves
                                // both flags false and both rows unchecked.
                                isEmail = csSendUpdateVia.equalsIgnoreCase("email");
                                isWhatsApp = csSendUpdateVia.equalsIgnoreCase("whatsapp");
                                String csPushEnable = dataObject.getString("pushnotification");
                                // Only "1" means enabled. For example, "0", "true" or an empty
                                // string all turn push off.
                                isPushEnable = csPushEnable.equalsIgnoreCase("1");

                                // These Country objects get only an id and a name, not
                                // csNationality. Their id is what getSaveParams sends, and a pick
                                // from the picker replaces them.
                                nationalityCountry = new Country();
                                nationalityCountry.csCountryId = csNationalityId;
                                nationalityCountry.csCountryName = csNationality;

                                residenceCountry = new Country();
                                residenceCountry.csCountryId = csResidenceId;
                                residenceCountry.csCountryName = csResidence;

                                editFirstName.setText(csFirstName);
                                editLastName.setText(csLastName);
                                textPhoneNumber.setText(myPreferences.getPhoneNumber());
                                // A dob of 0 or less leaves the label as the layout set it, and
                                // the update button then asks for a date.
                                if (nDateOfBirth > 0) {
                                    textDateOfBirth.setText(CommonMethods.getProfileDateInString(nDateOfBirth));
                                }
                                // An empty id or "0" counts as no country, so the label is left
                                // untouched. The Country object is still non-null, which means the
                                // save check passes and its id is sent as it is.
                                if (csResidenceId.length() > 0 && !csResidenceId.equalsIgnoreCase("0")) {
                                    textResidence.setText(csResidence);
                                }
                                if (csNationalityId.length() > 0 && !csNationalityId.equalsIgnoreCase("0")) {
                                    textNationality.setText(csNationality);
                                }
                                switchPush.setChecked(isPushEnable);
                                editEmail.setText(nEmail);
                                // Redraws both channel icons from the isEmail and isWhatsApp
                                // values just parsed.
                                updateCheckBox();
                            }
                        } else if (nSuccess == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if (nSuccess == APIErrorCodes.REGISTER_OTHER_DEVICE || nSuccess == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            String csError = jsonObject.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, csError);
                        } else {
                            progressDialog.dismiss();
                            if (jsonObject.has("description")) {
                                String csSuccess = jsonObject.getString("success");
                                String csDescription = jsonObject.getString("description");
                                CommonMethods.showMessageBox("", csDescription, myContext);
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
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }
        }
    };

    @Override
    public void onClick(View v) {
        CommonMethods.hideSoftKeyboard(myContext);
        switch (v.getId()) {
            case R.id.imageBack: {
                finish();
                break;
            }
            case R.id.textDateOfBirth: {
                openDatePickerDialog();
                break;
            }
            case R.id.textNationality: {
                isNationality = true;
                // The country list is fetched only on the first click. The fetch's handler opens
                // the picker when the data arrives, while later clicks open it straight from the
                // cached list.
                if (countryArrayList.size() > 0) {
                    popupForCountryName();
                } else {
                    getCountryList();
                }
                break;
            }
            case R.id.textResidence: {
                isNationality = false;
                if (countryArrayList.size() > 0) {
                    popupForCountryName();
                } else {
                    getCountryList();
                }
                break;
            }
            case R.id.whatsAppLayout: {
                // If WhatsApp is already on, the user is asked to confirm turning it off.
                // Otherwise it turns WhatsApp on and email off at the same time.
                if (isWhatsApp) {
                    showWhatsNewMessage(false);
                } else {
                    isWhatsApp = true;
                    isEmail = false;
                    updateCheckBox();
                }
                break;
            }
            case R.id.emailLayout: {
                // Email can be turned on only when the email field passes isValidEmail, on the
                // untrimmed text. Turning it off goes through the confirm dialog and needs no
                // valid email.
                if (!isEmail && !CommonMethods.isValidEmail(editEmail.getText().toString())) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_email_empty_error), myContext);
                } else if (isEmail) {
                    showWhatsNewMessage(true);
                } else {
                    isEmail = true;
                    isWhatsApp = false;
                    updateCheckBox();
                }
                break;
            }
            case R.id.textUpdate: {
                // The checks run in a fixed order and the first failure shows its message. For
                // example, with both names filled but a blank email, only the email error appears.
                // savePersonalInfo runs only when every check passes.
                if (editFirstName.getText().toString().trim().length() <= 0) {
                    CommonMethods.showMessageBox("", getString(R.string.id_first_name_error_message), this);
                } else if (editLastName.getText().toString().trim().length() <= 0) {
                    CommonMethods.showMessageBox("", getString(R.string.id_last_name_error_message), this);
                } else if (editEmail.getText().toString().trim().length() <= 0 || !CommonMethods.isValidEmail(editEmail.getText().toString().trim())) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_email_error), myContext);
                } else if (nDateOfBirth <= 0) {
                    CommonMethods.showMessageBox("", getString(R.string.id_error_date_of_birth), this);
                } else if (nationalityCountry == null) {
                    CommonMethods.showMessageBox("", getString(R.string.id_error_nationality), this);
                } else if (residenceCountry == null) {
                    CommonMethods.showMessageBox("", getString(R.string.id_error_residence), this);
                } else {
                    //save profile info
                    savePersonalInfo();
                }
                break;
            }
        }
    }

    //--------
    // Calendar Date Picker
    //----------
    public void openDatePickerDialog() {
        // The picker always opens at today's date, not at the stored birth date.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(myContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        // Only day, month and year are replaced, so the time of day stays that of
                        // the moment the dialog opened. For example, picking 1 March at 14:05
                        // stores 1 March 14:05 local time. Integer division by 1000 then drops the
                        // milliseconds.
                        calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                        calendar.set(Calendar.MONTH, selectedMonth);
                        calendar.set(Calendar.YEAR, selectedYear);
                        nDateOfBirth = (calendar.getTimeInMillis() / 1000);
                        textDateOfBirth.setText(CommonMethods.getProfileDateInString(nDateOfBirth));
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    //Show Country List
    public void popupForCountryName() {
        // Lists countryArrayList through the custom adapter. A tap stores the chosen Country in
        // nationalityCountry or residenceCountry, depending on isNationality.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final CountryListArrayAdapter arrayAdapter = new CountryListArrayAdapter(this, countryArrayList);

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Country item = arrayAdapter.getItem(which);
                if (isNationality) {
                    nationalityCountry = item;
                    // The label shows the country name even for nationality, while the picker rows
                    // showed the nationality text.
                    textNationality.setText(item.csCountryName);
                } else {
                    residenceCountry = item;
                    textResidence.setText(item.csCountryName);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //--------
    // Custom Country List
    //----------
    public class CountryListArrayAdapter extends ArrayAdapter<Country> {
        private final Activity context;
        private final ArrayList<Country> list;

        public CountryListArrayAdapter(Activity context, ArrayList<Country> arrayList) {
            super(context, R.layout.cell_country, arrayList);
            this.context = context;
            this.list = arrayList;
        }

        class ViewHolder {
            protected TextView textCountryName;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused with its ViewHolder from the tag. Only a new row is
            // inflated, with its TextView looked up once and stored in the tag.
            View rowView = view;
            if (rowView == null) {
                LayoutInflater inflater = context.getLayoutInflater();
                rowView = inflater.inflate(R.layout.cell_country, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.textCountryName = rowView.findViewById(R.id.textCountryName);
                rowView.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) rowView.getTag();
            // Nationality picks show csNationality and residence picks show csCountryName from the
            // same Country objects.
            if (isNationality) {
                holder.textCountryName.setText(list.get(position).csNationality);
            } else {
                holder.textCountryName.setText(list.get(position).csCountryName);
            }
            return rowView;
        }
    }

    /**
     * Asks the user to confirm turning off a channel. The "send me" button only closes the dialog
     * and changes nothing. The "stop sending" button clears the email or WhatsApp flag, per
     * isTypeEmail, and redraws the icons.
     */
    private void showWhatsNewMessage(final boolean isTypeEmail) {
        new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                .setTitle(getResources().getString(R.string.id_are_you_sure))
                .setMessage(getResources().getString(R.string.id_uncheck_checkbox_alert_text))
                .setPositiveButton(R.string.id_send_me,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        })
                .setNegativeButton(R.string.id_stop_sending,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                if (isTypeEmail) {
                                    // Clearing the active flag leaves both flags false, so
                                    // getSaveParams then sends an empty send_me_update_via.
                                    isEmail = false;
                                } else {
                                    isWhatsApp = false;
                                }
                                updateCheckBox();
                            }
                        })
                .show();
    }

    /**
     * Sets each row's icon to checked or unchecked from its own flag. It reads only the two flags,
     * so it is safe to call after any change to them.
     */
    private void updateCheckBox() {
        if (isEmail) {
            imageEmail.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.checked, myContext));
        } else {
            imageEmail.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.unchecked, myContext));
        }
        if (isWhatsApp) {
            imageWhatsApp.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.checked, myContext));
        } else {
            imageWhatsApp.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.unchecked, myContext));
        }
    }

    /**
     * Returns with a message and no request when there is no network. apiCallEnum is set before
     * the request, so an expired-token reply repeats this load.
     */
    public void getPersonalInfo() {
        if (!CommonMethods.isNetworkAvailable(this.myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), this.myContext);
            return;
        }
        apiCallEnum = APICallEnum.eGetPersonalInfo;
        // A dialog left showing by an EXPIRE_TOKEN branch is reused, so a retry does not stack a
        // second dialog.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this.myContext, "", this.myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        new Thread(new Runnable() {
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> params = getTokenParams();
                    // The final argument of postJSONData is passed as true here, the same as in
                    // every request in this class.
                    AppResponse response = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_personal_info.json", params, true);
                    // Only status 200 is parsed, and that happens on the worker thread. A
                    // malformed body throws JSONException, which the catch turns into what=0 with
                    // the exception message. Other statuses send "Response Code = N", and a null
                    // response sends what=-1.
                    if (response != null && response.getStatusCode() == 200) {
                        String data = response.getContentData();
                        JSONObject jsonObject = new JSONObject(data);
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (null != response) {
                        responseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorStr = e.getMessage();
                    responseHandler.obtainMessage(0, errorStr).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Builds a map holding only "token", added when the stored token is non-empty. With no token
     * the map is empty and the request is sent without it.
     */
    public HashMap<String, AppParam> getTokenParams() {
        HashMap<String, AppParam> appParamHashMap = new HashMap<String, AppParam>();

        AppParam tokenParam = new AppParam();
        tokenParam.csParam = myPreferences.getToken();
        if (myPreferences.getToken().length() > 0) {
            appParamHashMap.put("token", tokenParam);
        }
        return appParamHashMap;
    }

    /**
     * Same flow as getPersonalInfo, but it posts the edited profile. Its reply goes to
     * saveResponseHandler, and apiCallEnum is set so a token refresh repeats the save.
     */
    public void savePersonalInfo() {
        if (!CommonMethods.isNetworkAvailable(this.myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), this.myContext);
            return;
        }
        apiCallEnum = APICallEnum.eSavePersonInfo;
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this.myContext, "", this.myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        new Thread(new Runnable() {
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> params = getSaveParams();
                    AppResponse response = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "save_personal_info.json", params, true);
                    if (response != null && response.getStatusCode() == 200) {
                        String data = response.getContentData();
                        JSONObject jsonObject = new JSONObject(data);
                        saveResponseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (null != response) {
                        saveResponseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                    } else {
                        saveResponseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorStr = e.getMessage();
                    saveResponseHandler.obtainMessage(0, errorStr).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread and reads the current field values and text. It relies on onClick
     * having checked that nationalityCountry and residenceCountry are non-null before
     * savePersonalInfo is called.
     */
    public HashMap<String, AppParam> getSaveParams() {
        HashMap<String, AppParam> appParamHashMap = new HashMap<String, AppParam>();

        AppParam token = new AppParam();
        token.csParam = myPreferences.getToken();
        if (myPreferences.getToken().length() > 0) {
            appParamHashMap.put("token", token);
        }

        AppParam first_name = new AppParam();
        first_name.csParam = editFirstName.getText().toString().trim();
        appParamHashMap.put("first_name", first_name);

        AppParam last_name = new AppParam();
        last_name.csParam = editLastName.getText().toString().trim();
        appParamHashMap.put("last_name", last_name);

        AppParam email = new AppParam();
        email.csParam = editEmail.getText().toString().trim();
        appParamHashMap.put("email", email);

        AppParam dob = new AppParam();
        // Sent as a decimal string of the stored value, for example 946684800 for a date stored as
        // that many seconds.
        dob.csParam = String.valueOf(nDateOfBirth);
        appParamHashMap.put("dob", dob);

        AppParam nationality = new AppParam();
        nationality.csParam = nationalityCountry.csCountryId;
        appParamHashMap.put("nationality", nationality);

        AppParam country = new AppParam();
        country.csParam = residenceCountry.csCountryId;
        appParamHashMap.put("country", country);

        AppParam send_me_update_via = new AppParam();
        // Email takes priority if both flags are true. WhatsApp is sent only when email is off,
        // and an empty string when both are off.
        if (isEmail) {
            send_me_update_via.csParam = "email";
        } else if (isWhatsApp) {
            send_me_update_via.csParam = "whatsapp";
        } else {
            send_me_update_via.csParam = "";
        }
        appParamHashMap.put("send_me_update_via", send_me_update_via);

        return appParamHashMap;
    }

    /**
     * Posts the push switch state to set_push.json and routes the reply to pushResponseHandler.
     * When offline it shows a message and sends nothing, while isPushEnable already holds the new
     * switch state.
     */
    public void savePushInfo() {
        if (!CommonMethods.isNetworkAvailable(this.myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), this.myContext);
            return;
        }
        apiCallEnum = APICallEnum.ePush;
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this.myContext, "", this.myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        new Thread(new Runnable() {
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> params = getPushParams();
                    AppResponse response = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "set_push.json", params, true);
                    if (response != null && response.getStatusCode() == 200) {
                        String data = response.getContentData();
                        JSONObject jsonObject = new JSONObject(data);
                        pushResponseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (null != response) {
                        pushResponseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                    } else {
                        pushResponseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorStr = e.getMessage();
                    pushResponseHandler.obtainMessage(0, errorStr).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Sends "1" or "0" from the switch's checked state as "push", plus the token when one is
     * stored.
     */
    public HashMap<String, AppParam> getPushParams() {
        HashMap<String, AppParam> appParamHashMap = new HashMap<String, AppParam>();

        AppParam token = new AppParam();
        token.csParam = myPreferences.getToken();
        if (myPreferences.getToken().length() > 0) {
            appParamHashMap.put("token", token);
        }

        AppParam push = new AppParam();
        push.csParam = switchPush.isChecked() ? "1" : "0";
        appParamHashMap.put("push", push);

        return appParamHashMap;
    }

    /**
     * Fetches the country list with only the token. apiCallEnum is left unchanged, and
     * countryListHandler sends any non-success code, including an expired token, to its
     * description branch.
     */
    public void getCountryList() {
        if (!CommonMethods.isNetworkAvailable(this.myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), this.myContext);
            return;
        }

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this.myContext, "", this.myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        new Thread(new Runnable() {
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> params = getTokenParams();
                    AppResponse response = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_countries.json", params, true);
                    if (response != null && response.getStatusCode() == 200) {
                        String data = response.getContentData();
                        JSONObject jsonObject = new JSONObject(data);
                        countryListHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (null != response) {
                        countryListHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                    } else {
                        countryListHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorStr = e.getMessage();
                    countryListHandler.obtainMessage(0, errorStr).sendToTarget();
                }
            }
        }).start();
    }

    //----------
    // Call Refresh Token API
    public void resendTokenRequest() {
        // Refreshes the session token using the stored phone number. On success it repeats the
        // load or save recorded in apiCallEnum, building its params again, which reads the token
        // from preferences once more.
        RefreshTokenAPICall tokenAPICall = new RefreshTokenAPICall(myContext);
        tokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                if (apiCallEnum == APICallEnum.eGetPersonalInfo) {
                    getPersonalInfo();
                } else if (apiCallEnum == APICallEnum.eSavePersonInfo) {
                    savePersonalInfo();
                } else if (apiCallEnum == APICallEnum.ePush) {

                }
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {
                // REGISTER_OTHER_DEVICE wipes preferences and shows the register-other box. Any
                // other failure code only dismisses the progress dialog.
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);
                }
                // Dismisses the dialog left up by the handler's EXPIRE_TOKEN branch, checking
                // first that one exists and is showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        tokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }
}
