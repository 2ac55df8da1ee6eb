package com.garrilio.logta.activity.purchase;

import android.content.Intent;
import android.os.Bundle;

import com.garrilio.logta.activity.BaseActivity;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.hyperpay.HyperPayMain;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.provider.Transaction;
import com.oppwa.mobile.connect.provider.TransactionType;

/**
 * Online card payment of the Purchase in the "Purchase" extra, handed to HyperPayMain as the cart
 * does; it has no screen of its own. A completed payment returns RESULT_OK with
 * "isFreeMemberAllowed"; a failed checkout shows its error and returns RESULT_CANCELED.
 */
public class BillingInfoActivityV2 extends BaseActivity {

    Purchase purchase = null;
    HyperPayMain hyperPayMain = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchase = (Purchase) getIntent().getSerializableExtra("Purchase");
        hyperPayMain = new HyperPayMain(this);
        hyperPayMain.setHyperPayListener(new HyperPayMain.HyperPayListener() {
            @Override
            public void OnSuccess() {
                Intent intent = new Intent();
                intent.putExtra("isFreeMemberAllowed", purchase.isFreeMember);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if (savedInstanceState == null) {
            hyperPayMain.paymentThroughHyperPay(purchase, CommonEnums.PaymentMethodEnum.eMasterVisa);
        }
    }

    /**
     * Checkout result codes: 100 carries a Transaction and a resource path, 102 a PaymentError.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 242) return;
        if (resultCode == 100) {
            Transaction transaction = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");
            if (transaction.getTransactionType() == TransactionType.SYNC) {
                hyperPayMain.paymentStatus(data.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH"));
            }
        } else if (resultCode == 102) {
            PaymentError error = data.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
            CommonMethods.showMessageBox("", error.getErrorMessage(), mContext, new CommonMethods.DialogCallBack() {
                @Override
                public void onOKClick() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
