package com.garrilio.logta.classes;

/**
 * Online coupon or deal with promo code, link, expiry text and brand, plus a numeric type and
 * flags for the offer kind.
 */
public class OnlineOffer {

    public String csId = "";
    public String csName = "";
    public String csDetail = "";
    public String csRestrictions = "";
    public String csHowRedeem = "";
    public String csPromoCode = "";
    public String csOfferLink = "";
    public String csExpiryDate = "";
    public String csBrandName = "";
    public String csBrandLogo = "";
    public int nType = 0;
    /**
     * Type code 1 for link offers, to set in nType, which defaults to 0.
     */
    public static int OFFER_TYPE_LINK = 1;
    public   boolean isValidForAll = false;
    public boolean isHotDeal = false;
    public boolean isSaleOnSale = false;
    public boolean isLimitedTimeOffer=false;
    public boolean isSingleUse=false;
    public boolean isBrandOfferUse=false;

}
