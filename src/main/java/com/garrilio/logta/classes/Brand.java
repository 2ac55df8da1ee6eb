/*
 * Brand listing data: category, discount text, logo, flags and counters, plus its online offers.
 */
package com.garrilio.logta.classes;

import java.util.ArrayList;

public class Brand {

    public String csId = "";
    public String csName = "";
    public String csCategoryId = "";
    public String csCategoryName = "";
    public String relationshipMgr="";
    public String csContactDetail="";
    public String csMaxDiscount="";
    public String csDiscountText="";
    public String csLogo = "";
    public String csBrandURL="";
    public boolean isFavorite = false;
    public boolean isNew = false;
    public boolean hasHotOffer = false;
    public boolean isOfferUsed = false;
    public int nFavoriteCount = 0;
    public int nCouponCount = 0;
    /**
     * Starts as an empty list rather than null, so callers can add to it or loop over it at once.
     */
    public ArrayList<OnlineOffer> onlineOffers = new ArrayList<>();
}
