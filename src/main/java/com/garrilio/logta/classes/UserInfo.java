/*
 * Serializable holder for the user's membership, profile, token, points, savings and family-plan
 * details. Strings default to empty, numbers to zero and flags to false.
 */
package com.garrilio.logta.classes;

import java.io.Serializable;

public class UserInfo implements Serializable
{
    public String csMembershipId     = "";
    public String csMembershipName   = "";
    public String csMembershipStatus = "";
    public String csMembershipNo     = "";
    public String csFirstName        = "";
    public String csLastName         = "";
    public String csPhoneNumber      = "";
    public String csToken            = "";
    public String csPoints           = "";
    public String csSaving           = "";
    public String csCurrency         = "";
    public String csImage = "";
    public String familyOwnerName = "";
    public int nFamilyMember      = 0;
    public long nMemberExpire = 0;
    public long nDateOfBirth  = 0;
    public int nFamilyMemberLimit = 0;
    public boolean isPurchased        = false;
    public boolean isFamilyMemberAllow = false;
    public boolean isFamilyMember      = false;

    /**
     * Joins the first and last name with one space. When both are empty the result is a single
     * space, and when only one is empty the result keeps a leading or trailing space.
     */
    public String getName()
    {
        return csFirstName +" "+ csLastName;
    }
}
