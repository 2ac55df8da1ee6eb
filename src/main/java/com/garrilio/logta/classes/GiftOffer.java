package com.garrilio.logta.classes;

/**
 * Gift offer data that adds sender, offer and acceptance or redemption state to SearchResult.
 */
public class GiftOffer extends SearchResult {
    public String csGiftId = "";
    public String csOfferId = "";
    public String csSenderName = "";
    public String csOfferName = "";
    public String csOfferIcon = "";
    public boolean isAccepted = false;
    public boolean isRedeemed = false;
}
