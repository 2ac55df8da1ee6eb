/*
 * Notification record with optional GiftOffer and Purchase payloads, which stay null when absent;
 * it also carries expiry and used flags and a creation time that defaults to 0.
 */
package com.garrilio.logta.classes;

public class AppNotification {

    public String csId = "";
    public String csActionId = "";
    public String csAction = "";
    public String csType="";
    public String csNotification = "";
    public String csImage = "";
    public String csTicketUrl = "";
    public String csMerchantId="";
    public String csMerchantName="";
    public String csBranchId="";
    public GiftOffer giftOffer = null;
    public Purchase purchase=null;
    public boolean isExpired = false;
    public boolean isUsed = false;
    public long nCreateDate = 0;
}
