package com.garrilio.logta.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable member offer. It holds descriptive text, points as both a string and ints, times,
 * availability and gifting flags, and a restriction list that starts empty.
 */
public class MemberOffer implements Serializable {

    public String csId="";
    public String csName="";
    public String csDetail="";
    public String csTypeId="";
    public String csTypeName="";
    public String csTypeIcon="";
    public String csPoints="";
    public String averageSaving="";
    public String csTransactionID="";
    public String validateDays="";
    public int userPoints=0;
    public int redeemPoints=0;
    public long offerEndDateTime=0;
    public long redeemDateTime=0;
    public long offerStartTime=0;
    public long offerEndTime=0;
    public boolean isHot=false;
    public boolean isOfferRedeemed=false;
    public boolean isSelected=false;
    public boolean isMultiUse=false;
    public boolean isGifted=false;
    public boolean isMeGifted=false;
    public boolean isLimitedTimeOffer=false;
    public boolean isValidTime=false;
    public boolean isPointsRedeemEnable= false;
    /**
     * Marks an offer already redeemed with points, separately from isOfferRedeemed and from
     * isPointsRedeemEnable.
     */
    public boolean isAlreadyRedeemByPoints=false;

    public ArrayList<Restriction> restrictions =new ArrayList<>();

}
