package com.garrilio.logta.classes.PayFort;

/**
 * Callback that receives the result of a payment request.
 */
public interface IPaymentRequestCallBack
{
    /**
     * Passes the payment processing result back to the caller.
     * @param iResponseType flag for the response type
     * @param response {@link PayFortData} instance containing the payment processing result
     */
    void onPaymentRequestResponse(int iResponseType, PayFortData response);
}
