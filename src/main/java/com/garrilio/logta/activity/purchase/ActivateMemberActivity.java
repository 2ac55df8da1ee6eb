/*
 * Collects an eight-character membership activation code and submits it to the server. Typing goes
 * into a hidden field whose text watcher copies each new character into one of eight display
 * boxes, while the key listener handles delete by clearing the matching box and trimming the
 * hidden text. The Next button checks the length and the first character, then applyMembershipCode
 * posts the code and stored token from a background thread and hands the parsed reply to
 * responseHandler. An expired-token reply triggers a token refresh that reruns the submission, and
 * success returns RESULT_OK with an isPurchased extra to the caller.
 */
package com.garrilio.logta.activity.purchase;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own focus, key, text and click listener, so each callback tells its sources apart by
 * switching on the view id.
 */
public class ActivateMemberActivity extends AppCompatActivity implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher, View.OnClickListener {

    private EditText editCode1;
    private EditText editCode2;
    private EditText editCode3;
    private EditText editCode4;
    private EditText editCode5;
    private EditText editCode6;
    private EditText editCode7;
    private EditText editCode8;
    /**
     * Holds the real entered code; the eight boxes above only mirror its characters, and both the
     * Next check and getParams_2 read the code from here.
     */
    private EditText editCodeHidden;

    ActivateMemberActivity myContext;
    MyPreferences myPreferences = null;

    /**
     * Shown by applyMembershipCode and dismissed by responseHandler or the refresh-failure path;
     * it stays null until the first submission.
     */
    ProgressDialog progressDialog = null;

    /**
     * Created while the activity is constructed, so it is bound to the UI thread's looper and lets
     * the worker thread in applyMembershipCode deliver results where dialogs can be shown. A what
     * of 1 carries a parsed JSONObject, and 0 carries an error string.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Dismissed before branching on what, including for -1, which gets no other handling;
            // when a token refresh follows, applyMembershipCode shows a new dialog.
            progressDialog.dismiss();

            if (msg.what == 1) {
                try {

                    JSONObject jsonObject = (JSONObject) msg.obj;

                    // A reply without a success key is ignored, and codes other than the three
                    // handled ones are shown only when a description is present.
                    if (jsonObject.has("success")) {
                        if ((jsonObject.getInt("success") == APIErrorCodes.SUCCESS)) {

                            String message = jsonObject.getString("description");

                            showSuccessMessage(message);

                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {

                            // On a successful refresh the same code is resubmitted, and
                            // getParams_2 rereads the now-updated token from preferences.
                            resendTokenRequest();

                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {


                            String message = jsonObject.getString("description");

                            // Stored preferences are cleared before the dialog appears, not after
                            // the user answers it.
                            myPreferences.resetPreferences();

                            CommonMethods.showMessageRegisterOtherBox(myContext, message);


                        } else if (jsonObject.has("description")) {
                            String errorNo = jsonObject.getString("success");
                            CommonMethods.showMessageBox("", jsonObject.getString("description"), myContext);

                        }
                    }

                } catch (JSONException e) {
                    // Reached when description is missing or success is not an integer.
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }

            } else if (msg.what == 0) {
                String errMsg = (String) msg.obj;
                CommonMethods.showMessageBox("", errMsg, myContext);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_member);
        init();
    }

    /**
     * Every listener is attached before the first box is focused, so that focus change runs
     * onFocusChange, which moves focus and the keyboard to the hidden field.
     */
    private void init() {
        myContext = this;

        myPreferences = new MyPreferences(this);

        editCode1 = findViewById(R.id.editCode1);
        editCode2 = findViewById(R.id.editCode2);
        editCode3 = findViewById(R.id.editCode3);
        editCode4 = findViewById(R.id.editCode4);
        editCode5 = findViewById(R.id.editCode5);
        editCode6 = findViewById(R.id.editCode6);
        editCode7 = findViewById(R.id.editCode7);
        editCode8 = findViewById(R.id.editCode8);

        editCodeHidden = findViewById(R.id.editCodeHidden);

        editCodeHidden.addTextChangedListener(this);

        editCode1.setOnFocusChangeListener(this);
        editCode2.setOnFocusChangeListener(this);
        editCode3.setOnFocusChangeListener(this);
        editCode4.setOnFocusChangeListener(this);
        editCode5.setOnFocusChangeListener(this);
        editCode6.setOnFocusChangeListener(this);
        editCode7.setOnFocusChangeListener(this);
        editCode8.setOnFocusChangeListener(this);

        editCode1.setOnKeyListener(this);
        editCode2.setOnKeyListener(this);
        editCode3.setOnKeyListener(this);
        editCode4.setOnKeyListener(this);
        editCode5.setOnKeyListener(this);
        editCode6.setOnKeyListener(this);
        editCode7.setOnKeyListener(this);
        editCode8.setOnKeyListener(this);
        // The boxes are registered too, but onKey returns false for them and acts only on the
        // hidden field.
        editCodeHidden.setOnKeyListener(this);

        findViewById(R.id.imageBack).setOnClickListener(this);
        findViewById(R.id.layoutNext).setOnClickListener(this);
        findViewById(R.id.layoutCancel).setOnClickListener(this);
        findViewById(R.id.layoutWhatsApp).setOnClickListener(this);

        setFocus(editCode1);
        CommonMethods.showSoftKeyboard(editCode1, myContext);
    }


    // The visible digit boxes only display the code; input always goes to the hidden field
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // All eight cases do the same thing, and a box losing focus is ignored, so the hidden
        // field taking focus does not trigger another redirect.
        switch (v.getId()) {
            case R.id.editCode1:

                if (hasFocus) {
                    setFocus(editCodeHidden);
                    CommonMethods.showSoftKeyboard(editCodeHidden, myContext);
                }

                break;

            case R.id.editCode2:

                if (hasFocus) {
                    setFocus(editCodeHidden);
                    CommonMethods.showSoftKeyboard(editCodeHidden, myContext);
                }

                break;

            case R.id.editCode3:

                if (hasFocus) {
                    setFocus(editCodeHidden);
                    CommonMethods.showSoftKeyboard(editCodeHidden, myContext);
                }

                break;

            case R.id.editCode4:

                if (hasFocus) {
                    setFocus(editCodeHidden);
                    CommonMethods.showSoftKeyboard(editCodeHidden, myContext);
                }

                break;

            case R.id.editCode5:

                if (hasFocus) {
                    setFocus(editCodeHidden);
                    CommonMethods.showSoftKeyboard(editCodeHidden, myContext);
                }

                break;

            case R.id.editCode6:

                if (hasFocus) {
                    setFocus(editCodeHidden);
                    CommonMethods.showSoftKeyboard(editCodeHidden, myContext);
                }

                break;

            case R.id.editCode7:

                if (hasFocus) {
                    setFocus(editCodeHidden);
                    CommonMethods.showSoftKeyboard(editCodeHidden, myContext);
                }

                break;

            case R.id.editCode8:

                if (hasFocus) {
                    setFocus(editCodeHidden);
                    CommonMethods.showSoftKeyboard(editCodeHidden, myContext);
                }

                break;
        }

    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {

        // Acting only on key-down makes one press delete once instead of on both down and up.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            int id = view.getId();

            if (id != R.id.editCodeHidden) {
                return false;
            }

            // Other keys return false so the field inserts characters normally and onTextChanged
            // sees them.
            if (!(i == KeyEvent.KEYCODE_DEL)) {
                return false;
            } else {

                // Clear the digit box matching the last entered character, then drop it from the hidden field
                if (editCodeHidden.getText().length() == 8) {
                    editCode8.setText("");
                }  else if (editCodeHidden.getText().length() == 7) {
                    editCode7.setText("");
                }  else if (editCodeHidden.getText().length() == 6) {
                    editCode6.setText("");
                }  else if (editCodeHidden.getText().length() == 5) {
                    editCode5.setText("");
                }  else if (editCodeHidden.getText().length() == 4) {
                    editCode4.setText("");
                }  else if (editCodeHidden.getText().length() == 3) {
                    editCode3.setText("");
                }  else if (editCodeHidden.getText().length() == 2) {
                    editCode2.setText("");
                } else if (editCodeHidden.getText().length() == 1) {
                    editCode1.setText("");
                }

                // The guard keeps subSequence from getting a negative end on an empty field.
                // Setting the text fires onTextChanged for the shorter length, which writes the
                // last remaining character back into its box: deleting from ABC gives AB, box 3 is
                // cleared here and box 2 is set to B again.
                if (editCodeHidden.length() > 0) {
                    editCodeHidden.setText(editCodeHidden.getText().subSequence(0, editCodeHidden.length() - 1));
                }

                // Keeps the cursor at the end so the next typed character is appended.
                editCodeHidden.setSelection(editCodeHidden.length());

                // Consuming the delete stops the default handling from removing a second
                // character.
                return true;
            }
        } else {
            return false;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Maps the hidden text's length to a box: text of length n puts its last character in box n
     * and clears every later box, so no stale digits stay after it. Earlier boxes are not
     * rewritten; at length 0 only box 1 is cleared.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Replace Arabic-Indic digits with ASCII digits
        if (s.toString().contains("٠") || s.toString().contains("١") || s.toString().contains("٢") || s.toString().contains("٣") || s.toString().contains("٤") || s.toString().contains("٥") || s.toString().contains("٦") || s.toString().contains("٧") || s.toString().contains("٨") || s.toString().contains("٩")) {
            // Writing the converted text back re-enters this method with ASCII digits, which then
            // take the length branches below; returning here skips the unconverted sequence.
            CharSequence number = s.toString().replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");
            editCodeHidden.setText(number);
            editCodeHidden.setSelection(number.length());
            return;
        }

        if (s.length() == 0) {
            editCode1.setText("");
            return;
        } else if (s.length() == 1) {
            editCode1.setText(s.charAt(0) + "");
            editCode2.setText("");
            editCode3.setText("");
            editCode4.setText("");
            editCode5.setText("");
            editCode6.setText("");
            editCode7.setText("");
            editCode8.setText("");
        } else if (s.length() == 2) {
            editCode2.setText(s.charAt(1) + "");
            editCode3.setText("");
            editCode4.setText("");
            editCode5.setText("");
            editCode6.setText("");
            editCode7.setText("");
            editCode8.setText("");
        } else if (s.length() == 3) {
            editCode3.setText(s.charAt(2) + "");
            editCode4.setText("");
            editCode5.setText("");
            editCode6.setText("");
            editCode7.setText("");
            editCode8.setText("");
        } else if (s.length() == 4) {
            editCode4.setText(s.charAt(3) + "");
            editCode5.setText("");
            editCode6.setText("");
            editCode7.setText("");
            editCode8.setText("");
        } else if (s.length() == 5) {
            editCode5.setText(s.charAt(4) + "");
            editCode6.setText("");
            editCode7.setText("");
            editCode8.setText("");
        } else if (s.length() == 6) {
            editCode6.setText(s.charAt(5) + "");
            editCode7.setText("");
            editCode8.setText("");
        } else if (s.length() == 7) {
            editCode7.setText(s.charAt(6) + "");
            editCode8.setText("");
        } else if (s.length() == 8) {
            editCode8.setText(s.charAt(7) + "");
            CommonMethods.hideSoftKeyboard(myContext);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Making the field focusable in touch mode first lets requestFocus succeed on fields that were
     * not focusable, and the cursor is then placed after the existing text. A null argument is
     * ignored.
     */
    public static void setFocus(EditText editText) {
        if (editText == null)
            return;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutWhatsApp:

                String info = myPreferences.getWhatsappNumber();

                if (info.length() > 0) {
                    CommonMethods.openWhatsapp(myContext, info);
                }

                break;

            case R.id.imageBack:

                finish();

                break;

            case R.id.layoutCancel:

                finish();

                break;

            case R.id.layoutNext:

                // Length is checked on the trimmed hidden text, so spaces do not count toward the
                // eight characters; a code whose first box shows 0 is rejected before any request
                // is made.
                if (editCodeHidden.getText().toString().trim().length() < 8) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_member_code_size), myContext);
                    return;
                } else if (editCode1.getText().toString().equalsIgnoreCase("0")) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_invalid_active_code), myContext);
                    return;
                }

                applyMembershipCode();

                break;
        }
    }

    /**
     * Returns early with a message when there is no network. Otherwise it shows a non-cancelable
     * progress dialog, reusing one that is already visible, and runs the POST on a new thread so
     * the UI thread is not blocked; results come back only through responseHandler.
     */
    public void applyMembershipCode() {

        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        if (progressDialog == null || !progressDialog.isShowing()) {

            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                HttpAppRequest httpReq = new HttpAppRequest(myContext);

                try {
                    HashMap<String, AppParam> parameters = getParams_2();

                    String strURL = MyApplication.RELEASE_MODE.getBaseURL() + "apply_activation_numbers.json";

                    AppResponse response = httpReq.postJSONData(strURL, parameters, true);

                    // Only HTTP 200 is parsed, and a JSONException from bad content goes to the
                    // catch below and reaches the handler as an error string.
                    if (response != null && (response.getStatusCode() == 200)) {
                        String data = response.getContentData();
                        JSONObject itemsObj = new JSONObject(data);
                        responseHandler.obtainMessage(1, itemsObj).sendToTarget();
                    } else {
                        // Other status codes are reported as a text message, while a null response
                        // sends what -1, to which the handler only dismisses the dialog.
                        if (response != null) {
                            responseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                        } else
                            responseHandler.sendEmptyMessage(-1);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    responseHandler.obtainMessage(0, ex.getMessage()).sendToTarget();
                }
            }
        });
        thread.start();
    }

    /**
     * Builds the request body: token is added only when the stored token is non-empty, and man
     * always holds the untrimmed hidden-field text.
     */
    public HashMap<String, AppParam> getParams_2() {

        HashMap<String, AppParam> valuesHashMap = new HashMap<String, AppParam>();

        String token = myPreferences.getToken();

        if (token.length() > 0) {
            AppParam paramChangeAddress = new AppParam();
            paramChangeAddress.csParam = myPreferences.getToken();
            valuesHashMap.put("token", paramChangeAddress);
        }

        AppParam paramAddress = new AppParam();
        paramAddress.csParam = editCodeHidden.getText().toString();
        valuesHashMap.put("man", paramAddress);

        return valuesHashMap;
    }

    /**
     * The refresh result arrives through the listener: on success the whole submission restarts,
     * including the network check and a new progress dialog; on failure the dialog is dismissed
     * and, for a registration on another device, preferences are cleared and the user is told.
     */
    public void resendTokenRequest() {

        RefreshTokenAPICall call = new RefreshTokenAPICall(myContext);

        call.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                applyMembershipCode();
            }

            @Override
            public void OnFail(int errorCode, String errMsg) {

                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, errMsg);
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // The refresh request is keyed by the stored phone number.
        call.refreshToken(myPreferences.getPhoneNumber());
    }

    private void showSuccessMessage(final String msg) {
        try {
            // The dialog cannot be cancelled, so OK is the only way out; it returns RESULT_OK with
            // isPurchased set to true and closes the activity.
            new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog)).setMessage(msg).setCancelable(false).setPositiveButton(myContext.getResources().getString(R.string.id_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {


                    Intent intent=new Intent();
                    intent.putExtra("isPurchased",true);
                    setResult(RESULT_OK,intent);
                    finish();

                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        } catch (Exception e) {
            // A failure to build or show the dialog is only logged, and the activity stays open.
            e.printStackTrace();
        }
    }

}
