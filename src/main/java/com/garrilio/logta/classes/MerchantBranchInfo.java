package com.garrilio.logta.classes;

/**
 * Merchant extended with one branch's address, distance, coordinates, rating and flags, so a
 * single object carries both merchant and branch data.
 */
public class MerchantBranchInfo extends Merchant {

    public String csBranchId = "";
    public String csBranchName = "";
    public String csAddress = "";
    public String csDistrict = "";
    public String csDistance = "";
    public String csDistanceUnit = "";
    public String csBranchPhone = "";
    public boolean isFavorite = false;
    public boolean isAutoRenewal = false;
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String csRating="";
    public int nRatingCount=0;
    public boolean bLogtaChoice = false;

    /**
     * Distance value and unit joined by one space, e.g. "3" and "km" give "3 km".
     */
    public String getDistance() {

        return  csDistance+" "+csDistanceUnit;
    }

}
