package com.garrilio.logta.classes;

/**
 * Pending payment with id, amount and currency, all stored as strings.
 */
public class PendingPayment {

    public String csId = "";
    public String csAmount = "";
    public String csCurrency = "";
}
