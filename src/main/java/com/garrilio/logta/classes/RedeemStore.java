/*
 * Plain data holder for a redeemable store's merchant, branch and logo.
 */
package com.garrilio.logta.classes;

public class RedeemStore
{
    public String csMerchantId = "";
    public String csMerchantName = "";
    public String csBranchId = "";
    public String csLogo = "";
}
