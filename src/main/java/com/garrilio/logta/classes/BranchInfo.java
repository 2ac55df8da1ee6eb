/*
 * Serializable branch details with address, phone and coordinates; the distance is stored as
 * separate value and unit strings.
 */
package com.garrilio.logta.classes;

import java.io.Serializable;

public class BranchInfo implements Serializable {

    public String csBranchId="";
    public String csBranchName="";
    public String csAddress="";
    public String csDistrict="";
    public String csDistance="";
    public String csDistanceUnit="";
    public String csBranchPhone="";
    public double latitude=0.0;
    public double longitude=0.0;

    /**
     * Joins value and unit with one space: "5.2" and "km" give "5.2 km"; two empty strings give "
     * ".
     */
    public String getDistance() {

        return  csDistance+" "+csDistanceUnit;
    }
}
