/*
 * Plain data holder for one redemption history entry; every string defaults to empty and the date
 * to zero.
 */
package com.garrilio.logta.classes;

public class RedeemHistory
{
    public String csId = "";
    public String csStoreName = "";
    public String csUserName = "";
    public String csLogo = "";
    public String csTypeIcon = "";
    public String csTypeName = "";
    public String csCurrency = "";
    public String csSave = "";
    public long nDate = 0;
}
