/*
 * Shows one purchase in a cart screen, checks a promo code against the server and sends the user
 * on to payment or to adding a member. The Purchase comes from the launching intent or, when that
 * extra is absent, from the first item of the purchase list call. updatePurchaseInfo redraws the
 * price and discount lines from it. A promo request runs on a worker thread and posts its outcome
 * to responseSaveHandler. The handler updates the shared Purchase, the stored preferences and the
 * view, or starts a token refresh that sends the request again. A successful payment leads either
 * to the add-member screen or, like any return from that screen, ends this activity with an
 * isPurchased result.
 */
package com.garrilio.logta.activity.purchase;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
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
import com.garrilio.logta.commonViews.AlertMessagePopup;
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
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for back, apply, proceed and cancel. onClick has no branch for
 * layoutCancel, so a tap on it has no effect.
 */
public class CartActivityV2 extends AppCompatActivity implements IPaymentRequestCallBack , View.OnClickListener{

    LayoutInflater inflater;
    ImageView imageBack;
    EditText editPromoCode;
    TextView textExpiry;
    TextView textStatus;
    TextView textPrice;
    TextView textTotal;
    TextView textApply;
    TextView textDiscount;
    ImageView imageLogo;
    LinearLayout layoutStatus;
    LinearLayout layoutProceed;
    LinearLayout layoutCancel;

    /**
     * Assigned in init and used both as the Context and as the click listener passed to every
     * view.
     */
    CartActivityV2 myContext = null;
    MyPreferences myPreferences = null;


    //Purchase
    Purchase purchase = null;


    String deviceId = "";
    String sdkToken = "";
    ProgressDialog progressDialog = null;



    /**
     * Request code shared by the payment-method and billing screens, so onActivityResult handles a
     * return from either one the same way.
     */
    int INTENT_BILLING = 1001;
    int INTENT_ADD_MEMBER = 1002;
    long dateOfBirth = 0;
    /**
     * Set only after the server accepts a code. Proceed checks it so a code that is already
     * applied is not sent again.
     */
    boolean isPromoCodeApplied = false;
    /**
     * True when the promo request was started from Proceed and false when it came from Apply.
     * Error responses clear it again.
     */
    boolean bApplyAndProceed = false;

    CommonEnums.UserType eUserType = CommonEnums.UserType.eNon;

    /**
     * Records which request resendTokenRequest should repeat after the token has been refreshed.
     */
    APICallEnum apiCallEnum = APICallEnum.eApplyPromo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated after the language update.
        CommonMethods.updateAppLanguage(CartActivityV2.this);
        setContentView(R.layout.activity_cart_v2);

        Intent intentMain = getIntent();

        if (intentMain != null) {
            // Stays null when the extra is missing; init then fetches the purchase from the server
            // instead.
            purchase = (Purchase) intentMain.getSerializableExtra("Purchase");
        }

        init();

    }


    public void init() {
        // Must be assigned first, because the preferences, the inflater and the listeners below
        // all use it.
        myContext = this;
        myPreferences = new MyPreferences(myContext);
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Init View
        imageBack = findViewById(R.id.imageBack);
        imageLogo = findViewById(R.id.imageLogo);
        textExpiry = findViewById(R.id.textExpiry);
        textStatus = findViewById(R.id.textStatus);
        textPrice = findViewById(R.id.textPrice);
        textTotal = findViewById(R.id.textTotal);
        textApply = findViewById(R.id.textApply);
        textDiscount = findViewById(R.id.textDiscount);
        editPromoCode = findViewById(R.id.editPromoCode);
        layoutStatus = findViewById(R.id.layoutStatus);
        layoutProceed = findViewById(R.id.layoutProceed);
        layoutCancel = findViewById(R.id.layoutCancel);

        //Listeners
        imageBack.setOnClickListener(myContext);
        textApply.setOnClickListener(myContext);
        layoutProceed.setOnClickListener(myContext);
        layoutCancel.setOnClickListener(myContext);

        // A purchase passed in by intent is shown at once. Without one, the view fills in only
        // after the asynchronous list call returns.
        if (purchase != null) {
            textPrice.setText(purchase.getPrice());
            textTotal.setText(purchase.getDiscountedPriceWithCurrency());

            CommonMethods.showImage(myContext, purchase.csBannerImage, imageLogo);
        }else{
            getPurchaseData();
        }

        // Runs whether or not a purchase is loaded, because the badge depends only on stored
        // preferences.
        updateMembership();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack: {
                finish();
                break;
            }
            case R.id.textApply: {
                // The code is trimmed first, so input made only of whitespace counts as empty and
                // shows the error box.
                if (editPromoCode.getText().toString().trim().length()<=0){
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_promo_code_error),myContext);
                }else{
                    bApplyAndProceed = false;
                    applyPromoCode();
                }
                break;
            }
            case R.id.layoutProceed: {

                // A typed code that has not been applied yet is sent to the server first, and
                // nothing is navigated to here. Otherwise a purchased plan that includes a free
                // member goes to the add-member screen, and every other case goes to payment.
                if (editPromoCode.getText().toString().trim().length()>0 && isPromoCodeApplied==false){
                    bApplyAndProceed = true;
                    applyPromoCode();
                }else{
                    if (purchase.isPurchased && purchase.isFreeMember){
                        addFreeMember();
                    }else {
                        startProceedProcess();
                    }
                }



                break;
            }
        }
    }

    /**
     * Passes the banner URL and the free-member flag to the add-member screen. Its result is
     * handled under INTENT_ADD_MEMBER.
     */
    private void addFreeMember() {
        Intent intentAddMember = new Intent(myContext, AddMemberActivity.class);
        intentAddMember.putExtra("PurchaseImageURL", purchase.csBannerImage);
        intentAddMember.putExtra("isFreeMemberAllowed",purchase.isFreeMember);
        startActivityForResult(intentAddMember,INTENT_ADD_MEMBER);
    }

    private void startProceedProcess(){

        Intent intentPayment = new Intent(myContext , PaymentMethodActivity.class);
        intentPayment.putExtra("Purchase", purchase);
        startActivityForResult(intentPayment , INTENT_BILLING);
    }

    public void openBillingScreen() {
        Intent intentBilling = new Intent(myContext, BillingInfoActivity.class);
        intentBilling.putExtra("Purchase", purchase);
        startActivityForResult(intentBilling, INTENT_BILLING);
    }


    /**
     * Picks the badge text and background from the membership status id ("1" or "0") combined with
     * the expired flag. Any other status id falls through to "no membership".
     */
    public void updateMembership() {
        // Resets the text to white on every call, so the black used for the free-trial badge does
        // not carry over to a later state.
        textStatus.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
        if (myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && myPreferences.getIsExpired()) {
            textStatus.setText(getResources().getString(R.string.id_membership_expired));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
        } else if (myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && !myPreferences.getIsExpired()) {
            textStatus.setText(getResources().getString(R.string.id_active));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.green_rounded_bg, myContext));
        } else if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !myPreferences.getIsExpired()) {
            textStatus.setText(getResources().getString(R.string.id_free_trial));
            textStatus.setTextColor(CommonMethods.getAppColor(android.R.color.black, myContext));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_button_yellow, myContext));
        } else if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && myPreferences.getIsExpired()) {
            textStatus.setText(getResources().getString(R.string.id_membership_expired));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
        }else{
            textStatus.setText(getResources().getString(R.string.id_no_membership));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
        }

        // The expiry line is written in every case, whatever the status branch chose.
        textExpiry.setText(getResources().getString(R.string.id_expiry_date) + " " + CommonMethods.getProfileDateInString(myPreferences.getMembershipExpiryDate()));
    }


    /**
     * Rebuilds the price, total and discount views from the current purchase. It does nothing
     * while purchase is null.
     */
    public void updatePurchaseInfo(){

        if (purchase!=null) {
            boolean isContinueBilling = purchase.isPurchased;


            textPrice.setText(purchase.getPrice());
            textTotal.setText(purchase.getDiscountedPriceWithCurrency());


            // Both lines start hidden. Only a discount makes them visible again below; a free
            // member alone shows the discount text line.
            textTotal.setVisibility(View.GONE);
            textDiscount.setVisibility(View.GONE);

            if (purchase.getPrice().equalsIgnoreCase(purchase.getDiscountedPriceWithCurrency())) {
                textTotal.setVisibility(View.GONE);
                textDiscount.setVisibility(View.GONE);
            }

            if (purchase.isDiscount || purchase.isFreeMember) {

                String strDiscount = "";
                String strDiscountMessage = "";
                if (purchase.isDiscount) {
                    String strDiscountOnly = purchase.getDiscountOnly();
                    strDiscountMessage = String.format(getResources().getString(R.string.id_discount_message), strDiscountOnly);
                    strDiscount = strDiscountMessage + " " + purchase.csPromoCode;

                    //Update Textviews
                    textDiscount.setVisibility(View.VISIBLE);
                    textTotal.setVisibility(View.VISIBLE);
                    // OR-ing the flag keeps the paint flags already set and adds the
                    // strike-through over the original price.
                    textPrice.setPaintFlags(textPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                }

                if (purchase.isFreeMember) {
                    if (strDiscount.length() > 0) {
                        // Puts the two-memberships note on its own line under the discount text.
                        strDiscount += "\r\n";
                    }

                    strDiscount += getResources().getString(R.string.id_two_memberships);
                }

                // Everything after the discount message is shown in red
                Spannable wordtoSpan = new SpannableString(strDiscount);
                wordtoSpan.setSpan(new ForegroundColorSpan(CommonMethods.getAppColor(R.color.reg_text_red,CartActivityV2.this)), strDiscountMessage.length(), strDiscount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textDiscount.setText(wordtoSpan, TextView.BufferType.SPANNABLE);
                textDiscount.setVisibility(View.VISIBLE);
            }

            CommonMethods.showImage(myContext, purchase.csBannerImage, imageLogo);
        }
    }

    /**
     * Fallback when no purchase came with the intent. A failed call leaves the screen unchanged.
     */
    public void getPurchaseData(){
        PurchaseListAPICll purchaseListAPICll = new PurchaseListAPICll(CartActivityV2.this);
        purchaseListAPICll.setListener(new PurchaseListAPICll.PurchaseAPICallListener() {

            @Override
            public void OnSuccess(ArrayList<Purchase> arrPurchase, UserInfo objUserInfo, PendingPayment pendingPayment, boolean isExpanded, boolean isRightToLeft) {
                // With an empty list, purchase keeps its old value, which may be null;
                // updatePurchaseInfo then skips the redraw.
                if (arrPurchase.size()>0){
                    purchase = arrPurchase.get(0);
                }

                updatePurchaseInfo();
            }

            @Override
            public void OnFail() {
            }
        });

        purchaseListAPICll.getPurchaseData();

    }

    //##########################    Payment Methods    #######################################
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result from payment or billing moves on. Cancelling there leaves the cart
        // open.
        if (resultCode== RESULT_OK && requestCode == INTENT_BILLING){

            if (purchase.isFreeMember) {
                addFreeMember();
            }else{
                Intent intentPurchase = new Intent();
                intentPurchase.putExtra("isPurchased",true);
                setResult(RESULT_OK, intentPurchase);
                finish();
            }
        }else if (requestCode == INTENT_ADD_MEMBER){
            Intent intentPurchase = new Intent();
            intentPurchase.putExtra("isPurchased",true);
            setResult(RESULT_OK, intentPurchase);
            finish();

        }
    }

    //##################### PayFort Delegates
    @Override
    public void onPaymentRequestResponse(int responseType, PayFortData responseData) {
        // The codes 111, 333 and 555 each get their own toast and log entry. Every other code is
        // reported as a successful payment.
        if (responseType == 111) {
            Toast.makeText(this, "Token not generated", Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse",  "Token not generated");
        } else if (responseType == 333) {
            Toast.makeText(this, "Payment cancelled", Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse",  "Payment cancelled");
        } else if (responseType == 555) {
            Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse",  "Payment failed");
        } else {
            Toast.makeText(this, "Payment successful", Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse",  "Payment successful");
        }
    }


    //#############  Promo Code

    public void applyPromoCode() {
        // Marks this request as the one to repeat if the server reports an expired token.
        apiCallEnum = APICallEnum.eApplyPromo;
        if (CommonMethods.isNetworkAvailable(myContext) == false) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // Reuses a dialog that is already showing, such as during the retry after a token refresh,
        // instead of stacking a second one.
        if (progressDialog == null || progressDialog.isShowing() == false) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The network call runs off the main thread. It reports through the handler with what=1
        // and the parsed JSON, what=0 and an error text, or -1 when there is no response at all.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest objHttp = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> postParams = getSavePrefParams();

                    AppResponse responseObj = objHttp.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_discount.json", postParams, true);
                    if (responseObj!=null && responseObj.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        String encryptedResponse = responseObj.getContentData();
                        // A body that is not valid JSON throws here. The catch below turns that
                        // into a what=0 message carrying the exception text.
                        JSONObject jsonLoginResponse = new JSONObject(encryptedResponse);

                        responseSaveHandler.obtainMessage(1, jsonLoginResponse).sendToTarget();
                    } else {
                        // Error
                        if (responseObj!=null) {
                            String strMessage = "Response Code = " + responseObj.getStatusCode();
                            responseSaveHandler.obtainMessage(0, strMessage).sendToTarget();
                        }else{
                            responseSaveHandler.sendEmptyMessage(-1);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String strError = ex.getMessage();
                    responseSaveHandler.obtainMessage(0, strError).sendToTarget();
                }
            }
        }).start();
    }


    /**
     * Builds the discount request body: the token only when one is stored, the membership only
     * when a status id exists, and the trimmed promo code always.
     */
    public HashMap<String, AppParam> getSavePrefParams() {
        HashMap<String, AppParam> mapParam = new HashMap<String, AppParam>();
        // Add all parameters



        if (myPreferences.getToken().length()>0) {
            AppParam objToken = new AppParam();
            objToken.csParam = myPreferences.getToken();
            mapParam.put("token", objToken);
        }

        if (myPreferences.getMembershipStatusId().length()>0) {
            AppParam objMembership = new AppParam();
            // Sends the id of the purchase being bought under the "membership" key. The status id
            // only decides whether the key is added at all.
            objMembership.csParam = purchase.csId;
            mapParam.put("membership", objMembership);
        }

        AppParam objPromo = new AppParam();
        objPromo.csParam = editPromoCode.getText().toString().trim();
        mapParam.put("promo", objPromo);

        return mapParam;
    }


    /**
     * Built during field initialisation on the main thread, so handleMessage runs on the UI thread
     * and can touch the views.
     */
    Handler responseSaveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The dialog is dismissed for every message, including -1, which has no branch of its
            // own below.
            progressDialog.dismiss();


            if (msg.what == 1) {


                try {

                    JSONObject jsonData = (JSONObject) msg.obj;
                    if (jsonData.has("success")) {
                        int nError = jsonData.getInt("success");
                        // The response must have "success"; a body without it is ignored apart
                        // from the dialog being dismissed.
                        if (nError == APIErrorCodes.SUCCESS) {

                            if (jsonData.has("data")) {

                                JSONObject jsonDetail = jsonData.getJSONObject("data");
                                String strDiscountedPrice = jsonDetail.getString("discount_price");
                                String strDiscountPercentage = jsonDetail.getString("discount");
                                String strMessage = jsonDetail.getString("message");
                                String strToken = jsonDetail.getString("token");

                                String strMembershipId = jsonDetail.getString("membershipid");
                                String strMembershipType = jsonDetail.getString("membership");
                                myPreferences.setMembershipTypeId(strMembershipId);
                                myPreferences.setMembershipTypeName(strMembershipType);
                                // The token returned with the discount replaces the stored one, so
                                // later requests use it.
                                myPreferences.setToken(strToken);

                                // Overwrites the purchase's promo flags and prices with the
                                // server's values before redrawing. A missing key throws and is
                                // shown through the catch below.
                                purchase.csPromoCode = jsonDetail.getString("promo");
                                purchase.isFreeMonth = (jsonDetail.getInt("is_free_month")==1);
                                purchase.isDiscount = (jsonDetail.getInt("is_discount")==1);
                                purchase.isFreeMember = (jsonDetail.getInt("is_membership")==1);

                                purchase.csDiscountedPrice = strDiscountedPrice;
                                purchase.csDiscountPercentage = strDiscountPercentage;

                                updatePurchaseInfo();


                                if (strMessage.length()>0){
                                    showFreeMembershipMessageBox(strMessage);
                                }



                                // Set only after the whole success path has finished without an
                                // exception.
                                isPromoCodeApplied = true;



                            }

                        } else if (nError == APIErrorCodes.EXPIRE_TOKEN) {
                            // The dialog was already dismissed above; the repeated applyPromoCode
                            // shows a new one.
                            resendTokenRequest();
                        } else if (nError == APIErrorCodes.REGISTER_OTHER_DEVICE || nError == APIErrorCodes.USER_NOT_FOUND) {
                            String strDeets = jsonData.getString("description");
                            // Clears all stored user data before telling the user that the account
                            // is registered on another device or no longer found.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, strDeets);
                            bApplyAndProceed = false;
                        } else {
                            if (jsonData.has("description")) {
                                jsonData.getString("success");
                                String strDeets = jsonData.getString("description");
                                CommonMethods.showMessageBox("", strDeets, myContext);
                            }
                            bApplyAndProceed = false;
                        }
                    }

                } catch (JSONException e) {
                    String strError = e.getMessage();
                    CommonMethods.showMessageBox("", strError, myContext);
                }

            } else if (msg.what == 0) {

                String strStatus = (String) msg.obj;
                CommonMethods.showMessageBox("", strStatus, myContext);

            }


        }
    };


    /**
     * Shows the server's message in a popup with no title. Closing the popup triggers no further
     * action.
     */
    public void showFreeMembershipMessageBox(String message) {
        AlertMessagePopup objPopup = new AlertMessagePopup(myContext, inflater);
        objPopup.setOnClickListener(new AlertMessagePopup.OnClickListener() {
            @Override
            public void OnDone() {


            }
        });
        objPopup.initPopupWithMessageWithTitle("", message);
    }


    /**
     * Refreshes the token using the stored phone number. On success it repeats the promo request,
     * because apiCallEnum is eApplyPromo.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshObj = new RefreshTokenAPICall(myContext);
        refreshObj.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                if (apiCallEnum ==  APICallEnum.eApplyPromo){
                    applyPromoCode();
                }
            }

            @Override
            public void OnFail(int nError, String strError) {
                // Stored preferences are cleared only for the other-device error. The loading
                // dialog is dismissed on any failure.
                if (nError == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, strError);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        refreshObj.refreshToken(myPreferences.getPhoneNumber());
    }


    /**
     * Labels the API call to repeat after a token refresh. Each constant carries a fixed int
     * value.
     */
    enum APICallEnum {


        eApplyPromo(0), eUpdateDOB(1), eProceedToCheckout(2);

        private final int value;

        APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps an int back to its constant. Unknown values fall back to eApplyPromo, so
         * fromInteger(7) returns eApplyPromo.
         */
        public static APICallEnum fromInteger(int x) {
            switch (x) {
                case 0:
                    return eApplyPromo;
                case 1:
                    return eUpdateDOB;
                case 2:
                    return eProceedToCheckout;
            }
            return eApplyPromo;
        }
    }

}
