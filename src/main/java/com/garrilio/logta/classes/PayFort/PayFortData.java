package com.garrilio.logta.classes.PayFort;

/**
 * The result of a PayFort payment request, handed to IPaymentRequestCallBack. Nothing reads its
 * contents.
 */
public class PayFortData {
}
