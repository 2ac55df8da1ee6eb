/*
 * Callback that receives a checkout ID as a string.
 */
package com.garrilio.logta.hyperpay;

public interface CheckoutIdRequestListener {
    void onCheckoutIdReceived(String checkoutId);
}
