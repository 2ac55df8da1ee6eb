package com.garrilio.logta.classes;

/**
 * Country identifiers and names. The two-argument constructor sets only the code and name, leaving
 * the other fields empty.
 */
public class Country {

    public String csCountryId="";
    public String csCountryCode = "";
    public String csCountryName = "";
    public String csNationality="";
    public String csISOCode="";

    public Country(){

    }

    public Country(String code, String name) {
        csCountryCode = code;
        csCountryName = name;
    }

}
