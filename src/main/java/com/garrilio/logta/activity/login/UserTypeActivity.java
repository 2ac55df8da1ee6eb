/*
 * Lets a user choose how to register: skip straight to registration, enter a promo code, or
 * register as an employee or a student of an organisation. onClick routes taps by view id. The
 * promo path goes from the popup to applyPromoCode(String), then to the server call, then to a
 * message box whose Done button leads to registration.
 */
package com.garrilio.logta.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.BaseActivity;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.commonViews.AlertMessagePopup;
import com.garrilio.logta.commonViews.EnterPromoPopup;
import com.garrilio.logta.databinding.ActivityUserTypeBinding;
import com.garrilio.logta.utils.ApplyPromoAPICall;
import com.garrilio.logta.utils.CommonEnums;

/**
 * TAG, mContext, openRegisterActivity, handleActivityResult and the callback form of
 * startActivityForResult are not declared here and are inherited through BaseActivity.
 */
public class UserTypeActivity extends BaseActivity {

    private ActivityUserTypeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

    }

    public void onClick(View view) {
        Log.d(TAG, TAG + " class onClick: " + view.getId());
        // Any id not listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.textSkip:
                // Passes an empty string, the same as the Done button after a promo message.
                openRegisterActivity("");
                break;
            case R.id.textPromoCode:
                applyPromoCode();
                break;
            case R.id.textEmployee:
                // Both organisation types open the same registration screen and differ only in the
                // enum and the request code (102 for employee, 103 for student). The returned
                // result code and data go to handleActivityResult.
                startActivityForResult(RegisterCompanyUserActivity.getActivityIntent(this, CommonEnums.UserOrgTypeEnum.eEmployee),
                        102,
                        ((result, resultCode, data) -> {
                            handleActivityResult(resultCode, data);
                        })
                );
                break;
            case R.id.textStudent:
                startActivityForResult(RegisterCompanyUserActivity.getActivityIntent(this, CommonEnums.UserOrgTypeEnum.eStudent),
                        103,
                        ((result, resultCode, data) -> {
                            handleActivityResult(resultCode, data);
                        })
                );
                break;


            default:
                break;

        }
    }


    /**
     * The typed code reaches applyPromoCode(String) only when the popup's apply button fires the
     * listener.
     */
    private void applyPromoCode() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        EnterPromoPopup enterPromoPopup = new EnterPromoPopup(this, layoutInflater);
        enterPromoPopup.setOnApplyListener(new EnterPromoPopup.OnListener() {
            @Override
            public void onApplyClick(String mPromoCode) {
                applyPromoCode(mPromoCode);
            }
        });
        enterPromoPopup.initPopup();
    }


    public void applyPromoCode(String promoCode) {
        // A fresh, empty Purchase is sent along with the promo code.
        Purchase purchase = new Purchase();
        ApplyPromoAPICall mApplyPromoCode = new ApplyPromoAPICall(mContext, purchase, promoCode, true);
        mApplyPromoCode.setApplyPromoListener(new ApplyPromoAPICall.ApplyPromoListener() {
            @Override
            public void OnSuccess(Purchase purchase, String csMessage) {
                // On success the server's message is shown. A failure does nothing, so the user
                // stays on this screen.
                showMessageBox(csMessage);
            }

            @Override
            public void OnFail() {

            }
        });
        mApplyPromoCode.applyPromoCode();
    }

    public void showMessageBox(String csMessage) {
        LayoutInflater popupLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertMessagePopup mAlertMessagePopup = new AlertMessagePopup(mContext, popupLayoutInflater);
        mAlertMessagePopup.setOnClickListener(new AlertMessagePopup.OnClickListener() {
            @Override
            public void OnDone() {
                // Closing the message continues to registration with an empty string, exactly like
                // Skip.
                openRegisterActivity("");
            }
        });
        mAlertMessagePopup.initPopupWithMessageWithTitle("", csMessage);
    }

}
