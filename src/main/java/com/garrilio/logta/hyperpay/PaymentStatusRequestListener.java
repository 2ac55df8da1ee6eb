/*
 * Callback contract for reporting a payment status resource path or an error.
 */
package com.garrilio.logta.hyperpay;

public interface PaymentStatusRequestListener {

    void onPaymentStatusReceived(String resourcePath);

    void onErrorOccurred();
}
