package com.garrilio.logta.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable merchant profile: contact and social links, currency, an optional campaign offer,
 * and several offer lists. All the lists start empty, not null, while campaignOffer starts null.
 */
public class Merchant implements Serializable {

    public String csMerchantId = "";
    public String csMerchantName = "";
    public String csCategory = "";
    public String csDetail = "";
    public String csPhoneNumber = "";
    public String csCurrency = "";
    public String csOfferDetail = "";
    public String csComplaintMessage = "";
    public String csStoreBooklet = "";
    public String csWebsite = "";
    public String csFacebook = "";
    public String csTwitter = "";
    public String csInstagram = "";
    public String csLogo = "";
    public CampaignOffer campaignOffer=null;

    public ArrayList<String> bannerImages =new ArrayList<String>();
    public ArrayList<Amenity> amenities =new ArrayList<Amenity>();
    /**
     * Member offers are split by usage kind into three separate lists: multi-use, single-use and
     * gift.
     */
    public ArrayList<MemberOffer> multiUseOffer =new ArrayList<MemberOffer>();
    public ArrayList<MemberOffer> singleUseOffer =new ArrayList<MemberOffer>();
    public ArrayList<MemberOffer> giftsOffer =new ArrayList<MemberOffer>();
    public ArrayList<PublicOffer> publicOffers = new ArrayList<PublicOffer>();
    public boolean isNew = false;
    public int nBranchCount=0;


}
