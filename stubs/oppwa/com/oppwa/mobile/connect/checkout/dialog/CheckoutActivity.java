// Stand-in for the HyperPay/OPPWA mobile SDK's checkout screen (the SDK is not served by any
// registry here), written from the app's callers: it takes no card details and charges nothing.
package com.oppwa.mobile.connect.checkout.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.provider.Transaction;
import com.oppwa.mobile.connect.provider.TransactionType;

/**
 * Finishes at once. Unless paid is set, the result is 102 with a PaymentError saying the payment
 * was not completed. With paid, the result is 100 with a SYNC Transaction and the resource path
 * "/v1/checkouts/{checkoutId}/payment" that the merchant server asks the payment status with.
 */
public class CheckoutActivity extends Activity {

    public static final String EXTRA_CHECKOUT_ID = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID";
    private static final String CHECKOUT_RESULT_TRANSACTION = "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION";
    private static final String CHECKOUT_RESULT_RESOURCE_PATH = "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH";
    private static final String CHECKOUT_RESULT_ERROR = "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR";
    private static final int RESULT_PAID = 100;
    private static final int RESULT_ERROR = 102;

    /**
     * Whether the shopper "pays". There is no setter: only a test assigns it.
     */
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (paid) {
            result.putExtra(CHECKOUT_RESULT_TRANSACTION, new Transaction(TransactionType.SYNC));
            result.putExtra(CHECKOUT_RESULT_RESOURCE_PATH, "/v1/checkouts/" + getIntent().getStringExtra(EXTRA_CHECKOUT_ID) + "/payment");
            setResult(RESULT_PAID, result);
        } else {
            result.putExtra(CHECKOUT_RESULT_ERROR, new PaymentError("The payment was not completed."));
            setResult(RESULT_ERROR, result);
        }
        finish();
    }
}
