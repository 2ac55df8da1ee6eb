/*
 * Serializable campaign description with its texts, link and image URLs; the offer start and end
 * values default to 0.
 */
package com.garrilio.logta.classes;

import java.io.Serializable;

public class Campaign implements Serializable  {

    public String csId = "";
    public String csType = "";
    public String csTitle = "";
    public String csButtonText = "";
    public String csExternalLink = "";
    public String csScreenImage = "";
    public String csBannerImage = "";
    public String csStoreBanner = "";
    public String csIcon = "";
    public long nOfferStartDate=0;
    public long nOfferEndDate=0;

}
