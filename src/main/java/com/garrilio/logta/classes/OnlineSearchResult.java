package com.garrilio.logta.classes;

import java.io.Serializable;

/**
 * Serializable search hit for an online brand, with category, discount text, coupon count and
 * flags.
 */
public class OnlineSearchResult implements Serializable{

    public String csId = "";
    public String csName = "";
    public String csBrandURL="";
    public String csCategoryId = "";
    public String csCategory = "";
    public String csLogo = "";
    public String csDiscount = "";
    public int nCouponCount = 0;
    public boolean isNew = false;
    public boolean isHotOffer = false;
    public boolean isFavorite = false;
    public boolean isSaleOnSale=false;

}
