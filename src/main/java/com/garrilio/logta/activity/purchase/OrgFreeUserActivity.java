/*
 * Shows a membership status screen: a company image, a welcome message in the app language, a
 * status badge and expiry date read from saved preferences, and family details that come from a
 * purchase-data request. init starts that request first and then fills the preference-based views.
 * When the request succeeds its listener stores userInfo and updatePurchaseInfo adjusts the family
 * views.
 */
package com.garrilio.logta.activity.purchase;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.PendingPayment;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.classes.UserInfo;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.PurchaseListAPICll;

import java.util.ArrayList;

public class OrgFreeUserActivity extends AppCompatActivity {

    OrgFreeUserActivity myContext;
    MyPreferences myPreferences;
    ImageView image;
    ImageView imageBack;
    TextView textStatus;
    TextView textExpiry;
    TextView textFamilyOwner;
    TextView textMessage;
    TextView textAddFamilyMember;
    LinearLayout layoutStatus;
    LinearLayout familyMemberLayout;

    /**
     * Null until the purchase request reports success; updatePurchaseInfo does nothing while it is
     * null.
     */
    UserInfo userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_free_user);
        init();
    }

    private void init() {
        myContext               = this;
        myPreferences           = new MyPreferences(this);
        textExpiry              = findViewById(R.id.textExpiry);
        textStatus              = findViewById(R.id.textStatus);
        textFamilyOwner         = findViewById(R.id.textFamilyOwner);
        textAddFamilyMember     = findViewById(R.id.textAddFamilyMember);
        textMessage             = findViewById(R.id.textMessage);
        layoutStatus            = findViewById(R.id.layoutStatus);
        familyMemberLayout      = findViewById(R.id.familyMemberLayout);
        imageBack               = findViewById(R.id.imageBack);
        image                   = findViewById(R.id.image);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The family views are updated from this request's success listener, not by the lines that
        // follow.
        getPurchaseData();
        updateMembership();
        CommonMethods.showImage(myContext, myPreferences.getCompanyURL(), image);
        // Only "ar" (any case) picks the Arabic welcome text; any other language shows the English
        // one.
        if (myPreferences.getAppLanguage().equalsIgnoreCase("ar")) {
            textMessage.setText(myPreferences.getWelcomeMessageAr());
        } else {
            textMessage.setText(myPreferences.getWelcomeMessageEn());
        }
    }

    public void getPurchaseData() {
        PurchaseListAPICll purchaseListAPICll = new PurchaseListAPICll(myContext);
        purchaseListAPICll.setListener(new PurchaseListAPICll.PurchaseAPICallListener() {
            @Override
            public void OnSuccess(
                    ArrayList<Purchase> purchaseArrayList,
                    UserInfo userInfo,
                    PendingPayment pendingPayment,
                    boolean isInTrialPeriod,
                    boolean isMemberShipExpired) {
                OrgFreeUserActivity.this.userInfo = userInfo;
                updatePurchaseInfo();
            }

            @Override
            public void OnFail() {

            }
        });

        purchaseListAPICll.getPurchaseData();
    }

    /**
     * A family member sees the owner's name and no add option. A non-member sees the add option
     * only when family members are allowed and fewer than the limit exist: limit 4 with 3 members
     * shows it, 4 with 4 does not. In any other case both views keep their current state.
     */
    public void updatePurchaseInfo(){
        if(userInfo != null) {
            if(userInfo.isFamilyMember) {
                familyMemberLayout.setVisibility(View.VISIBLE);
                textAddFamilyMember.setVisibility(View.GONE);
                textFamilyOwner.setText(String.format(getResources().getString(R.string.id_family_owner_name), userInfo.familyOwnerName));
            } else if (userInfo.isFamilyMemberAllow && userInfo.nFamilyMemberLimit > userInfo.nFamilyMember) {
                textAddFamilyMember.setVisibility(View.VISIBLE);
                familyMemberLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status id "1" gives expired or active and "0" gives expired or free trial, each chosen by
     * the expired flag, and any other id gives no membership. Text is reset to white first, so
     * only the yellow free-trial badge ends with black text even on a repeat call.
     */
    public void updateMembership() {
        textStatus.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
        if(myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && myPreferences.getIsExpired()) {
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
        // The expiry line is shown for every status, with the saved date formatted by
        // getProfileDateInString.
        textExpiry.setText(getResources().getString(R.string.id_expiry_date) + " " +
                CommonMethods.getProfileDateInString(myPreferences.getMembershipExpiryDate()));
    }
}
