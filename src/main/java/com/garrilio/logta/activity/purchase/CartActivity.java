/*
 * Shows one purchase package as a checkout cart, lets the user apply a promo code and optionally
 * give gender and date of birth, then hands the purchase to the billing screen. Clicks arrive in
 * onClick. The promo and profile requests run on background threads and post either a JSONObject
 * or an error string to two Handlers, which update the UI on the main thread. The shared fields
 * bApplyAndProceed, isPromoCodeApplied and apiCallEnum tie these steps together: the first lets a
 * promo response carry on into checkout, and the last tells the token-refresh path which request
 * to replay. The purchase comes from the launching Intent or, if it is absent, from the first item
 * of a fetched list.
 */
package com.garrilio.logta.activity.purchase;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.PayFort.IPaymentRequestCallBack;
import com.garrilio.logta.classes.PayFort.PayFortData;
import com.garrilio.logta.classes.PendingPayment;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.classes.UserInfo;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.PurchaseListAPICll;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides click handling, the class receives PayFort payment callbacks, which only show a toast
 * and write a log line.
 */
public class CartActivity extends AppCompatActivity implements IPaymentRequestCallBack, View.OnClickListener {

    ImageView imageBack, imageLogo, imageMale, imageFemale;
    TextView textName, textPrice, textSubTotal, textPromoPrice, textTotal;
    TextView proceedText, textDateOfBirth;

    EditText editPromoCode;
    LinearLayout layoutApply, layoutProceed;
    LinearLayout layoutMale, layoutFemale;

    CartActivity myContext = null;
    MyPreferences myPreferences = null;
    Purchase purchase = null;

    String deviceId = "", sdkToken = "";
    ProgressDialog progressDialog = null;

    /**
     * Request codes that onActivityResult uses to tell the billing result apart from the
     * add-member result.
     */
    int INTENT_BILLING = 1001, INTENT_ADD_MEMBER = 1002;
    /**
     * Date of birth in whole seconds, not milliseconds. Zero means no date has been picked, and
     * both startProceedProcess and getDOBGenderParams test for that.
     */
    long dateOfBirth = 0;
    /**
     * Set after any successful promo response, including the free-month case. Once it is true,
     * Proceed no longer re-sends the code, even if the promo text is edited afterwards.
     */
    boolean isPromoCodeApplied = false;
    /**
     * True only while a promo request was started from Proceed. A successful discount response
     * then goes straight on to startProceedProcess; error responses clear it.
     */
    boolean bApplyAndProceed = false;
    /**
     * eNone means the user has not tapped either gender option.
     */
    CommonEnums.GenderEnum eGender = CommonEnums.GenderEnum.eNone;

    enum APICallEnum {
        eApplyPromo(0),
        eUpdateDOB(1),
        eProceedToCheckout(2);

        private final int value;

        private APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any number outside 0 to 2 falls back to eApplyPromo. For example, 5 yields eApplyPromo.
         */
        public static APICallEnum fromInteger(int value) {
            switch (value) {
                case 0:
                    return eApplyPromo;
                case 1:
                    return eUpdateDOB;
                case 2:
                    return eProceedToCheckout;
                default:
                    return eApplyPromo;
            }
        }
    }

    /**
     * Records the most recent request kind so that resendTokenRequest can repeat it after a token
     * refresh. Only eApplyPromo and eUpdateDOB are ever assigned or replayed.
     */
    APICallEnum apiCallEnum = APICallEnum.eApplyPromo;

    //////////////////////////////////////////////////
    // APIs response handlers
    Handler responseSaveHandler = new Handler() {

        // Runs on the thread that created the Handler, which is the main thread because the field
        // is built along with the activity. The background thread in applyPromoCode reaches the UI
        // only through this method.
        public void handleMessage(Message msg) {
            // The dialog is dismissed first, whatever the outcome. It is non-null here because
            // applyPromoCode creates it before it starts the thread.
            progressDialog.dismiss();
            if (msg.what == 1) {
                // Success
                try {
                    // what 1 always carries the parsed JSONObject. Missing keys make getInt or
                    // getString throw JSONException, and its message is shown by the catch below.
                    JSONObject json = (JSONObject) msg.obj;
                    if (json.has("success")) {
                        if (json.getInt("success") == APIErrorCodes.SUCCESS) {
                            // Store user info.
                            if (json.has("data")) {
                                JSONObject jsonObject = json.getJSONObject("data");
                                String discountPrice = jsonObject.getString("discount_price");
                                String discount = jsonObject.getString("discount");

                                boolean freeMonth = false;
                                // Only the value 1 selects the free-month path; any other number
                                // is treated as an ordinary discount.
                                int isFreeMonthCode = jsonObject.getInt("is_free_month_code");
                                if (isFreeMonthCode == 1)
                                    freeMonth = true;

                                // A free-month code changes the membership directly. The new
                                // membership id, name and token are stored, and the dialog's OK
                                // button closes this screen with RESULT_OK instead of continuing
                                // to billing.
                                if(freeMonth){
                                    String freeMonths = jsonObject.getString("free_month");
                                    String membershipId = jsonObject.getString("membershipid");
                                    String membership = jsonObject.getString("membership");
                                    String token = jsonObject.getString("token");
                                    // Set data into myPreferences
                                    myPreferences.setMembershipTypeId(membershipId);
                                    myPreferences.setMembershipTypeName(membership);
                                    myPreferences.setToken(token);
                                    // Show Alert
                                    showFreeMembershipMessageBox(freeMonths);
                                } else {
                                    // Update discount
                                    purchase.csDiscountedPrice = discountPrice;
                                    purchase.csDiscountPercentage = discount;
                                    textPromoPrice.setText(purchase.getDiscountedPriceWithCurrency());
                                    textTotal.setText(purchase.getDiscountedPriceWithCurrency());
                                }

                                // Marks the code as used, so the next Proceed tap skips
                                // applyPromoCode and calls startProceedProcess directly.
                                isPromoCodeApplied = true;

                                // Check if request is from proceedToCheckout.
                                if (bApplyAndProceed && !freeMonth) {
                                    startProceedProcess();
                                }
                            }

                        } else {
                            // After an expired-token response, the token is refreshed and the
                            // promo request is sent again. bApplyAndProceed is left as it was, so
                            // a retry started from Proceed still continues into checkout.
                            if (json.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                                resendTokenRequest();
                            } else if (json.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || json.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                                // This code path clears all stored user data, then shows the
                                // server's description through the register-other-device box.
                                String desc = json.getString("description");

                                // Clear User information
                                myPreferences.resetPreferences();

                                CommonMethods.showMessageRegisterOtherBox(myContext, desc);

                                // Stops the pending apply-and-proceed chain, because the session
                                // was reset.
                                bApplyAndProceed = false;

                            } else {
                                if (json.has("description")) {
                                    json.getString("success");
                                    String errMessage = json.getString("description");
                                    CommonMethods.showMessageBox("", errMessage, myContext);
                                }
                                // Any other failure also cancels the chain, so the user must tap
                                // Proceed again.
                                bApplyAndProceed = false;
                            }
                        }
                    }

                } catch (JSONException e) {
                    String errMessage = e.getMessage();
                    CommonMethods.showMessageBox("", errMessage, myContext);
                }
            } else if (msg.what == 0) {
                // what 0 carries an error string, either the HTTP status text or an exception
                // message. what -1, sent when there is no response, only dismisses the dialog.
                String errMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", errMessage, myContext);
            }
        }
    };

    Handler updateGenderDOBHandler = new Handler() {

        // Handles the save_profile response from updateGenderDOB. The dialog was created in that
        // method before its thread started.
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (msg.what == 1) {
                // Success
                try {
                    JSONObject json = (JSONObject) msg.obj;
                    if (json.has("success")) {
                        if (json.getInt("success") == APIErrorCodes.SUCCESS) {

                            // The profile is saved only after a SUCCESS code; only then is the
                            // billing screen opened.
                            openBillingScreen();

                        } else {
                            if (json.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                                // apiCallEnum is eUpdateDOB at this point, so the refresh callback
                                // calls updateGenderDOB again.
                                resendTokenRequest();
                            } else if (json.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || json.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                                // Same session-reset handling as the promo handler, but this
                                // handler has no proceed flag to clear.
                                String desc = json.getString("description");

                                // Clear User information
                                myPreferences.resetPreferences();

                                CommonMethods.showMessageRegisterOtherBox(myContext, desc);
                            } else {
                                if (json.has("description")) {
                                    json.getString("success");
                                    String errMessage = json.getString("description");
                                    CommonMethods.showMessageBox("", errMessage, myContext);
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    String errMessage = e.getMessage();
                    CommonMethods.showMessageBox("", errMessage, myContext);
                }
            } else if (msg.what == 0) {
                // Error string from a non-200 status or from an exception on the request thread.
                String errMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", errMessage, myContext);
            }
        }
    };

    /////////////////////////////////////////////
    // OnCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Update language
        CommonMethods.updateAppLanguage(this);

        // The language is applied before the layout is inflated, so the inflated strings use the
        // chosen locale.
        setContentView(R.layout.activity_cart);

        Intent intent = getIntent();
        if (intent != null) {
            // The purchase may be absent. In that case init fetches one instead.
            purchase = (Purchase) intent.getSerializableExtra("Purchase");
        }

        // init must run after purchase is read, because it chooses between showing that purchase
        // and fetching a new one.
        init();
    }

    ///////////////////////////////////////////
    // Initialization
    public void init() {

        // Initialize variables
        myContext = this;
        // myContext is assigned here and not in the field declaration. The dialogs, handlers and
        // background threads all use it.
        myPreferences = new MyPreferences(this);

        // Control
        imageBack = (ImageView) findViewById(R.id.imageBack);
        imageLogo = (ImageView) findViewById(R.id.imageLogo);

        imageMale = (ImageView) findViewById(R.id.imageMale);
        imageFemale = (ImageView) findViewById(R.id.imageFemale);

        textName = (TextView) findViewById(R.id.textName);
        textPrice = (TextView) findViewById(R.id.textPrice);
        textSubTotal = (TextView) findViewById(R.id.textSubTotal);

        textPromoPrice = (TextView) findViewById(R.id.textPromoPrice);
        textTotal = (TextView) findViewById(R.id.textTotal);
        proceedText = (TextView) findViewById(R.id.proceedText);
        textDateOfBirth = (TextView) findViewById(R.id.textDateOfBirth);

        editPromoCode = (EditText) findViewById(R.id.editPromoCode);

        layoutApply = (LinearLayout) findViewById(R.id.layoutApply);
        layoutProceed = (LinearLayout) findViewById(R.id.layoutProceed);

        layoutMale = (LinearLayout) findViewById(R.id.layoutMale);
        layoutFemale = (LinearLayout) findViewById(R.id.layoutFemale);

        // Add listeners
        imageBack.setOnClickListener(this);
        // A single listener, this activity, serves every clickable view, and onClick tells them
        // apart by view id.
        layoutApply.setOnClickListener(this);
        layoutProceed.setOnClickListener(this);
        layoutMale.setOnClickListener(this);
        layoutFemale.setOnClickListener(this);
        textDateOfBirth.setOnClickListener(this);

        // Get purchase object
        if (purchase != null) {
            // The initial price and discounted total come from the Purchase that was passed in.
            // The purchased-state check in updatePurchaseInfo is not applied on this path.
            textName.setText(purchase.csName);

            textPrice.setText(purchase.getPrice());
            textSubTotal.setText(purchase.getPrice());
            textTotal.setText(purchase.getDiscountedPriceWithCurrency());

            CommonMethods.showImage(myContext, purchase.csBannerImage, imageLogo);

        } else {
            // Runs asynchronously. The views stay empty until the fetch fills them through
            // updatePurchaseInfo.
            getPurchaseData();
        }
    }

    //////////////////////////////////////////
    // On Click Listener
    public void onClick(View v) {

        // Compares view ids through a switch on R.id constants.
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.layoutApply:
                // A promo code made of whitespace only counts as empty, because trim() comes
                // before the length check.
                if (editPromoCode.getText().toString().trim().length() <= 0) {
                    // no code
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_promo_code_error), myContext);
                } else {
                    // An Apply tap resets the flag, so a successful response updates the prices
                    // but does not open billing.
                    bApplyAndProceed = false;
                    applyPromoCode();
                }
                break;
            case R.id.layoutMale:
                eGender = CommonEnums.GenderEnum.eMale;
                updateGenderImage();
                break;
            case R.id.layoutFemale:
                eGender = CommonEnums.GenderEnum.eFemale;
                updateGenderImage();
                break;
            case R.id.layoutProceed:
                // If a code is typed but not yet applied, Proceed applies it first and relies on
                // responseSaveHandler to continue. Otherwise it goes straight to the profile and
                // billing step.
                if (editPromoCode.getText().toString().trim().length() > 0 && !isPromoCodeApplied) {
                    // It must apply promo code and proceed to next screen.
                    bApplyAndProceed = true;
                    applyPromoCode();
                } else {
                    startProceedProcess();
                }
                break;
            case R.id.textDateOfBirth:
                SelectDate();
                break;
            default:
                break;
        }
    }

    /**
     * Skips the profile request only when neither field was set. If the user picked just a gender
     * or just a date, updateGenderDOB sends both, and an unset date is sent as an empty string.
     */
    private void startProceedProcess() {
        // Check if Date of birth and Gender are set
        if (dateOfBirth <= 0 && eGender == CommonEnums.GenderEnum.eNone) {
            // Nothing to save, so billing opens at once with no network call.
            openBillingScreen();
        } else {
            updateGenderDOB();
        }
    }

    ////////////////////////////////////////////////
    // Open Billing Information Screen
    public void openBillingScreen() {
        // Start Payment Screen
        Intent intent = new Intent(this, BillingInfoActivity.class);
        // The same Purchase object, possibly updated with the promo discount, is passed on as a
        // Serializable extra.
        intent.putExtra("Purchase", purchase);
        startActivityForResult(intent, INTENT_BILLING);
    }

    ///////////////////////////////////////////
    // Update gender image
    public void updateGenderImage() {
        // eNone leaves both images unchanged.
        if (eGender == CommonEnums.GenderEnum.eMale) {
            imageMale.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.male_red, myContext));
            imageFemale.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.female_gray, myContext));
        } else if (eGender == CommonEnums.GenderEnum.eFemale) {
            imageMale.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.male_gray, myContext));
            imageFemale.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.female_red, myContext));
        }
    }

    public void updatePurchaseInfo() {
        if (purchase != null) {
            textName.setText(purchase.csName);

            textPrice.setText(purchase.getPrice());
            textSubTotal.setText(purchase.getPrice());
            textTotal.setText(purchase.getDiscountedPriceWithCurrency());

            CommonMethods.showImage(myContext, purchase.csBannerImage, imageLogo);

            // Only a fetched purchase can lock the screen. Proceed, Apply and the promo field are
            // disabled and the button text changes.
            if (purchase.isPurchased) {
                proceedText.setText(getResources().getString(R.string.id_purchased));

                // Disable proceed button
                layoutProceed.setEnabled(false);
                layoutApply.setEnabled(false);
                editPromoCode.setEnabled(false);
            }
        }
    }

    private void SelectDate() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        int year_x = calendar.get(Calendar.YEAR);
        int month_x = calendar.get(Calendar.MONTH);
        int day_x = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(myContext, datePickerListener, year_x, month_x, day_x);
        // The maximum is the current instant, so a date of birth in the future cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // Only year, month and day are overwritten, so the stored timestamp keeps the current
            // time of day. Both the picker and Calendar count months from zero, so they line up
            // directly.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, selectedYear);
            c.set(Calendar.MONTH, selectedMonth);
            c.set(Calendar.DAY_OF_MONTH, selectedDay);

            // The month index from the picker is zero-based, but MM shows it one-based. For
            // example, index 2 is shown as 03.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String strDate = sdf.format(c.getTime());

            textDateOfBirth.setText(strDate);

            // Dividing by 1000 turns milliseconds into seconds. For example, 1500000000000 ms
            // becomes 1500000000. That value goes to the server as "dob".
            dateOfBirth = c.getTimeInMillis() / 1000;
        }
    };

    //////////////////////////////////////////
    // Get purchase data
    public void getPurchaseData() {
        // Fallback used when no Purchase extra was given. The listener runs after the fetch
        // completes.
        PurchaseListAPICll purchaseListAPICll = new PurchaseListAPICll(this);
        purchaseListAPICll.setListener(new PurchaseListAPICll.PurchaseAPICallListener() {
            @Override
            public void OnSuccess(ArrayList<Purchase> purchaseList, UserInfo userInfo, PendingPayment pendingPayment,
                                  boolean isMembershipFreeAccount, boolean isMembershipPurchased) {

                // Only the first package in the list is used. An empty list leaves purchase null,
                // and then updatePurchaseInfo does nothing.
                if (purchaseList.size() > 0) {
                    // Get first object
                    purchase = purchaseList.get(0);
                }

                // Update purchase info
                updatePurchaseInfo();
            }

            // A failed fetch is ignored, so the cart simply stays blank.
            @Override
            public void OnFail() {

            }
        });
        purchaseListAPICll.getPurchaseData();
    }


    ///////////////////////////////////////////
    // Activity Result
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Billing succeeded, so this screen starts the add-member screen and finishes right away
        // with RESULT_OK for its own caller.
        if (resultCode == RESULT_OK && requestCode == INTENT_BILLING) {

            // Check if only buy the membership package
            boolean isFreeMember = false;
            if(data!=null){
                Bundle bundle = data.getExtras();
                // The flag defaults to false when the billing screen returned no intent.
                isFreeMember = bundle.getBoolean("isFreeMemberAllowed", false);
            }

            // Add member screen
            Intent intent = new Intent(this, AddMemberActivity.class);
            intent.putExtra("Purchase", purchase);
            intent.putExtra("isFreeMemberAllowed", isFreeMember);
            // The add-member result is requested, but this activity finishes in the next lines.
            startActivityForResult(intent, INTENT_ADD_MEMBER);

            setResult(RESULT_OK);
            finish();

        } else if (requestCode == INTENT_ADD_MEMBER) { // After Add Member
            // Reports isPurchased true for any add-member result code, because resultCode is not
            // checked in this branch.
            Intent intent = new Intent();
            intent.putExtra("isPurchased", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /////////////////////////////////////////////
    // Handle Button "Purchase" of PayFort
    @Override
    public void onPaymentRequestResponse(int responseType, PayFortData responseData) {

        // Each branch only shows a toast and logs. Any response type other than the three listed
        // values takes the success branch.
        if (responseType == 111) {
            // Token not generated
            Toast.makeText(this, "Token not generated", Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse", "Token not generated");

        } else if (responseType == 333) {
            // Payment Cancel
            Toast.makeText(this, "Payment cancelled", Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse", "Payment cancelled");

        } else if (responseType == 555) {
            // Payment Failed
            Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse", "Payment failed");

        } else {
            // Payment Success
            Toast.makeText(this, "Payment successful", Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse", "Payment successful");

        }
    }

    /////////////////////////////////////////////////
    // Apply promo code API
    public void applyPromoCode() {

        // Set before the network check, so a later token refresh knows to repeat this request.
        apiCallEnum = APICallEnum.eApplyPromo;

        // Check network connection
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // Start progress bar
        if (progressDialog == null || !progressDialog.isShowing()) {
            // A dialog that is already showing is reused, so a promo retry after a token refresh
            // does not stack a second dialog.
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The request runs off the main thread, and every outcome is reported to
        // responseSaveHandler as what 1, 0 or -1.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                HttpAppRequest httprequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> params = getSavePrefParams();

                    // Call discount API
                    String strURL = MyApplication.RELEASE_MODE.getBaseURL() + "get_discount.json";

                    // Only HTTP 200 is parsed as JSON. Any other status becomes an error string
                    // that contains the code.
                    AppResponse response = httprequest.postJSONData(strURL, params, true);
                    if (response != null && response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        String data = response.getContentData();
                        JSONObject jmessage =
                                new JSONObject(data);

                        responseSaveHandler.obtainMessage(1, jmessage).sendToTarget();

                    } else {
                        if (response != null) {
                            String errorMessage = "Response Code = " + response.getStatusCode();
                            responseSaveHandler.obtainMessage(0, errorMessage).sendToTarget();
                        } else {
                            // A null response sends what -1, which the handler answers by
                            // dismissing the dialog without a message.
                            responseSaveHandler.sendEmptyMessage(-1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    responseSaveHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        });

        thread.start();
    }

    // Get Params
    public HashMap<String, AppParam> getSavePrefParams() {
        // Builds the discount request. The token is sent only when one is stored, and "promo" is
        // always sent, trimmed.
        HashMap<String, AppParam> params = new HashMap<String, AppParam>();

        // 1. token
        if (myPreferences.getToken().length() > 0) {
            AppParam param = new AppParam();
            param.csParam = myPreferences.getToken();
            params.put("token", param);
        }

        // The condition tests the stored membership status, but the value sent is the purchase id.
        // If purchase is null at this point, this line throws, and the thread's catch reports the
        // exception.
        if (myPreferences.getMembershipStatusId().length() > 0) {
            AppParam param2 = new AppParam();
            param2.csParam = purchase.csId;
            params.put("membership", param2);
        }

        // The EditText is read here on the background thread, after the request has started.
        AppParam param = new AppParam();
        param.csParam = editPromoCode.getText().toString().trim();
        params.put("promo", param);


        return params;
    }

    /////////////////////////////////////////
    // Show free membership message box
    public void showFreeMembershipMessageBox(String month){
        try {
            // The free-month count from the server is substituted into the localized template.
            String message = String.format(getResources().getString(R.string.id_you_earned_free_months), month);


            // Tapping OK ends the cart with RESULT_OK. Nothing else after the free-month response
            // continues the checkout.
            new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle(getResources().getString(R.string.id_congrats))
                    .setMessage(message)

                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            setResult(RESULT_OK);
                            finish();
                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert).show();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //////////////////////////////
    // Resend token request
    public void resendTokenRequest() {
        // Refreshes the session token with the stored phone number. On success it replays the
        // request named by apiCallEnum.
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                // try the request after refresh token
                if (apiCallEnum == APICallEnum.eApplyPromo) {
                    // Replaying applyPromoCode leaves bApplyAndProceed as it was, so a refresh in
                    // the middle of Proceed still ends in checkout.
                    applyPromoCode();
                }
                if (apiCallEnum == APICallEnum.eUpdateDOB) {
                    updateGenderDOB();
                }
            }

            @Override
            public void OnFail(int errorCode, String message) {
                // Only REGISTER_OTHER_DEVICE clears the user data. Other refresh failures just
                // close the loading dialog.
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    // Clear User information
                    myPreferences.resetPreferences();

                    CommonMethods.showMessageRegisterOtherBox(myContext, message);
                }

                // The null check is needed because this callback may run when no request dialog
                // was ever created.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    //////////////////////////////////////////////
    // DOB and Gender API
    public void updateGenderDOB() {
        // Recorded first, so a later token refresh replays this profile update.
        apiCallEnum = APICallEnum.eUpdateDOB;
        // Check network connection
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // Start progress bar
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // Same thread-and-handler pattern as applyPromoCode, reporting to updateGenderDOBHandler.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                HttpAppRequest httprequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> params = getDOBGenderParams();

                    // Call save profile API
                    String strURL = MyApplication.RELEASE_MODE.getBaseURL() + "save_profile.json";

                    AppResponse response = httprequest.postJSONData(strURL, params, true);
                    if (response != null && response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        String data = response.getContentData();
                        JSONObject jmessage =
                                new JSONObject(data);

                        updateGenderDOBHandler.obtainMessage(1, jmessage).sendToTarget();

                    } else {
                        if (response != null) {
                            String errorMessage = "Response Code = " + response.getStatusCode();
                            updateGenderDOBHandler.obtainMessage(0, errorMessage).sendToTarget();
                        } else {
                            updateGenderDOBHandler.sendEmptyMessage(-1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    updateGenderDOBHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        });

        thread.start();
    }

    // Get Params
    public HashMap<String, AppParam> getDOBGenderParams() {
        // Builds the save_profile body. "dob" and "gender" are always present, even when the user
        // did not set them.
        HashMap<String, AppParam> params = new HashMap<String, AppParam>();

        // 1. token
        if (myPreferences.getToken().length() > 0) {
            AppParam param = new AppParam();
            param.csParam = myPreferences.getToken();
            params.put("token", param);
        }

        AppParam param = new AppParam();
        // An unpicked date is sent as an empty string. A picked date is sent as decimal seconds.
        param.csParam = dateOfBirth > 0 ? String.valueOf(dateOfBirth) : ""; // timestamp
        params.put("dob", param);

        AppParam param1 = new AppParam();
        // The text for gender, including eNone, comes from GenderEnum.getString.
        param1.csParam = CommonEnums.GenderEnum.getString(eGender);
        params.put("gender", param1);

        return params;
    }
}
