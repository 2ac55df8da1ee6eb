/*
 * Runs the membership checkout screen. It loads the package list, user info and any pending
 * payment, and lets the user page through packages, apply a promo code and pay by cash or through
 * HyperPay. On success it finishes with an "isPurchased" result for the caller. Control runs from
 * onCreate to init, then to getPurchaseData (only when no purchase was passed in), which fills the
 * shared purchases, userInfo and pendingPayment fields and then refreshes the UI. The purchase
 * field holds the package currently acted on; page swipes, a pending payment and promo responses
 * all replace or change it. The promo request runs on a worker thread and reports back through
 * responseSaveHandler, and child screens report back through onActivityResult.
 */
package com.garrilio.logta.activity.purchase;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.garrilio.logta.activity.profile.FamilyMemberActivity;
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
import com.garrilio.logta.commonViews.PurchasePackagesLayoutV2;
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
 * Acts as its own click listener for every view registered in init, and as the PayFort callback
 * target through onPaymentRequestResponse.
 */
public class CartActivityV4 extends AppCompatActivity implements IPaymentRequestCallBack, View.OnClickListener {

    ImageView imageBack, imageCash, imageBank;
    RelativeLayout freeMembershipLayout, promoCodeLayout;
    LinearLayout activationLayout, layoutStatus, layoutCashPayment, paymentTypeLayout, reportIssueLayout;
    LinearLayout layoutProceed, layoutCancel, familyMemberLayout;
    TextView textCategoryName, textExpiry, textStatus, textApply, textPending, textAddFamilyMember, textFamilyOwner;
    EditText editPromoCode;
    View packageContainer;

    LayoutInflater inflater;
    /**
     * Set to this in init, so it is null until init runs; used as the Context for popups, requests
     * and dialogs.
     */
    CartActivityV4 myContext = null;
    MyPreferences myPreferences = null;
    /**
     * Package the checkout actions work on; it is null when nothing was passed in and the fetched
     * list is empty, which is why proceed checks it before reading its flags.
     */
    Purchase purchase = null;
    /**
     * Holds the same list object the purchase API returns, so inserting into it also changes the
     * list the listener received.
     */
    ArrayList<Purchase> purchases = new ArrayList<>();
    UserInfo userInfo = null;
    String deviceId = "", sdkToken = "";
    ProgressDialog progressDialog = null;

    /**
     * Request codes that onActivityResult matches to decide what a finished child screen means.
     */
    int INTENT_BILLING = 1001, INTENT_ADD_MEMBER = 1002, INTENT_FREE_MEMBER = 1003, INTENT_ADD_ACTIVE_CODE = 1004;
    int INTENT_ADD_FAMILY_MEMBER = 1002;
    long dateOfBirth = 0L;
    /**
     * isPromoCodeApplied becomes true only after a successful discount response; bApplyAndProceed
     * records whether the current promo request was started from proceed or from the Apply button.
     */
    boolean isPromoCodeApplied = false, bApplyAndProceed = false, isUserPromoActive = false;

    PurchasePackagesLayoutV2 purchasePackagesLayout;
    PendingPayment pendingPayment = null;
    HyperPayMain hyperPayMain = null;

    /**
     * Tags which request is in flight so that a token refresh can retry it; resendTokenRequest
     * only acts on eApplyPromo.
     */
    enum APICallEnum {
        eApplyPromo(0), eUpdateDOB(1), eProceedToCheckout(2);
        private final int value;

        APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Maps stored integers back to constants, for example 2 gives eProceedToCheckout; any
         * value outside 0 to 2, such as 7, falls back to eApplyPromo.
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

    CommonEnums.UserType eUserType = CommonEnums.UserType.eNon;
    APICallEnum apiCallEnum = APICallEnum.eApplyPromo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_cart_v4);

        Intent intent = getIntent();
        if (intent != null) {
            // A Purchase passed by the caller skips the list fetch in init, so purchases then
            // stays empty and no package pager is built.
            purchase = (Purchase) intent.getSerializableExtra("Purchase");
        }

        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Asynchronous HyperPay payments return through a deep link with the checkout callback
        // scheme; its "id" query parameter is the resource path whose status is then checked.
        if (intent.getScheme().equals(getString(R.string.checkout_ui_callback_scheme))) {
            Uri uri = intent.getData();
            String resourcePath = uri.getQueryParameter("id");
            hyperPayMain.paymentStatus(resourcePath);
        }
    }

    public void init() {
        myContext = this;
        myPreferences = new MyPreferences(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        editPromoCode = findViewById(R.id.editPromoCode);
        layoutStatus = findViewById(R.id.layoutStatus);
        layoutProceed = findViewById(R.id.layoutProceed);
        layoutCancel = findViewById(R.id.layoutCancel);
        reportIssueLayout = findViewById(R.id.reportIssueLayout);
        layoutCashPayment = findViewById(R.id.layoutCashPayment);
        familyMemberLayout = findViewById(R.id.familyMemberLayout);

        imageBack.setOnClickListener(this);
        textApply.setOnClickListener(this);
        layoutProceed.setOnClickListener(this);
        layoutCancel.setOnClickListener(this);
        freeMembershipLayout.setOnClickListener(this);
        reportIssueLayout.setOnClickListener(this);
        layoutCashPayment.setOnClickListener(this);
        textAddFamilyMember.setOnClickListener(this);

        // Only fetches packages when the caller supplied none; the fetch result later overwrites
        // purchase with the first list item.
        if (purchase == null) {
            getPurchaseData();
        }

        // A confirmed HyperPay payment follows the same rule as a finished cash flow in
        // onActivityResult: packages with a free member continue to the add-member screen, and
        // everything else closes the screen with isPurchased set to true.
        hyperPayMain.setHyperPayListener(new HyperPayMain.HyperPayListener() {
            @Override
            public void OnSuccess() {
                if (purchase.isFreeMember) {
                    addFreeMember();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isPurchased", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Fills the status badge and expiry text from stored preferences, so it does not wait for
        // the network fetch.
        updateMembership();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activationLayout:
                startActivityForResult(new Intent(this, ActivateMemberActivity.class), INTENT_ADD_ACTIVE_CODE);
                break;
            case R.id.freeMembershipLayout:
                startActivityForResult(new Intent(this, FreeMemberActivity.class), INTENT_FREE_MEMBER);
                break;
            case R.id.imageBack:
                finish();
                break;
            case R.id.layoutCashPayment:
                startProceedProcess();
                break;
            case R.id.layoutProceed:
                proceed();
                break;
            case R.id.reportIssueLayout:
                openProblemPopup();
                break;
            case R.id.textApply:
                // An empty or whitespace-only code shows an error instead of calling the server.
                if (editPromoCode.getText().toString().trim().length() <= 0) {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_promo_code_error), myContext);
                } else {
                    // Clearing the flag marks this request as a plain apply rather than part of
                    // proceeding to checkout.
                    bApplyAndProceed = false;
                    applyPromoCode();
                }
                break;
            case R.id.textAddFamilyMember:
                Intent intent = new Intent(myContext, FamilyMemberActivity.class);
                // Reads userInfo, which is only set once getPurchaseData has succeeded.
                intent.putExtra("isPurchased", userInfo.isPurchased);
                intent.putExtra("FamilyMemberLimit", userInfo.nFamilyMemberLimit);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * The checks run in a fixed order. A typed code that has not been applied is sent to the
     * server first, and nothing else happens in that call. Otherwise a free package opens the
     * free-member screen, and a purchased trial only shows a message. A purchased package that
     * includes a free member goes to add-member, and every other case opens the payment options.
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
            } else {
                if (purchase != null && purchase.isPurchased && purchase.isFreeMember) {
                    addFreeMember();
                } else {
                    openBillingScreen();
                }
            }
        }
    }

    /**
     * Passes the banner image and free-member flag of the current purchase; the result arrives
     * under INTENT_ADD_MEMBER.
     */
    private void addFreeMember() {
        Intent intent = new Intent(this, AddMemberActivity.class);
        intent.putExtra("PurchaseImageURL", purchase.csBannerImage);
        intent.putExtra("isFreeMemberAllowed", purchase.isFreeMember);
        startActivityForResult(intent, INTENT_ADD_MEMBER);
    }

    /**
     * Starts the cash-payment flow with the current purchase; an OK result is handled in
     * onActivityResult under INTENT_BILLING.
     */
    private void startProceedProcess() {
        Intent intent = new Intent(this, CashLocationActivity.class);
        intent.putExtra("Purchase", purchase);
        startActivityForResult(intent, INTENT_BILLING);
    }

    /**
     * Cash picks the same flow as the cash button, and any other method goes to HyperPay with the
     * current purchase. The popup is told whether cash is accepted for this package.
     */
    public void openBillingScreen() {
        PaymentOptionPopup paymentOptionPopup = new PaymentOptionPopup(myContext, inflater);
        paymentOptionPopup.setListener(new PaymentOptionPopup.OnClickListener() {
            @Override
            public void onCardClick(CommonEnums.PaymentMethodEnum paymentMethodEnum) {
                if (paymentMethodEnum == CommonEnums.PaymentMethodEnum.eCash) {
                    startProceedProcess();
                } else {
                    hyperPayMain.paymentThroughHyperPay(CartActivityV4.this.purchase, paymentMethodEnum);
                }
            }
        });
        paymentOptionPopup.initPopup(purchase.isAcceptCash);
    }

    /**
     * Chooses the badge from the stored status id and expiry flag. For example, id "1" with the
     * expired flag set gives a red "expired" badge, and id "0" while not expired gives a yellow
     * free-trial badge with black text. Any other id gives a red "no membership" badge.
     */
    public void updateMembership() {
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
        } else {
            textStatus.setText(getResources().getString(R.string.id_no_membership));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, myContext));
        }

        textExpiry.setText(getResources().getString(R.string.id_expiry_date) + " " + CommonMethods.getProfileDateInString(myPreferences.getMembershipExpiryDate()));
    }

    /**
     * Shared refresh called after the fetch, after page changes and after a promo succeeds, so it
     * must tolerate a null pager, userInfo or purchase.
     */
    public void updatePurchaseInfo() {
        if (purchasePackagesLayout != null) {
            purchasePackagesLayout.updatePurchaseList(purchases);
        }
        if (userInfo != null) {
            // A family member sees the owner's name. A non-member whose family plan still has free
            // slots, for example a limit of 4 with 2 used, sees the add button instead. When
            // neither holds, visibility is left as updateUI set it.
            if (userInfo.isFamilyMember) {
                familyMemberLayout.setVisibility(View.VISIBLE);
                textAddFamilyMember.setVisibility(View.GONE);
                textFamilyOwner.setText(String.format(getResources().getString(R.string.id_family_owner_name), userInfo.familyOwnerName));
            } else if (userInfo.isFamilyMemberAllow && userInfo.nFamilyMemberLimit > userInfo.nFamilyMember) {
                textAddFamilyMember.setVisibility(View.VISIBLE);
                familyMemberLayout.setVisibility(View.GONE);
            }
        }
        // A pending payment takes over the screen. The package pager and promo entry are hidden,
        // and purchase is replaced by one built from the pending payment's id, currency and
        // amount, so checkout actions then pay that pending amount.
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
                // The promo field is cleared on every refresh, including the one right after a
                // successful apply, so a code typed for one package does not carry over to the
                // next.
                editPromoCode.setText("");
            }
            if (purchase == null) {
                return;
            }
            // Free packages hide the payment-type row entirely; paid ones show the cash icon only
            // when cash is accepted, and the bank icon is hidden in both cases.
            if (purchase.ePurchaseTypeEnum == CommonEnums.PurchaseTypeEnum.eFree) {
                paymentTypeLayout.setVisibility(View.GONE);
            } else {
                paymentTypeLayout.setVisibility(View.VISIBLE);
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

    public void updatePackagesList() {
        // Created on the main thread, so the pager's callbacks posted through it run on the UI
        // thread.
        Handler responseHandler = new Handler();
        purchasePackagesLayout = new PurchasePackagesLayoutV2(myContext, inflater, responseHandler);
        purchasePackagesLayout.setListener(new PurchasePackagesLayoutV2.OnPageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                // The page position indexes purchases, so the pager must be built from this same
                // list, including any entry inserted at index 0.
                purchase = purchases.get(position);
                updatePurchaseInfo();
            }

            @Override
            public void onPageSize(int size) {

            }

            @Override
            public void onPageClick() {
                proceed();
            }
        });
        // isUserPromoActive lets the pager treat its first page as the entry added by
        // getPurchaseData.
        purchasePackagesLayout.PurchasePackagesLayoutInit(packageContainer, purchases, isUserPromoActive);
    }

    public void getPurchaseData() {
        PurchaseListAPICll purchaseListAPICll = new PurchaseListAPICll(this);
        purchaseListAPICll.setListener(new PurchaseListAPICll.PurchaseAPICallListener() {
            @Override
            public void OnSuccess(ArrayList<Purchase> _purchases, UserInfo _userInfo, PendingPayment _pendingPayment, boolean isCovidCard, boolean _isUserPromoActive) {
                isUserPromoActive = _isUserPromoActive;
                pendingPayment = _pendingPayment;
                userInfo = _userInfo;
                purchases = _purchases;
                // Runs before the promo entry is inserted, so only the packages returned by the
                // server count when checking for a purchased family package.
                updateUI();
                if (isUserPromoActive) {
                    // Since purchases and _purchases are the same list, this insert also changes
                    // _purchases, so the next line selects this inserted entry rather than the
                    // first server package.
                    purchases.add(0, Purchase.getFeePurchase(myContext));
                }
                if (_purchases.size() > 0) {
                    purchase = _purchases.get(0);
                }
                updatePurchaseInfo();
                if (pendingPayment == null) {
                    // The pager is only built when there is no pending payment, matching
                    // updatePurchaseInfo hiding its container in that case.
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
        // An OK result from the cash flow finishes the purchase: free-member packages go on to add
        // a member, and others return isPurchased to the caller.
        if (resultCode == RESULT_OK && requestCode == INTENT_BILLING) {
            if (purchase.isFreeMember) {
                addFreeMember();
            } else {
                Intent intent = new Intent();
                intent.putExtra("isPurchased", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == INTENT_ADD_FAMILY_MEMBER) {
            getPurchaseData();
        } else if (requestCode == INTENT_ADD_MEMBER) {
            Intent intent = new Intent();
            intent.putExtra("isPurchased", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == INTENT_FREE_MEMBER) {
        } else if (resultCode == RESULT_OK && requestCode == INTENT_ADD_ACTIVE_CODE) {
            Intent intent = new Intent();
            intent.putExtra("isPurchased", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 242) {
            switch (resultCode) {
                case 100:
                    /* transaction completed */
                    Transaction transaction = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");
                    String resourcePath = data.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH");

                    /* only synchronous transactions are checked here; others arrive in onNewIntent() */
                    if (transaction.getTransactionType() == TransactionType.SYNC) {
                        hyperPayMain.paymentStatus(resourcePath);
                    }
                    break;
                case 102:
                    /* error occurred */
                    PaymentError error = data.getParcelableExtra(
                            "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
                    CommonMethods.showMessageBox("", error.getErrorMessage(), myContext);
                    break;
            }
        }
    }

    @Override
    public void onPaymentRequestResponse(int responseType, PayFortData responseData) {
        String responseMessage;
        if (responseType == 111) {
            responseMessage = "Token not generated";
            Toast.makeText(this, responseMessage, Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse", responseMessage);
        } else if (responseType == 333) {
            responseMessage = "Payment cancelled";
            Toast.makeText(this, responseMessage, Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse", responseMessage);
        } else if (responseType == 555) {
            responseMessage = "Payment failed";
            Toast.makeText(this, responseMessage, Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse", responseMessage);
        } else {
            responseMessage = "Payment successful";
            Toast.makeText(this, responseMessage, Toast.LENGTH_SHORT).show();
            Logger.errorLog("onPaymentResponse", responseMessage);
        }
    }

    /**
     * Shows the add-family-member button when any fetched package is both purchased and a family
     * package. familyMemberLayout is always hidden here, and updatePurchaseInfo may override both
     * afterward using userInfo.
     */
    public void updateUI() {
        boolean isFamilyPackagePurchased = false;
        for (Purchase p : purchases) {
            if (p.isPurchased) {
                if (p.isFamilyPackage) {
                    isFamilyPackagePurchased = true;
                }
            }
        }

        if (isFamilyPackagePurchased) {
            textAddFamilyMember.setVisibility(View.VISIBLE);
            familyMemberLayout.setVisibility(View.GONE);
        } else {
            textAddFamilyMember.setVisibility(View.GONE);
            familyMemberLayout.setVisibility(View.GONE);
        }
    }


    public void applyPromoCode() {
        // Recorded first so that an expired-token response retries this same call after the
        // refresh.
        apiCallEnum = APICallEnum.eApplyPromo;
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // Reuses a dialog that is already showing instead of stacking a second one;
        // responseSaveHandler dismisses it when any result arrives.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The network request runs off the main thread, and every outcome goes through
        // responseSaveHandler as a message. A 200 response sends what 1 with the parsed JSON, and
        // another status code sends what 0 with text. A null response sends what -1, which only
        // dismisses the dialog, and any exception, including a JSON parse error, sends what 0 with
        // its message.
        new Thread(new Runnable() {
            public void run() {
                HttpAppRequest mh = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> postParameters = getSavePrefParams();
                    String url = MyApplication.RELEASE_MODE.getBaseURL() + "get_discount.json";
                    AppResponse subServiceListResponse = mh.postJSONData(url, postParameters, true);

                    if (subServiceListResponse != null && subServiceListResponse.getStatusCode() == 200) {
                        String responseString = subServiceListResponse.getContentData();
                        JSONObject jsonObject = new JSONObject(responseString);
                        responseSaveHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (subServiceListResponse != null) {
                        responseSaveHandler.obtainMessage(0, "Response Code = " + subServiceListResponse.getStatusCode()).sendToTarget();
                    } else {
                        responseSaveHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String detailedErrorMessage = e.getMessage();
                    responseSaveHandler.obtainMessage(0, detailedErrorMessage).sendToTarget();
                }
            }
        }).start();
    }


    /**
     * Builds the discount request body. The token is sent only when one is stored. The membership
     * entry carries the current package id but is added only when a status id is stored, so
     * purchase must be non-null in that case. The promo entry is always sent, trimmed.
     */
    public HashMap<String, AppParam> getSavePrefParams() {
        HashMap<String, AppParam> postParameters = new HashMap<String, AppParam>();

        if (myPreferences.getToken().length() > 0) {
            AppParam appParam = new AppParam();
            appParam.csParam = myPreferences.getToken();
            postParameters.put("token", appParam);
        }
        if (myPreferences.getMembershipStatusId().length() > 0) {
            AppParam appParam = new AppParam();
            appParam.csParam = purchase.csId;
            postParameters.put("membership", appParam);
        }
        AppParam appParam = new AppParam();
        appParam.csParam = editPromoCode.getText().toString().trim();
        postParameters.put("promo", appParam);
        return postParameters;
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there and it can touch views and dialogs.
     */
    Handler responseSaveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismisses on every message, including what -1, so the dialog must have been created
            // by applyPromoCode before the worker thread started.
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {
                            if (jsonObject.has("data")) {
                                JSONObject jsonDataObject = jsonObject.getJSONObject("data");
                                // The first six values are all read before anything is stored, so
                                // a missing one raises JSONException and leaves preferences
                                // unchanged. The later keys are read only after the token and
                                // membership preferences have been updated.
                                String result_price = jsonDataObject.getString("discount_price");
                                String result_discount = jsonDataObject.getString("discount");
                                String result_message = jsonDataObject.getString("message");
                                String result_token = jsonDataObject.getString("token");
                                String result_membershipid = jsonDataObject.getString("membershipid");
                                String result_membership = jsonDataObject.getString("membership");

                                myPreferences.setMembershipTypeId(result_membershipid);
                                myPreferences.setMembershipTypeName(result_membership);
                                myPreferences.setToken(result_token);
                                purchase.csPromoCode = jsonDataObject.getString("promo");
                                purchase.isFreeMonth = jsonDataObject.getInt("is_free_month") == 1;
                                purchase.isDiscount = jsonDataObject.getInt("is_discount") == 1;
                                purchase.isFreeMember = jsonDataObject.getInt("is_membership") == 1;

                                purchase.csDiscountedPrice = result_price;
                                purchase.csDiscountPercentage = result_discount;
                                // Refreshes the screen with the discounted price; this also clears
                                // the promo field.
                                updatePurchaseInfo();
                                // A non-empty server message shows a popup, which can close the
                                // screen when the code granted a free month.
                                if (result_message.length() > 0) {
                                    showFreeMembershipMessageBox(result_message);
                                }
                                isPromoCodeApplied = true;
                            }

                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The token refresh re-sends the promo request on success, because
                            // apiCallEnum is still eApplyPromo.
                            resendTokenRequest();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            String result_description = jsonObject.getString("description");
                            // For these codes the stored session is wiped before the other-device
                            // notice is shown.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, result_description);
                            bApplyAndProceed = false;
                        } else {
                            if (jsonObject.has("description")) {
                                jsonObject.getString("success");
                                String result_description = jsonObject.getString("description");
                                CommonMethods.showMessageBox("", result_description, myContext);
                            }
                            bApplyAndProceed = false;
                        }
                    }

                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                String detailedErrorMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", detailedErrorMessage, myContext);
            }
        }
    };


    /**
     * Shows the server message; closing it ends the checkout with isPurchased only when the
     * applied promo granted a free month, and otherwise leaves the user on the cart.
     */
    public void showFreeMembershipMessageBox(final String message) {
        AlertMessagePopup alertMessagePopup = new AlertMessagePopup(myContext, inflater);
        alertMessagePopup.setOnClickListener(new AlertMessagePopup.OnClickListener() {
            @Override
            public void OnDone() {
                if (purchase.isFreeMonth) {
                    Intent intent = new Intent();
                    intent.putExtra("isPurchased", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        alertMessagePopup.initPopupWithMessageWithTitle("", message);
    }


    /**
     * Refreshes the session token using the stored phone number; on success it retries only a
     * promo request. On failure, an other-device error also wipes preferences, and any failure
     * dismisses a dialog that is still showing.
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
            public void OnFail(int errorCode, String message) {
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, message);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Shows the purchase-problem popup; submitting triggers no further action in this activity.
     */
    public void openProblemPopup() {
        HavePurchaseProblemPopup havePurchaseProblemPopup = new HavePurchaseProblemPopup(myContext, inflater);
        havePurchaseProblemPopup.setOnSubmitListener(new HavePurchaseProblemPopup.OnSubmitListener() {
            @Override
            public void onSubmit() {

            }
        });
        havePurchaseProblemPopup.initPopup();
    }
}
