// Stand-in for the HyperPay/OPPWA mobile SDK class of the same name (the SDK is not served by any
// registry here), written from the app's callers: only the members they use.
package com.oppwa.mobile.connect.provider;

/**
 * SYNC: the payment is complete when the checkout screen returns. ASYNC: it completes later,
 * after a redirect to the shopper result URL.
 */
public enum TransactionType {
    SYNC,
    ASYNC
}
