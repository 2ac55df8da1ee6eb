/*
 * Runs the cart screen for buying a membership package. It takes a Purchase from the starting
 * intent, or loads the package list from the server, then shows the price, the discount and the
 * user's membership status. From there the user can apply a promo code and go on to free-member,
 * cash or card checkout. Promo codes are posted from a worker thread and the replies come back
 * through responseSaveHandler on the main thread; an expired-token reply refreshes the token and
 * retries. The shared purchase field is replaced by package swipes, by a pending payment and by
 * promo replies. Every successful path ends the activity with RESULT_OK and an isPurchased extra.
 */
package com.garrilio.logta.activity.purchase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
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
import android.widget.RelativeLayout;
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
import com.garrilio.logta.commonViews.HavePurchaseProblemPopup;
import com.garrilio.logta.commonViews.PaymentOptionPopup;
import com.garrilio.logta.commonViews.PurchasePackagesLayout;
import com.garrilio.logta.hyperpay.HyperPayMain;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.PurchaseListAPICll;
import com.garrilio.logta.utils.RefreshTokenAPICall;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.provider.Transaction;
import com.oppwa.mobile.connect.provider.TransactionType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself in init as the click listener for every tappable view, and it
 * receives PayFort results through onPaymentRequestResponse.
 */
public class CartActivityV3 extends AppCompatActivity implements IPaymentRequestCallBack, View.OnClickListener
{
    /**************Variables**********************/
    LayoutInflater inflater;
    /**
     * Assigned in init and then used as the Context for dialogs, popups and HTTP requests,
     * including the request built on the worker thread in applyPromoCode.
     */
    CartActivityV3 myContext = null;
    MyPreferences myPreferences = null;
    /**
     * The package currently shown and acted on. It comes from the intent, from the first server
     * entry, from a swipe, or from a synthetic pending-payment object, and promo replies change
     * its fields. proceed, billing and the result handlers dereference it without a null check.
     */
    Purchase purchase = null;
    /**
     * Replaced wholesale by the server list in getPurchaseData; page positions from the packages
     * layout index straight into it.
     */
    ArrayList<Purchase> purchases = new ArrayList<Purchase>();

    String deviceId = "";
    String sdkToken = "";

    /**
     * Shown by applyPromoCode and dismissed either by responseSaveHandler or by a failed token
     * refresh.
     */
    ProgressDialog progressDialog = null;
    /**
     * Request codes that let onActivityResult tell the child activities apart.
     */
    int INTENT_BILLING = 1001;
    int INTENT_ADD_MEMBER = 1002;
    int INTENT_FREE_MEMBER = 1003;
    int INTENT_ADD_ACTIVE_CODE = 1004;
    long dateOfBirth = 0;

    /**
     * Set to true only after a successful discount reply; once it is true, proceed no longer sends
     * the promo field to the server before paying.
     */
    boolean isPromoCodeApplied = false;
    /**
     * Set to true when proceed triggers the promo request and to false for the Apply button;
     * responseSaveHandler clears it on its error branches.
     */
    boolean bApplyAndProceed = false;
    /**
     * Taken from the purchase-list reply; when true, a fee purchase is inserted at index 0 and the
     * flag is passed on to the packages layout.
     */
    boolean isUserPromoActive = false;

    /**
     * When this is non-null, updatePurchaseInfo switches to pending mode and getPurchaseData does
     * not build the package pager.
     */
    PendingPayment pendingPayment = null;
    HyperPayMain hyperPayMain = null;

    /*********************UI*****************************/
    ImageView imageBack, imageCash, imageBank;
    RelativeLayout freeMembershipLayout, promoCodeLayout;
    LinearLayout paymentTypeLayout, activationLayout;

    TextView textCategoryName, textExpiry, textStatus, textPrice, textTotal, textApply, textDiscount, textPending;
    EditText editPromoCode;

    LinearLayout layoutStatus, layoutProceed, layoutCancel, reportIssueLayout, layoutCashPayment;

    /**
     * Holds the swipeable package pages built by updatePackagesList, and is hidden while a pending
     * payment is shown.
     */
    View packageContainer = null;
    CommonEnums.UserType eUserType = CommonEnums.UserType.eNon;

    /**
     * Records which server call was in flight so that resendTokenRequest knows what to retry after
     * refreshing the token. Only eApplyPromo is ever assigned and retried here.
     */
    enum APICallEnum
    {
        eApplyPromo(0), eUpdateDOB(1), eProceedToCheckout(2);
        private final int value;
        private APICallEnum(int value)
        {
            this.value = value;
        }
        public int getValue(){ return this.value;}
        /**
         * Maps the values 0 to 2 back to constants; any other value falls back to eApplyPromo, so
         * fromInteger(7) returns eApplyPromo.
         */
        public static APICallEnum fromInteger(int value)
        {
            switch(value)
            {
                case 0:
                    return APICallEnum.eApplyPromo;
                case 1:
                    return APICallEnum.eUpdateDOB;
                case 2:
                    return APICallEnum.eProceedToCheckout;
            }
            return APICallEnum.eApplyPromo;
        }

    }
    APICallEnum apiCallEnum = APICallEnum.eApplyPromo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after the language has been
        // updated.
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_cart_v3);

        Intent intent = getIntent();
        if(intent != null)
        {
            // When the extra is absent, purchase stays null and init fetches the list from the
            // server instead.
            purchase = (Purchase) intent.getSerializableExtra("Purchase");
        }
        init();
    }

    /***********************************************************
     * @method name: init
     * @param: none
     * @description: to initialize UI
     * @return : none
     **************************************************************/
    public void init()
    {
        myContext = this;
        myPreferences = new MyPreferences(this);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Created before the listener is attached below, and also reused by onNewIntent and
        // onActivityResult for status checks.
        hyperPayMain = new HyperPayMain(this);

        /*************Initialize UI***********/
        imageBack = (ImageView) findViewById(R.id.imageBack);
        imageCash = (ImageView) findViewById(R.id.imageCash);
        imageBank = (ImageView) findViewById(R.id.imageBank);

        packageContainer = (View) findViewById(R.id.packageContainer);
        paymentTypeLayout = (LinearLayout) findViewById(R.id.paymentTypeLayout);
        freeMembershipLayout = (RelativeLayout) findViewById(R.id.freeMembershipLayout);
        promoCodeLayout = (RelativeLayout) findViewById(R.id.promoCodeLayout);
        activationLayout = (LinearLayout) findViewById(R.id.activationLayout);

        textCategoryName = (TextView) findViewById(R.id.textCategoryName);
        textExpiry = (TextView) findViewById(R.id.textExpiry);
        textStatus = (TextView) findViewById(R.id.textStatus);
        textPrice = (TextView) findViewById(R.id.textPrice);
        textTotal = (TextView) findViewById(R.id.textTotal);
        textApply = (TextView) findViewById(R.id.textApply);
        textDiscount = (TextView) findViewById(R.id.textDiscount);
        textPending = (TextView) findViewById(R.id.textPending);

        editPromoCode = (EditText) findViewById(R.id.editPromoCode);

        layoutStatus = (LinearLayout) findViewById(R.id.layoutStatus);
        layoutProceed = (LinearLayout) findViewById(R.id.layoutProceed);
        layoutCancel = (LinearLayout) findViewById(R.id.layoutCancel);
        reportIssueLayout = (LinearLayout) findViewById(R.id.reportIssueLayout);
        layoutCashPayment = (LinearLayout) findViewById(R.id.layoutCashPayment);

        imageBack.setOnClickListener(this);
        textApply.setOnClickListener(this);
        layoutProceed.setOnClickListener(this);
        layoutCancel.setOnClickListener(this);
        freeMembershipLayout.setOnClickListener(this);
        reportIssueLayout.setOnClickListener(this);
        layoutCashPayment.setOnClickListener(this);
        activationLayout.setOnClickListener(this);

        // With a Purchase passed in, only the two price texts are filled in. updatePurchaseInfo is
        // not called on this path, so the discount, pending and payment-type views keep their
        // layout defaults.
        if(purchase != null){
            textPrice.setText(purchase.getPrice());
            textTotal.setText(purchase.getDiscountedPriceWithCurrency());
        }else{
            // Asynchronous: the UI is filled in later from the listener in getPurchaseData.
            getPurchaseData();
        }

        /******** set HyperPay listener (billing response retrieved) ******/
        hyperPayMain.setHyperPayListener(new HyperPayMain.HyperPayListener() {
            @Override
            public void OnSuccess() {
                // Free-member packages first collect the second member's details; the result of
                // that screen then finishes this activity.
                if(purchase.isFreeMember){
                    addFreeMember();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("isPurchased", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        /***************Update membership status*******/
        updateMembership();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // The checkout UI can return through a URL with the app's callback scheme. Its id query
        // parameter is the resource path that paymentStatus checks, and the URL's data is assumed
        // to be present whenever the scheme matches.
        if (getString(R.string.checkout_ui_callback_scheme).equals(intent.getScheme()))
        {
            Uri data = intent.getData();
            String resourcePath = data.getQueryParameter("id");

            /*****do status request to backend (Changing payment status) *******/
            hyperPayMain.paymentStatus(resourcePath);
        }
    }

    /*****************************************************
     *
     * @param v
     * to handle button clicks
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.imageBack:
                finish();
                break;

            // Opens the free member screen; onActivityResult takes no action on its RESULT_OK.
            case R.id.freeMembershipLayout:
                Intent freeMemberIntent = new Intent(this, FreeMemberActivity.class);
                startActivityForResult(freeMemberIntent, INTENT_FREE_MEMBER);
                break;

            case R.id.layoutProceed:
                proceed();
                break;

            case R.id.textApply:
                // An empty or whitespace-only promo field shows an error and never reaches the
                // server.
                if(editPromoCode.getText().toString().trim().length() > 0)
                {
                    bApplyAndProceed = false;
                    applyPromoCode();
                }
                else
                {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_promo_code_error), myContext);
                }
                break;

            case R.id.reportIssueLayout:
                openProblemPopup();
                break;

            // Goes straight to the cash location screen, skipping the payment option popup and the
            // automatic promo apply done by proceed.
            case R.id.layoutCashPayment:
                startProceedProcess();
                break;

            case R.id.activationLayout:
                Intent activateIntent = new Intent(this, ActivateMemberActivity.class);
                startActivityForResult(activateIntent, INTENT_ADD_ACTIVE_CODE);
                break;

        }
    }

    /********************************************
     *
     * proceed to billing
     */
    private void proceed(){
        // Checks run in this order. Unapplied promo text first sends a request and returns without
        // paying in this call. Then free packages open FreeMemberActivity, and purchased trial
        // packages show a message. Purchased free-member packages go to addFreeMember, and
        // everything else opens the payment options. For example, an eFree package with an empty
        // promo field opens FreeMemberActivity.
        if(editPromoCode.getText().toString().trim().length() > 0 && !isPromoCodeApplied){
            bApplyAndProceed = true;
            applyPromoCode();
        }else{
            if(purchase.ePurchaseTypeEnum == CommonEnums.PurchaseTypeEnum.eFree)
            {
                Intent intent = new Intent(this, FreeMemberActivity.class);
                startActivityForResult(intent, INTENT_FREE_MEMBER);
            }
            else
            {
                if(purchase.isPurchased && purchase.isTrialPackage){
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_membership_already_purchased), myContext);
                }else{
                    //check if free member
                    if(purchase.isPurchased && purchase.isFreeMember){
                        addFreeMember();
                    }else{
                        //open payment option dialog
                        openBillingScreen();
                    }
                }
            }
        }
    }

    /**
     * Passes the banner image URL and the free-member flag. The INTENT_ADD_MEMBER result finishes
     * this activity whatever its result code.
     */
    private void addFreeMember(){
        Intent getInfoIntent = new Intent(this, AddMemberActivity.class);
        getInfoIntent.putExtra("PurchaseImageURL", purchase.csBannerImage);
        getInfoIntent.putExtra("isFreeMemberAllowed", purchase.isFreeMember);
        startActivityForResult(getInfoIntent, INTENT_ADD_MEMBER);
    }

    /**********************************************
     *
     * open cash payment screen
     */
    private void startProceedProcess(){
        // The Purchase is serialized into the intent; RESULT_OK under INTENT_BILLING then reaches
        // onActivityResult.
        Intent billingIntent = new Intent(this, CashLocationActivity.class);
        billingIntent.putExtra("Purchase", purchase);
        startActivityForResult(billingIntent, INTENT_BILLING);
    }

    /******************************************************
     *
     * open choose payment option box
     */
    public void openBillingScreen()
    {
        // Cash opens the cash location screen, and any other method starts the HyperPay flow for
        // the current purchase. isAcceptCash is passed so the popup knows whether cash is
        // accepted.
        PaymentOptionPopup paymentOptionPopup = new PaymentOptionPopup(myContext, inflater);
        paymentOptionPopup.setListener(new PaymentOptionPopup.OnClickListener() {
            @Override
            public void onCardClick(CommonEnums.PaymentMethodEnum ePaymentMethodEnum) {
                if(ePaymentMethodEnum == CommonEnums.PaymentMethodEnum.eCash){
                    startProceedProcess();
                }else{
                    /******** call hyperpaymain *****/
                    hyperPayMain.paymentThroughHyperPay(purchase, ePaymentMethodEnum);
                }
            }
        });
        paymentOptionPopup.initPopup(purchase.isAcceptCash);
    }

    /********************************************************
     *
     * update membership status
     */
    public void updateMembership()
    {
        // White is set first because only the free-trial branch turns the text black, and a repeat
        // call must not keep that colour.
        textStatus.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
        // Status id "1" or "0", each combined with the expired flag, gives four states. Any other
        // id, such as "" or "2", falls to the last branch regardless of the expired flag.
        if(myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && myPreferences.getIsExpired())
        {
            //Expired status
            textStatus.setText(getResources().getString(R.string.id_membership_expired));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
        }
        else if(myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && !myPreferences.getIsExpired())
        {
            //Active status
            textStatus.setText(getResources().getString(R.string.id_active));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.green_rounded_bg, myContext));
        }
        else if(myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !myPreferences.getIsExpired())
        {
            //Free trial status
            textStatus.setText(getResources().getString(R.string.id_free_trial));
            textStatus.setTextColor(CommonMethods.getAppColor(android.R.color.black, myContext));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_button_yellow, myContext));
        }
        else if(myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && myPreferences.getIsExpired())
        {
            //Membership expired
            textStatus.setText(getResources().getString(R.string.id_membership_expired));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
        }
        else
        {
            //No membership
            textStatus.setText(getResources().getString(R.string.id_no_membership));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg,myContext));
        }

        //Update Expiry date
        textExpiry.setText(getResources().getString(R.string.id_expiry_date) + " " +
                CommonMethods.getProfileDateInString(myPreferences.getMembershipExpiryDate()));
    }

    /*============= update purchase info =======================*/
    public void updatePurchaseInfo()
    {
        // Pending mode shows the pending amount and currency and hides the package, promo, total,
        // discount and payment-icon views. It also replaces purchase with a synthetic Purchase
        // carrying the pending id, currency and amount, so billing charges that amount. It returns
        // before the normal package rendering.
        if(pendingPayment != null){
            textPrice.setText(pendingPayment.csAmount + " " + pendingPayment.csCurrency);
            packageContainer.setVisibility(View.GONE);
            promoCodeLayout.setVisibility(View.GONE);
            textTotal.setVisibility(View.GONE);
            textDiscount.setVisibility(View.GONE);
            textPending.setVisibility(View.VISIBLE);

            purchase = new Purchase();
            purchase.csId = pendingPayment.csId;
            purchase.csName = "Pending Payment";
            purchase.csCurrency = pendingPayment.csCurrency;
            purchase.csPrice = pendingPayment.csAmount;

            imageCash.setVisibility(View.GONE);
            imageBank.setVisibility(View.GONE);
            return;
        }
        textPending.setVisibility(View.GONE);

        if(purchase != null)
        {
            // Clearing the promo field and the paint flags stops text and strike-through from the
            // previous package carrying over after a swipe or a promo reply. Because a successful
            // promo reply also comes through here, the field is empty afterwards.
            editPromoCode.setText("");
            textPrice.setPaintFlags(0);
            textPrice.setText(purchase.getPrice());
            textTotal.setText(purchase.getDiscountedPriceWithCurrency());
            // Total and discount start hidden; only the isDiscount branch below shows the total
            // again.
            textTotal.setVisibility(View.GONE);
            textDiscount.setVisibility(View.GONE);

            if(purchase.getPrice().equalsIgnoreCase(purchase.getDiscountedPriceWithCurrency())){
                textTotal.setVisibility(View.GONE);
                textDiscount.setVisibility(View.GONE);
            }

            // Builds a single message from an optional discount line and an optional free-member
            // line.
            if(purchase.isDiscount || purchase.isFreeMember){
                String discountMessage = "";
                String discountText = "";
                if(purchase.isDiscount){
                    String percentage = purchase.getDiscountOnly();
                    // The percentage returned by getDiscountOnly is formatted into the localized
                    // discount template, and the promo code is appended after a space.
                    discountText = String.format(getResources().getString(R.string.id_discount_message), percentage);
                    discountMessage = discountText + " " + purchase.csPromoCode;
                    textDiscount.setVisibility(View.VISIBLE);
                    textTotal.setVisibility(View.VISIBLE);
                    textPrice.setPaintFlags(textPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if(purchase.isFreeMember){
                    if(discountMessage.length() > 0){
                        // The line break is added only when a discount line comes before the
                        // free-member line.
                        discountMessage += "\r\n";
                    }
                    discountMessage += getResources().getString(R.string.id_two_memberships);
                }
                //highlight everything after the discount text
                Spannable spannable = new SpannableString(discountMessage);
                // Colours from the end of the discount template to the end of the message. For
                // example, a discountText of 7 characters in the 12-character message "20% off
                // SAVE" colours characters 7 to 12, which is " SAVE". When there is no discount,
                // discountText is empty and the whole message is coloured.
                spannable.setSpan( new ForegroundColorSpan(CommonMethods.getAppColor(R.color.reg_text_red, this)),
                        discountText.length(), discountMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textDiscount.setText(spannable, TextView.BufferType.SPANNABLE);
                textDiscount.setVisibility(View.VISIBLE);
            }
        }

        // Free packages hide the payment-type row. Otherwise the cash icon shows only when cash is
        // accepted, and the bank icon stays hidden in both branches.
        if(purchase.ePurchaseTypeEnum == CommonEnums.PurchaseTypeEnum.eFree){
            paymentTypeLayout.setVisibility(View.GONE);
        }else{
            paymentTypeLayout.setVisibility(View.VISIBLE);

            if(purchase.isAcceptCash){
                imageCash.setVisibility(View.VISIBLE);
                imageBank.setVisibility(View.GONE);
            }else{
                imageCash.setVisibility(View.GONE);
                imageBank.setVisibility(View.GONE);
            }
        }
    }

    /*==================================================================*/
    /******************create packages layout**********************/
    public void updatePackagesList(){
        // Created on the main thread and handed to the packages layout for its own posting.
        Handler trainerCardHandler = new Handler();
        PurchasePackagesLayout purchasePackagesLayout = new PurchasePackagesLayout(myContext, inflater, trainerCardHandler);
        purchasePackagesLayout.setListener(new PurchasePackagesLayout.OnPageChangeListener() {
            @Override
            public void onPageClick() {
                proceed();
            }

            @Override
            public void onPageChanged(int position) {
                // The position indexes purchases directly, so when a fee purchase was inserted,
                // position 0 is that fee entry.
                purchase = purchases.get(position);
                updatePurchaseInfo();
            }
        });
        purchasePackagesLayout.PurchasePackagesLayoutInit(packageContainer, purchases, isUserPromoActive);
    }

    /************** get purchase data ****/
    public void getPurchaseData()
    {
        PurchaseListAPICll purchaseListAPICll = new PurchaseListAPICll(this);
        purchaseListAPICll.setListener(new PurchaseListAPICll.PurchaseAPICallListener() {
            @Override
            public void OnSuccess(ArrayList<Purchase> arr_Purchase, UserInfo userInfo, PendingPayment mPendingPayment, boolean isFreezeMember, boolean isPromoActive) {
                // purchases is assigned the same list object as arr_Purchase, so the insert below
                // is also seen by the size check and get(0) that follow it.
                isUserPromoActive = isPromoActive;
                pendingPayment = mPendingPayment;
                purchases = arr_Purchase;

                if(isUserPromoActive){
                    // With promo active, the fee purchase becomes index 0 and therefore the
                    // initially selected purchase.
                    purchases.add(0, Purchase.getFeePurchase(myContext));
                }

                // An empty list leaves purchase as it was, which may still be null.
                if(arr_Purchase.size() > 0){
                    purchase = arr_Purchase.get(0);
                }

                /***********update UI and purchases *****/
                updatePurchaseInfo();

                /****if no pending payment, then update UI*/
                if(pendingPayment == null){
                    updatePackagesList();
                }
            }

            @Override
            public void OnFail() {

            }
        });
        purchaseListAPICll.getPurchaseData();
    }

    /**************************
     *
     * handle results of started activities and checkout
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // INTENT_BILLING with RESULT_OK follows the same free-member rule as the HyperPay success
        // listener.
        if(resultCode == RESULT_OK && requestCode == INTENT_BILLING){
            if(purchase.isFreeMember){
                addFreeMember();
            }else{
                Intent intent = new Intent();
                intent.putExtra("isPurchased", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }else if(requestCode == INTENT_ADD_MEMBER){
            Intent intent = new Intent();
            intent.putExtra("isPurchased", true);
            setResult(RESULT_OK, intent);
            finish();
        }else if(resultCode == RESULT_OK && requestCode == INTENT_FREE_MEMBER){
            // nothing to do
        }else if (resultCode == RESULT_OK && requestCode == INTENT_ADD_ACTIVE_CODE){
            Intent intent = new Intent();
            intent.putExtra("isPurchased", true);
            setResult(RESULT_OK, intent);
            finish();
        }else if(requestCode == 242){
            switch (resultCode){
                case 100:
                    /* transaction completed */
                    Transaction transaction = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");
                    String resourcePath = data.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH");

                    // A synchronous transaction is checked with the backend right away; any other
                    // type waits for the backend, and nothing is done here.
                    if (transaction.getTransactionType() == TransactionType.SYNC)
                    {
                        /*****do status request to backend (Changing payment status) *******/
                        hyperPayMain.paymentStatus(resourcePath);
                    }
                    else
                    {
                        /* waiting for backend to receive asynchronous payment result */
                    }
                    break;

                case 102:
                    /* error occurred */
                    PaymentError paymentError = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
                    CommonMethods.showMessageBox("", paymentError.getErrorMessage(), myContext);
                    break;
            }

            // Returns after handling the checkout result.
            return;
        }
    }

    /******************************************************
     *
     * @param requestType
     * @param payFortData
     * result response from PayFort
     **************************************************/
    @Override
    public void onPaymentRequestResponse(int requestType, PayFortData payFortData)
    {
        switch (requestType)
        {
            case 555:
                Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
                Logger.errorLog("onPaymentResponse", "Payment failed");
                break;

            case 333:
                Toast.makeText(this, "Payment cancelled", Toast.LENGTH_SHORT).show();
                Logger.errorLog("onPaymentResponse", "Payment cancelled");
                break;

            case 111:
                Toast.makeText(this, "Token not generated", Toast.LENGTH_SHORT).show();
                Logger.errorLog("onPaymentResponse", "Token not generated");
                break;

            default:
                Toast.makeText(this, "Payment successful", Toast.LENGTH_SHORT).show();
                Logger.errorLog("onPaymentResponse", "Payment successful");
        }
    }

    /************************************************************
     * @method name: applyPromoCode
     * @param: none
     * @description: apply promo code
     * @return : none
     **************************************************************/
    public void applyPromoCode()
    {
        // Set before anything else so that an expired-token reply can retry this call through
        // resendTokenRequest.
        apiCallEnum = APICallEnum.eApplyPromo;
        //check for internet
        if(!CommonMethods.isNetworkAvailable(myContext))
        {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        // A new dialog is created only when none is currently showing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The HTTP call runs off the main thread. The reply is posted to responseSaveHandler with
        // what = 1 and the parsed JSON, what = 0 and an error text, or what = -1 for a null
        // response.
        new Thread(new Runnable() {
            public void run() {
                HttpAppRequest mHttpAppRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> mapParams = getSavePrefParams();
                    // Posts the preference and promo parameters to get_discount.json under the
                    // release-mode base URL.
                    AppResponse response = mHttpAppRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_discount.json", mapParams, true);
                    if (response != null && response.getStatusCode() == 200)
                    {
                        String contentData = response.getContentData();
                        // A body that is not valid JSON throws, and the catch below reports it as
                        // what = 0 with the exception message.
                        JSONObject jsonObject = new JSONObject(contentData);
                        responseSaveHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (response != null) {
                        responseSaveHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                    } else {
                        responseSaveHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                    String msg = ex.getMessage();
                    responseSaveHandler.obtainMessage(0, msg).sendToTarget();
                }
            }
        }).start();
    }

    /****************************************************
     *
     * get save preference params
     */
    public HashMap<String, AppParam> getSavePrefParams()
    {
        // The token is sent only when it is non-empty. The membership key carries purchase.csId,
        // but only when the stored status id is non-empty, so a status of "" omits it. The promo
        // key is always sent and may be an empty string.
        HashMap<String, AppParam> mapParams = new HashMap<String, AppParam>();
        AppParam mAppParam = null;

        if(myPreferences.getToken().length() > 0)
        {
            mAppParam = new AppParam();
            mAppParam.csParam = myPreferences.getToken();
            mapParams.put("token", mAppParam);
        }

        if(myPreferences.getMembershipStatusId().length() > 0)
        {
            mAppParam = new AppParam();
            mAppParam.csParam = purchase.csId;
            mapParams.put("membership", mAppParam);
        }

        mAppParam = new AppParam();
        mAppParam.csParam = editPromoCode.getText().toString().trim();
        mapParams.put("promo", mAppParam);

        return mapParams;
    }

    /**
     * Created as a field on the main thread, so handleMessage runs on the main thread. It
     * dismisses the dialog first for every message type, including what = -1, which has no other
     * branch.
     */
    Handler responseSaveHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            progressDialog.dismiss();
            if(msg.what == 1) {
                try
                {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // A reply without a success key only dismisses the dialog.
                    if (jsonObject.has("success"))
                    {
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS)
                        {
                            // A success reply without data leaves isPromoCodeApplied false.
                            if (jsonObject.has("data"))
                            {
                                jsonObject = jsonObject.getJSONObject("data");
                                String discountedPrice = jsonObject.getString("discount_price");
                                String discount = jsonObject.getString("discount");
                                String message = jsonObject.getString("message");

                                String membershipToken = jsonObject.getString("token");
                                String membershipId = jsonObject.getString("membershipid");
                                String membership = jsonObject.getString("membership");

                                /********************************************/
                                myPreferences.setMembershipTypeId(membershipId);
                                myPreferences.setMembershipTypeName(membership);
                                myPreferences.setToken(membershipToken);
                                /********************************************/

                                //update discounted price
                                purchase.csPromoCode = jsonObject.getString("promo");
                                purchase.isFreeMonth = jsonObject.getInt("is_free_month") == 1 ? true : false;
                                purchase.isDiscount = jsonObject.getInt("is_discount") == 1 ? true:false;
                                purchase.isFreeMember = jsonObject.getInt("is_membership") == 1 ? true:false;
                                purchase.csDiscountedPrice = discountedPrice;
                                purchase.csDiscountPercentage = discount;
                                updatePurchaseInfo();

                                // A non-empty server message is shown in a popup; for free-month
                                // purchases, pressing Done in it ends the activity.
                                if(message.length() > 0){
                                    showFreeMembershipMessageBox(message);
                                }

                                isPromoCodeApplied = true;
                            }
                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                            String errorMessage = jsonObject.getString("description");

                            // For these two codes the stored preferences are reset before the
                            // dialog for the other device is shown.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);
                            bApplyAndProceed = false;
                        }
                        else if (jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            String errorMessage = jsonObject.getString("description");

                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);
                            bApplyAndProceed = false;
                        } else {
                            // For any other code, the description is shown only if it is present;
                            // otherwise the dialog just closes.
                            if (jsonObject.has("description")) {
                                String errorMessage = jsonObject.getString("success");
                                errorMessage = jsonObject.getString("description");
                                CommonMethods.showMessageBox("", errorMessage, myContext);
                            }
                            bApplyAndProceed = false;
                        }
                    }
                }catch(JSONException je){
                    CommonMethods.showMessageBox("", je.getMessage(), myContext);
                }
            }else if(msg.what == 0) {
                String message = (String)msg.obj;
                CommonMethods.showMessageBox("", message, myContext);
            }
        }
    };

    /**
     * Pressing Done ends the activity with isPurchased only for free-month purchases; otherwise
     * the user stays on the cart.
     */
    public void showFreeMembershipMessageBox(String freeMembershipMessage){
        AlertMessagePopup alertMessagePopup = new AlertMessagePopup(myContext, inflater);
        alertMessagePopup.setOnClickListener(new AlertMessagePopup.OnClickListener() {
            @Override
            public void OnDone() {
                if(purchase.isFreeMonth){
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("isPurchased", true);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });
        alertMessagePopup.initPopupWithMessageWithTitle("", freeMembershipMessage);
    }

    /**
     * Refreshes the token using the stored phone number. On success it retries the request
     * recorded in apiCallEnum; on failure it resets preferences for the other-device code and
     * dismisses the dialog if it is still showing.
     */
    public void resendTokenRequest()
    {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener()
        {
            @Override
            public void OnSuccess()
            {
                if(apiCallEnum == APICallEnum.eApplyPromo)
                {
                    applyPromoCode();
                }
            }

            @Override
            public void OnFail(int responseCode, String message) {
                if (responseCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {

                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, message);
                }

                // The dialog may already have been dismissed by responseSaveHandler, so it is
                // dismissed only if it is still showing.
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        });

        String phoneNumber = myPreferences.getPhoneNumber();
        refreshTokenAPICall.refreshToken(phoneNumber);
    }

    /*************************************************************
     * open problem pop up
     */
    public void openProblemPopup(){
        // This activity takes no action on submit; the popup's own behaviour is not handled here.
        HavePurchaseProblemPopup havePurchaseProblemPopup = new HavePurchaseProblemPopup(myContext, inflater);
        havePurchaseProblemPopup.setOnSubmitListener(new HavePurchaseProblemPopup.OnSubmitListener() {
            @Override
            public void onSubmit() {

            }

        });
        havePurchaseProblemPopup.initPopup();
    }
}
