/*
 * Runs the membership purchase screen: it shows the membership packages, lets the user pick one,
 * optionally apply a promo code, and then pay by cash or through HyperPayMain. When it ends in a
 * purchase, it returns RESULT_OK with isPurchased=true. If no Purchase arrives in the launching
 * intent, init fetches the package list through PurchaseListAPICll. It then applies any
 * organization discount, fills a swipeable package layout, and keeps the `purchase` field pointing
 * at the selected page. Clicks, popup callbacks and onActivityResult all read and replace that
 * shared `purchase` field, so each step works on the most recent selection, promo result or
 * pending payment.
 */
package com.garrilio.logta.activity.purchase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garrilio.logta.activity.login.RegisterCompanyUserActivity;
import com.garrilio.logta.activity.profile.FamilyMemberActivity;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.PayFort.IPaymentRequestCallBack;
import com.garrilio.logta.classes.PayFort.PayFortData;
import com.garrilio.logta.classes.PendingPayment;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.classes.UserInfo;
import com.garrilio.logta.commonViews.AlertMessagePopup;
import com.garrilio.logta.commonViews.CompanyBannerView;
import com.garrilio.logta.commonViews.HavePurchaseProblemPopup;
import com.garrilio.logta.commonViews.PaymentOptionPopup;
import com.garrilio.logta.commonViews.PurchasePackagesLayoutV2;
import com.garrilio.logta.hyperpay.HyperPayMain;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.ApplyPromoAPICall;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.Logger;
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
 * All registered views route taps through the single onClick switch. onPaymentRequestResponse
 * receives the status codes of the IPaymentRequestCallBack payment flow.
 */
public class CartActivityV5 extends AppCompatActivity implements IPaymentRequestCallBack, View.OnClickListener {
    /**
     * Assigned to this in init and used as the Context for popups, message boxes and API helpers.
     */
    CartActivityV5 myContext = null;
    MyPreferences myPreferences = null;

    /**
     * The package currently acted on. It is replaced on page change, by a promo result, by the
     * first fetched package, or by a synthetic pending-payment purchase. Many methods dereference
     * it without a null check.
     */
    Purchase purchase = null;
    /**
     * Replaced whole by each successful fetch. Pager positions index straight into this list, so
     * it must stay in step with what the package layout shows.
     */
    ArrayList<Purchase> purchases = new ArrayList<>();
    UserInfo userInfo = null;
    String deviceId = "";
    String sdkToken = "";

    ImageView imageBack, imageCash, imageBank;
    LinearLayout paymentTypeLayout, activationLayout, layoutStatus, layoutProceed, layoutCancel, reportIssueLayout, discountMsgLayout, registerAsOrgLayout;
    RelativeLayout freeMembershipLayout, promoCodeLayout;
    TextView textCategoryName, textStatus, textDiscountMessage, textEmployee, textStudent;
    TextView textPending, textAddFamilyMember, textFamilyOwner, textApply, textExpiry;
    EditText editPromoCode;
    LayoutInflater inflater;

    LinearLayout layoutCashPayment, familyMemberLayout;

    /**
     * Request codes that onActivityResult matches on; each must stay distinct from the others and
     * from 242, which that method also handles.
     */
    int INTENT_BILLING = 1001, INTENT_ADD_MEMBER = 1002, INTENT_FREE_MEMBER = 1003;
    int INTENT_ADD_ACTIVE_CODE = 1004, INTENT_ADD_FAMILY_MEMBER = 1005;

    long dateOfBirth = 0;
    /**
     * isPromoCodeApplied makes proceed skip re-applying a typed code. bApplyAndProceed records
     * whether the promo request came from proceed (true) or the Apply button (false), and it is
     * reset on failure.
     */
    boolean isPromoCodeApplied = false, bApplyAndProceed = false, isUserPromoActive = false;

    /**
     * When non-null after a fetch, the screen switches to pending mode: packages and promo entry
     * are hidden and the purchase is rebuilt from this record.
     */
    PendingPayment pendingPayment = null;
    PurchasePackagesLayoutV2 purchasePackagesLayout;
    HyperPayMain hyperPayMain = null;
    View packageContainer = null;

    CommonEnums.UserType eUserType= CommonEnums.UserType.eNon;

    ProgressDialog progressDialog = null;
    /**
     * resendTokenRequest retries the promo call only while this holds eApplyPromo, which is its
     * initial value here.
     */
    APICallEnum apiCallEnum = APICallEnum.eApplyPromo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the layout is inflated only after the language update
        // has run.
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_cart_v5);
        Intent in = getIntent();
        if(in != null){
            // The extra may be missing; purchase then stays null and init fetches the package list
            // instead.
            purchase = (Purchase) in.getSerializableExtra("Purchase");
        }
        // init relies on the content view already being set, because it looks up every view by id.
        init();
    }

    /**
     * Tags which request a token refresh should retry; the numeric values map one-to-one to
     * constants.
     */
    enum APICallEnum{
        eApplyPromo(0), eUpdateDOB(1), eProceedToCheckout(2);
        private final int value;
        APICallEnum(final int newValue) {
            value = newValue;
        }
        public int getValue() { return value; }

        public static APICallEnum fromInteger(int x) {
            switch(x) {
                case 0:
                    return eApplyPromo;
                case 1:
                    return eUpdateDOB;
                case 2:
                    return eProceedToCheckout;
            }
            // Any integer outside 0–2 falls back to eApplyPromo; for example, fromInteger(5)
            // returns eApplyPromo.
            return eApplyPromo;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A redirect whose scheme equals the configured checkout callback scheme carries the
        // payment resource in its "id" query parameter. That value is handed to hyperPayMain for a
        // status check, the second route into paymentStatus alongside the synchronous result in
        // onActivityResult.
        if (intent.getScheme().equals(getString(R.string.checkout_ui_callback_scheme))) {
            Uri uri = intent.getData();
            String resourcePath = uri.getQueryParameter("id");
            hyperPayMain.paymentStatus(resourcePath);
        }
    }

    /**
     * Expects msg.what 1 with a JSONObject response or msg.what 0 with an error string. It
     * dismisses progressDialog first, so the dialog must have been created before a message is
     * posted here.
     */
    Handler responseSaveHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    JSONObject jo = (JSONObject) msg.obj;
                    if (jo.has("success")) {
                        // Only a success code with a "data" object updates state; a success code
                        // without "data" leaves everything unchanged.
                        if (jo.getInt("success") == APIErrorCodes.SUCCESS) {
                            if(jo.has("data")){
                                JSONObject dataObject = jo.getJSONObject("data");
                                String discountPrice = dataObject.getString("discount_price");
                                String discountPercentage = dataObject.getString("discount");
                                String message = dataObject.getString("message");
                                String token = dataObject.getString("token");
                                String membershipId = dataObject.getString("membershipid");
                                String membershipName = dataObject.getString("membership");

                                // Membership id, name and the new token are written to preferences
                                // before the purchase is updated, so later requests read the
                                // refreshed token.
                                myPreferences.setMembershipTypeId(membershipId);
                                myPreferences.setMembershipTypeName(membershipName);
                                myPreferences.setToken(token);

                                purchase.csPromoCode = dataObject.getString("promo");
                                // The server sends these flags as integers, and only the value 1
                                // counts as true; for example, is_free_month 0 gives isFreeMonth
                                // false.
                                purchase.isFreeMonth = dataObject.getInt("is_free_month") == 1;
                                purchase.isDiscount = dataObject.getInt("is_discount") == 1;
                                purchase.isFreeMember = dataObject.getInt("is_membership") == 1;
                                purchase.csDiscountedPrice = discountPrice;
                                purchase.csDiscountPercentage = discountPercentage;
                                updatePurchaseInfo();

                                // An empty message skips the popup. A non-empty one shows it, and
                                // its Done button may finish the screen for free-month or loyalty
                                // purchases.
                                if (message.length() > 0) {
                                    showFreeMembershipMessageBox(message);
                                }
                                isPromoCodeApplied = true;
                            }

                        } else if (jo.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The token refresh re-sends the promo request on success, so the user
                            // does not need to tap again.
                            resendTokenRequest();
                        } else if (jo.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jo.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            String Desc = jo.getString("description");
                            // Preferences are cleared before the message is shown, and the proceed
                            // intent is dropped.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext,Desc);
                            bApplyAndProceed = false;
                        } else {
                            if (jo.has("description")) {
                                jo.getString("success");
                                CommonMethods.showMessageBox("", jo.getString("description"), myContext);
                            }
                            bApplyAndProceed = false;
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

    /**
     * Must run once, after setContentView. myContext, myPreferences, inflater and hyperPayMain are
     * created here before any listener or API call can use them.
     */
    public void init() {
        myContext = this;
        myPreferences = new MyPreferences(this);
        View bannerView = findViewById(R.id.bannerView);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        hyperPayMain = new HyperPayMain(this);

        imageBack = findViewById(R.id.imageBack);
        imageCash = findViewById(R.id.imageCash);
        imageBank = findViewById(R.id.imageBank);
        packageContainer = findViewById(R.id.packageContainer);

        paymentTypeLayout = findViewById(R.id.paymentTypeLayout);
        freeMembershipLayout = findViewById(R.id.freeMembershipLayout);
        promoCodeLayout = findViewById(R.id.promoCodeLayout);
        activationLayout = findViewById(R.id.activationLayout);

        textCategoryName = findViewById(R.id.textCategoryName);
        textExpiry = findViewById(R.id.textExpiry);
        textStatus = findViewById(R.id.textStatus);
        textApply = findViewById(R.id.textApply);
        textPending = findViewById(R.id.textPending);
        textAddFamilyMember = findViewById(R.id.textAddFamilyMember);
        textFamilyOwner = findViewById(R.id.textFamilyOwner);
        textDiscountMessage = findViewById(R.id.textDiscountMessage);
        textEmployee = findViewById(R.id.textEmployee);
        textStudent = findViewById(R.id.textStudent);

        editPromoCode = findViewById(R.id.editPromoCode);
        layoutStatus = findViewById(R.id.layoutStatus);
        layoutProceed = findViewById(R.id.layoutProceed);
        layoutCancel = findViewById(R.id.layoutCancel);
        reportIssueLayout = findViewById(R.id.reportIssueLayout);
        layoutCashPayment = findViewById(R.id.layoutCashPayment);
        familyMemberLayout = findViewById(R.id.familyMemberLayout);
        discountMsgLayout = findViewById(R.id.discountMsgLayout);
        registerAsOrgLayout = findViewById(R.id.registerAsOrgLayout);

        imageBack.setOnClickListener(this);
        textApply.setOnClickListener(this);
        layoutProceed.setOnClickListener(this);
        layoutCancel.setOnClickListener(this);
        freeMembershipLayout.setOnClickListener(this);
        reportIssueLayout.setOnClickListener(this);
        layoutCashPayment.setOnClickListener(this);
        textAddFamilyMember.setOnClickListener(this);
        textEmployee.setOnClickListener(this);
        textStudent.setOnClickListener(this);

        // A Purchase passed in by the caller is kept as is and no list is loaded. Only a missing
        // one triggers the network fetch that also fills userInfo and the package pager.
        if (purchase == null) {
            getPurchaseData();
        }

        // Card payment success follows the same rule as the cash result in onActivityResult. A
        // package that allows a free member goes on to AddMemberActivity; otherwise the screen
        // closes with isPurchased=true.
        hyperPayMain.setHyperPayListener(new HyperPayMain.HyperPayListener() {
            @Override
            public void OnSuccess() {
                if (purchase.isFreeMember) {
                    addFreeMember();
                } else {
                    Intent in = new Intent();
                    in.putExtra("isPurchased", true);
                    setResult(RESULT_OK, in);
                    finish();
                }
            }
        });

        // The status badge is drawn from stored preferences, so it reflects the last saved
        // membership rather than the selected package.
        updateMembership();

        // The option to register as an organization employee or student is offered only to users
        // not already flagged as company users.
        if(myPreferences.getIsCompanyUser()){
            registerAsOrgLayout.setVisibility(View.GONE);
        }else{
            registerAsOrgLayout.setVisibility(View.VISIBLE);
        }

        String orgType = myPreferences.getOrgOfferType();
        //Show the discount message for organization users
        if(orgType.equalsIgnoreCase("discount")){
            String strMessage = String.format(getResources().getString(R.string.id_you_have_special_50_discount),CommonMethods.getDateFromTimeStampAndFormat(myPreferences.getOrgDiscountExpire(),"dd/MM/YYYY"));
            textDiscountMessage.setText(strMessage);
            discountMsgLayout.setVisibility(View.VISIBLE);
        }else{
            discountMsgLayout.setVisibility(View.GONE);
        }

        // The banner needs both the company-user flag and the show-banner flag; otherwise the
        // placeholder view is hidden.
        if(myPreferences.getIsCompanyUser() && myPreferences.getShowCompanyBanner()){
            //Set banner view
            CompanyBannerView bannerImageLayout = new CompanyBannerView(this,bannerView);
            bannerImageLayout.init();
            bannerView.setVisibility(View.VISIBLE);
        }else{
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a case runs only for a view that had this activity set as its
        // click listener.
        switch (v.getId()) {
            case R.id.reportIssueLayout: {
                openProblemPopup();
                break;
            }
            case R.id.imageBack: {
                finish();
                break;
            }
            case R.id.textApply: {
                // Blank or whitespace-only input shows an error instead of calling the API. A
                // manual Apply clears bApplyAndProceed, so it is treated as apply-only.
                if(editPromoCode.getText().toString().trim().length() > 0){
                    bApplyAndProceed = false;
                    applyPromoCode();
                }else{
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_promo_code_error), myContext);
                }
                break;
            }
            case R.id.layoutProceed: {
                proceed();
                break;
            }
            case R.id.textAddFamilyMember: {
                Intent intent = new Intent(myContext, FamilyMemberActivity.class);
                // Passes the purchase state and family limit from the userInfo filled by the last
                // successful fetch.
                intent.putExtra("isPurchased", userInfo.isPurchased);
                intent.putExtra("FamilyMemberLimit", userInfo.nFamilyMemberLimit);
                startActivity(intent);
                break;
            }
            case R.id.layoutCashPayment: {
                startProceedProcess();
                break;
            }
            case R.id.freeMembershipLayout: {
                startActivityForResult(new Intent(this, FreeMemberActivity.class), INTENT_FREE_MEMBER);
                break;
            }
            case R.id.activationLayout: {
                startActivityForResult(new Intent(this, ActivateMemberActivity.class), INTENT_ADD_ACTIVE_CODE);
                break;
            }
            case R.id.textEmployee: {
                startActivity(RegisterCompanyUserActivity.getActivityIntent(this, CommonEnums.UserOrgTypeEnum.eEmployee));
                break;
            }
            case R.id.textStudent: {
                startActivity(RegisterCompanyUserActivity.getActivityIntent(this, CommonEnums.UserOrgTypeEnum.eStudent));
                break;
            }
        }
    }

    /**
     * A typed but not yet applied code is applied first and nothing else happens on this tap. Once
     * the promo succeeds, the next proceed goes down the branches in order: free type, then
     * purchased trial, then purchased with a free member, then billing. For example, a purchased
     * package with isTrialPackage true only shows the already-purchased message.
     */
    private void proceed() {
        if (editPromoCode.getText().toString().trim().length() > 0 && !isPromoCodeApplied) {
            bApplyAndProceed = true;
            applyPromoCode();
        } else {
            if (purchase != null && purchase.ePurchaseTypeEnum == CommonEnums.PurchaseTypeEnum.eFree) {
                startActivityForResult(new Intent(this, FreeMemberActivity.class), INTENT_FREE_MEMBER);
            } else if (purchase != null && purchase.isPurchased && purchase.isTrialPackage) {
                CommonMethods.showMessageBox("", getResources().getString(R.string.id_membership_already_purchased), myContext);
            } else if (purchase != null && purchase.isPurchased && purchase.isFreeMember) {
                addFreeMember();
            } else {
                openBillingScreen();
            }
        }
    }

    /**
     * The result for INTENT_ADD_MEMBER closes this screen with isPurchased=true whatever the
     * result code, so backing out of AddMemberActivity also reports a purchase.
     */
    private void addFreeMember() {
        Intent intent = new Intent(this, AddMemberActivity.class);
        intent.putExtra("PurchaseImageURL", purchase.csBannerImage);
        intent.putExtra("isFreeMemberAllowed", purchase.isFreeMember);
        startActivityForResult(intent, INTENT_ADD_MEMBER);
    }

    /**
     * Sends the whole Purchase to CashLocationActivity; only a RESULT_OK for INTENT_BILLING
     * continues the purchase in onActivityResult.
     */
    private void startProceedProcess() {
        Intent intent = new Intent(this, CashLocationActivity.class);
        intent.putExtra("Purchase", purchase);
        startActivityForResult(intent, INTENT_BILLING);
    }

    /**
     * The popup reports the chosen method. Cash reuses the cash-location flow, and every other
     * method starts a HyperPayMain payment for the current purchase. isAcceptCash is passed in so
     * the popup can decide whether to offer the cash option.
     */
    public void openBillingScreen() {
        PaymentOptionPopup paymentOptionPopup = new PaymentOptionPopup(myContext, inflater);
        paymentOptionPopup.setListener(new PaymentOptionPopup.OnClickListener() {
            @Override
            public void onCardClick(CommonEnums.PaymentMethodEnum ePaymentMethodEnum) {
                if (ePaymentMethodEnum == CommonEnums.PaymentMethodEnum.eCash) {
                    startProceedProcess();
                } else {
                    hyperPayMain.paymentThroughHyperPay(purchase, ePaymentMethodEnum);
                }
            }
        });
        paymentOptionPopup.initPopup(purchase.isAcceptCash);

    }

    public void updateMembership() {
        // White text is set first, so only the free-trial branch needs to override it with black
        // on yellow.
        textStatus.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
        // Combines status id "1"/"0" with the expired flag: "1" live shows active, "0" live shows
        // free trial, and either one expired shows expired. Any other id, such as an empty string,
        // shows no membership.
        if (myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && myPreferences.getIsExpired() == true){
            textStatus.setText(getResources().getString(R.string.id_membership_expired));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg,myContext));
        }else if (myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && myPreferences.getIsExpired() == false){
            textStatus.setText(getResources().getString(R.string.id_active));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.green_rounded_bg,myContext));
        }else if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && myPreferences.getIsExpired() == false) {
            textStatus.setText(getResources().getString(R.string.id_free_trial));
            textStatus.setTextColor(CommonMethods.getAppColor(android.R.color.black, myContext));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_button_yellow,myContext));
        }else if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && myPreferences.getIsExpired() == true) {
            textStatus.setText(getResources().getString(R.string.id_membership_expired));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg,myContext));
        }else{
            textStatus.setText(getResources().getString(R.string.id_no_membership));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg,myContext));
        }

        // The expiry line is always shown, even in the no-membership case.
        String expiry_date = CommonMethods.getProfileDateInString(myPreferences.getMembershipExpiryDate());
        textExpiry.setText(getResources().getString(R.string.id_expiry_date) + " " + expiry_date);
    }

    /**
     * Re-syncs the pager, the family-member area and the payment options with the current state.
     * It runs after a fetch, a page change and a promo result.
     */
    public void updatePurchaseInfo() {

        if (purchasePackagesLayout != null) {
            purchasePackagesLayout.updatePurchaseList(purchases);
        }

        // If the user is neither a family member nor under the family limit, neither branch runs
        // and the visibility set earlier by updateUI stays. For example, with a limit of 3 and 3
        // members, the add link is not turned on here.
        if (userInfo != null) {
            if (userInfo.isFamilyMember) {
                this.familyMemberLayout.setVisibility(View.VISIBLE);
                this.textAddFamilyMember.setVisibility(View.GONE);
                textFamilyOwner.setText(String.format(getResources().getString(R.string.id_family_owner_name),userInfo.familyOwnerName));
            } else if (userInfo.isFamilyMemberAllow && userInfo.nFamilyMemberLimit > userInfo.nFamilyMember){
                this.textAddFamilyMember.setVisibility(View.VISIBLE);
                this.familyMemberLayout.setVisibility(View.GONE);
            }
        }

        // Pending mode replaces purchase with a synthetic one carrying the pending id, currency
        // and amount, so a later billing step charges the outstanding amount. For example, a
        // pending amount of "150" becomes csPrice "150" under the name "Pending Payment".
        if (pendingPayment != null) {
            packageContainer.setVisibility(View.GONE);
            promoCodeLayout.setVisibility(View.GONE);
            textPending.setVisibility(View.VISIBLE);
            purchase = new Purchase();
            purchase.csId = pendingPayment.csId;
            purchase.csName = "Pending Payment";
            purchase.csCurrency = pendingPayment.csCurrency;
            purchase.csPrice = pendingPayment.csAmount;
            imageCash.setVisibility(View.GONE);
            imageBank.setVisibility(View.GONE);
        } else {
            textPending.setVisibility(View.GONE);
            if (purchase != null) {
                // The promo field is emptied on every refresh, including right after a successful
                // promo, while isPromoCodeApplied stays true.
                editPromoCode.setText("");
            }
            if (purchase.ePurchaseTypeEnum == CommonEnums.PurchaseTypeEnum.eFree) {
                paymentTypeLayout.setVisibility(View.GONE);
            } else {
                paymentTypeLayout.setVisibility(View.VISIBLE);
                // Only the cash icon depends on isAcceptCash; the bank icon is hidden in both
                // branches.
                if (purchase.isAcceptCash) {
                    imageCash.setVisibility(View.VISIBLE);
                    imageBank.setVisibility(View.GONE);
                } else {
                    imageCash.setVisibility(View.GONE);
                    imageBank.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Builds a new pager layout over packageContainer each time it is called. Swiping to a
     * position makes purchases[position] the current purchase, and tapping a page runs the same
     * proceed logic as the Proceed button.
     */
    public void updatePackagesList() {
        Handler handler = new Handler();
        purchasePackagesLayout = new PurchasePackagesLayoutV2(myContext, inflater, handler);
        purchasePackagesLayout.setListener(new PurchasePackagesLayoutV2.OnPageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                purchase = purchases.get(position);
                updatePurchaseInfo();
            }

            @Override
            public void onPageClick() {
                proceed();
            }

            @Override
            public void onPageSize(int position) {

            }
        });

        purchasePackagesLayout.PurchasePackagesLayoutInit(packageContainer, purchases, isUserPromoActive);
    }

    /**
     * The request completes asynchronously. On success the order matters: state is stored, the
     * discount is applied, the list is replaced, the family link is updated, the first package is
     * selected, the screen is refreshed, and only then is the pager built. OnFail changes nothing,
     * so the screen keeps its previous content.
     */
    public void getPurchaseData() {
        PurchaseListAPICll purchaseListAPICll = new PurchaseListAPICll(this);
        purchaseListAPICll.setListener(new PurchaseListAPICll.PurchaseAPICallListener() {
            @Override
            public void OnSuccess(ArrayList<Purchase> purchaseArrayList, UserInfo userInfoParam, PendingPayment pendingPaymentParam, boolean bIsInternational, boolean bIsUserPromoActive) {

                isUserPromoActive = bIsUserPromoActive;
                pendingPayment = pendingPaymentParam;
                userInfo = userInfoParam;

                String orgType = myPreferences.getOrgOfferType();
                //Apply the discount for organization users
                if(orgType.equalsIgnoreCase("discount")){
                    int discount = myPreferences.getOrgDiscount();
                    if(discount > 0){
                        float newDiscount = (float) discount/100;
                        for(Purchase purchase : purchaseArrayList){
                            purchase.isDiscount = true;
                            // csPrice must parse as a whole number; a value like "99.5" throws
                            // NumberFormatException inside this callback.
                            int price = Integer.parseInt(purchase.csPrice);
                            // The stored percent is divided by 100 and multiplied by the price.
                            // For example, 50 and "200" give 0.5 × 200 = 100.0, stored as "100.0".
                            float discountedPrice = newDiscount * price;
                            purchase.csDiscountedPrice = String.valueOf(discountedPrice);
                        }
                    }

                }

                purchases = purchaseArrayList;
                updateUI();
                // An empty list leaves purchase at its earlier value, which may still be null.
                if (purchases.size() > 0) {
                    purchase = purchases.get(0);
                }
                updatePurchaseInfo();
                // The pager is skipped in pending mode because updatePurchaseInfo has already
                // hidden its container.
                if (pendingPayment==null) {
                    updatePackagesList();
                }
            }

            @Override
            public void OnFail() {

            }
        });
        purchaseListAPICll.getPurchaseData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == INTENT_BILLING) {
            if (purchase.isFreeMember) {
                addFreeMember();
            } else {
                Intent in = new Intent();
                in.putExtra("isPurchased", true);
                setResult(RESULT_OK, in);
                finish();
            }
        } else if (requestCode == INTENT_ADD_FAMILY_MEMBER) {
            getPurchaseData();
        } else if (requestCode == INTENT_ADD_MEMBER) {
            Intent in = new Intent();
            in.putExtra("isPurchased", true);
            setResult(RESULT_OK, in);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == INTENT_FREE_MEMBER) {
            // Nothing to do
        } else if (resultCode == RESULT_OK && requestCode == INTENT_ADD_ACTIVE_CODE) {
            Intent in = new Intent();
            in.putExtra("isPurchased", true);
            setResult(RESULT_OK, in);
            finish();
        }  else if (requestCode == 242) {
            switch (resultCode) {
                case 100:
                    Transaction transaction = data.getParcelableExtra(
                            "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");
                    String resourcePath = data.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH");

                    // Only a SYNC transaction is checked from here; the resource path is passed to
                    // hyperPayMain to confirm the payment state.
                    if (transaction.getTransactionType() == TransactionType.SYNC) {
                        hyperPayMain.paymentStatus(resourcePath);
                    }
                    break;

                case 102:
                    // Error holds the Provider details and error message
                    PaymentError error = data.getParcelableExtra(
                            "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
                    // Shows the error text carried by the PaymentError extra.
                    CommonMethods.showMessageBox("", error.getErrorMessage(), myContext);
                    break;
            }
        }
    }

    @Override
    public void onPaymentRequestResponse(int statusCode, PayFortData responseData) {
        switch (statusCode) {
            case 111:
                Toast.makeText(this, "Token not generated", Toast.LENGTH_SHORT).show();
                Logger.errorLog("onPaymentResponse", "Token not generated");
                break;
            case 333:
                Toast.makeText(this, "Payment cancelled", Toast.LENGTH_SHORT).show();
                Logger.errorLog("onPaymentResponse", "Payment cancelled");
                break;
            case 555:
                Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
                Logger.errorLog("onPaymentResponse", "Payment failed");
                break;
            default:
                Toast.makeText(this, "Payment successful", Toast.LENGTH_SHORT).show();
                Logger.errorLog("onPaymentResponse", "Payment successful");
        }
    }

    /**
     * The add-family link appears if at least one package is both purchased and a family package.
     * The loop still scans the whole list, but later matches do not change the result.
     */
    public void updateUI() {
        boolean isPurchased = false;
        for (Purchase model: purchases) {
            if (model.isPurchased && model.isFamilyPackage) {
                isPurchased = true;
            }
        }
        if (isPurchased) {
            textAddFamilyMember.setVisibility(View.VISIBLE);
            familyMemberLayout.setVisibility(View.GONE);
        } else {
            textAddFamilyMember.setVisibility(View.GONE);
            // The family-owner area is hidden in both cases; updatePurchaseInfo may show it
            // afterwards for family members.
            familyMemberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current purchase and the trimmed code. On success the returned Purchase replaces
     * the current one, but the entry in purchases is not replaced, so swiping away and back
     * restores the list version.
     */
    public void applyPromoCode() {
        ApplyPromoAPICall applyPromoAPICall = new ApplyPromoAPICall(myContext, purchase, editPromoCode.getText().toString().trim(),false);
        applyPromoAPICall.setApplyPromoListener(new ApplyPromoAPICall.ApplyPromoListener() {
            @Override
            public void OnSuccess(Purchase purchaseNew, String message) {
                purchase = purchaseNew;
                updatePurchaseInfo();
                if (message.length() > 0) {
                    showFreeMembershipMessageBox(message);
                }
                isPromoCodeApplied = true;
            }

            @Override
            public void OnFail() {
                // A failed promo clears the proceed flag and leaves isPromoCodeApplied unchanged,
                // so the next proceed tries the code again.
                bApplyAndProceed = false;
            }
        });
        applyPromoAPICall.applyPromoCode();
    }

    /**
     * The token is added only when non-empty. The membership key is included only when a status id
     * is stored, and its value comes from purchase.csId, not from the status. The promo key is
     * always present, even as an empty string; for example, a blank status id and code give only
     * "token" and "promo".
     */
    public HashMap<String, AppParam> getSavePrefParams() {
        HashMap<String, AppParam> params = new HashMap<>();
        if (myPreferences.getToken().length() > 0) {
            AppParam param = new AppParam();
            param.csParam = myPreferences.getToken();
            params.put("token", param);
        }
        if (myPreferences.getMembershipStatusId().length() > 0) {
            AppParam param = new AppParam();
            param.csParam = purchase.csId;
            params.put("membership", param);
        }
        AppParam param = new AppParam();
        param.csParam = editPromoCode.getText().toString().trim();
        params.put("promo", param);
        return params;
    }


    public void showFreeMembershipMessageBox(String msg) {
        AlertMessagePopup alertMessagePopup = new AlertMessagePopup(myContext, inflater);
        alertMessagePopup.setOnClickListener(new AlertMessagePopup.OnClickListener() {
            @Override
            public void OnDone() {
                // Done closes the screen with isPurchased=true only for free-month or loyalty
                // purchases; otherwise it just dismisses the message.
                if (purchase.isFreeMonth || purchase.isLoyality) {
                    Intent in = new Intent();
                    in.putExtra("isPurchased", true);
                    setResult(RESULT_OK, in);
                    finish();
                }
            }
        });
        // Loyalty purchases get the congratulations layout with a logo loaded from the stored
        // company URL; all others get the plain message.
        if(purchase.isLoyality){
            alertMessagePopup.initPopupWithMessageWithLogoTitle(getResources().getString(R.string.id_congrats), myPreferences.getCompanyURL(),msg);
        }else{
            alertMessagePopup.initPopupWithMessage(msg);
        }
    }

    /**
     * Requests a new token for the stored phone number. Success replays the promo call when
     * apiCallEnum is eApplyPromo. Failure resets preferences only for the other-device code, then
     * closes any progress dialog still showing.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                if (apiCallEnum == APICallEnum.eApplyPromo) {
                    applyPromoCode();
                } 
            }

            @Override
            public void OnFail(int code, String msg) {
                if (code == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext,msg);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Opened from reportIssueLayout; the popup's initPopup shows it with the submit listener
     * attached.
     */
    public void openProblemPopup() {
        HavePurchaseProblemPopup problemPopup = new HavePurchaseProblemPopup(myContext, inflater);
        problemPopup.setOnSubmitListener(new HavePurchaseProblemPopup.OnSubmitListener() {
            @Override
            public void onSubmit() {

            }
        });
        problemPopup.initPopup();
    }
}
