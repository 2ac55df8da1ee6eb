package com.garrilio.logta.classes;

/**
 * Family member record: id, phone, name, status text and creation time.
 */
public class FamilyMember {
    public String csId = "";
    public String csPhoneNumber = "";
    public String csName = "";
    public String csStates = "";
    public long nCreateDate = 0;
}
