/*
 * Serializable campaign offer with type, texts, images, transaction id, and end and redemption
 * times that default to 0.
 */
package com.garrilio.logta.classes;

import java.io.Serializable;

public class CampaignOffer implements Serializable {

    /**
     * Named campaign type values, "Seasonal" and "Prize"; nothing in this class compares
     * csCampaignType against them.
     */
    public static final String SEASONAL_CAMPAIGN = "Seasonal";
    public static final String PRIZE_CAMPAIGN = "Prize";

    public String csId = "";
    public String csTitle = "";
    public String csName = "";
    public String csCampaignType = "";
    public String csButtonText = "";
    public String csTypeId = "";
    public String csTypeName = "";
    public String csTypeIcon = "";
    public String averageSaving="";
    public String csTransactionID="";
    public String csScreenImage = "";
    public String csBannerImage = "";
    public String csIcon = "";
    public String csExternalLink = "";

    public long offerEndTime=0;
    public long redeemDateTime=0;
    public boolean isOfferRedeemed=false;

}
