package com.garrilio.logta.classes;

import com.garrilio.logta.utils.CommonMethods;

import java.io.Serializable;

/**
 * Serializable favourite entry for a merchant branch or an offer. The offer dates are kept as
 * strings and converted to numbers by the getters.
 */
public class Favorite implements Serializable {

    /**
     * Type codes "1" and "2"; static and not final, so the shared value can be reassigned at
     * runtime.
     */
    public static String FAVORITE_STORE = "1";
    public static String FAVORITE_PUBLIC = "2";

    public String csMerchantId = "";
    public String csMerchantName = "";
    public String csBranchId = "";
    public String csBranchName = "";
    public String csDistrict = "";
    public String csLogo = "";
    public String csType = "";
    public String csDistance="";
    public String csDistanceUnit="";
    public long nDate = 0;

    public String csOfferId="";
    public String csOfferName="";
    public String csOfferImage="";
    public String csOfferStartDate="";
    public String csOfferEndDate="";

    /**
     * Returns 0 when CommonMethods.isEmpty reports the string empty; otherwise it parses it, so
     * "12345" gives 12345L and non-numeric text throws NumberFormatException.
     */
    public long getOfferStartDate(){
        if(CommonMethods.isEmpty(csOfferStartDate)){return 0;}
        return Long.parseLong(csOfferStartDate);
    }

    /**
     * Same rule as getOfferStartDate, applied to csOfferEndDate.
     */
    public long getOfferEndDate(){
        if(CommonMethods.isEmpty(csOfferEndDate)){return 0;}
        return Long.parseLong(csOfferEndDate);
    }
}
