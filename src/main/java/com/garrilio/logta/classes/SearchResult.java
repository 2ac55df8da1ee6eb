/*
 * Serializable data holder for one merchant branch found by a search: names, distance text,
 * coordinates, images, branch count and display flags. Numbers default to zero and every flag to
 * false, so an unfilled result reads as a plain entry at coordinates 0,0.
 */
package com.garrilio.logta.classes;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResult implements Serializable
{
    public String csMerchantId    = "";
    public String csMerchantName  = "";
    public String csBranchId      = "";
    public String csBranchName    = "";
    public String csDistrict      = "";
    public String csDistance      = "";
    public String csDistanceUnit  = "";
    public String csCategory      = "";
    public String csDiscountText  = "";
    public String csLogo          = "";
    public String csBannerImage   = "";
    public ArrayList<String> storeImages = new ArrayList<>();
    public int nBranchCount = 0;
    public double latitude = 0.0;
    public double longitude = 0.0;

    public boolean isReview = false;
    public boolean isNew = false;
    public boolean isHotOffer = false;
    public boolean isLuxuryStore = false;
    public boolean isSuggested = false;
    public boolean isFavorite = false;
}
