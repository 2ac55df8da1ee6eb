/*
 * Serializable feed entry that ties a merchant, branch and offer to display text and images, plus
 * favourite and hot-offer flags.
 */
package com.garrilio.logta.classes;

import java.io.Serializable;

public class AppFeed implements Serializable {

    public String csMerchantId = "";
    public String csBranchId = "";
    public String csName = "";
    public String csDetail = "";
    public String csOfferId = "";
    public String csLogo = "";
    public String csOfferImage = "";
    public String csLink = "";
    public boolean isFavorite = false;
    public boolean isHotOffer = false;



}
