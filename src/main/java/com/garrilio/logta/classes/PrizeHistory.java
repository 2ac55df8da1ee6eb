package com.garrilio.logta.classes;

/**
 * Prize history entry: ticket number, store and branch details, image and date.
 */
public class PrizeHistory {

    public String csTicketNo = "";
    public String csMerchantId = "";
    public String csBranchId = "";
    public String csStoreName = "";
    public String csBranchName = "";
    public String csDistrict = "";
    public String csImage = "";
    public long nDate = 0;
}
