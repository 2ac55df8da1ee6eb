package com.garrilio.logta.classes;

/**
 * Past purchase with its name, currency, amount and date.
 */
public class PurchaseHistory {

    public String csName = "";
    public String csCurrency = "";
    public String csAmount="";
    public long nDate=0;

}
