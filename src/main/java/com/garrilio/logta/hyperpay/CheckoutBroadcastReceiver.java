/*
 * Answers the checkout SDK's before-submit broadcast by starting an activity at the component that
 * sent it. It echoes the received checkout ID and sets the aborted flag to false, so every
 * submission this receiver handles is allowed to go ahead.
 */
package com.garrilio.logta.hyperpay;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class CheckoutBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored. These action and extra strings must match
        // the SDK's names exactly, or nothing is read.
        if ("com.oppwa.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT".equals(intent.getAction())) {
            String paymentBrand = intent.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_PAYMENT_BRAND");

            String checkoutId = intent.getStringExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID");
            // The sender component names the checkout activity that must be resumed. Both
            // setComponent and setPackage point the new intent at it explicitly.
            ComponentName senderComponent = intent.getParcelableExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_SENDER_COMPONENT_NAME");
            Intent newIntent = new Intent("com.oppwa.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT");

            newIntent.setComponent(senderComponent);
            newIntent.setPackage(senderComponent.getPackageName());
            // A receiver's context is not an activity, so NEW_TASK is needed for startActivity to
            // be allowed from here.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Pass back the checkout ID that was received
            newIntent.putExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID", checkoutId);

            // Set boolean that indicates whether the
            // transaction should be aborted or not
            newIntent.putExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_TRANSACTION_ABORTED", false);
            context.startActivity(newIntent);
        }
    }
}
