package com.garrilio.logta.classes;

import com.garrilio.logta.utils.CommonEnums;

import java.io.Serializable;

/**
 * Serializable organisation settings: welcome texts and titles in English and Arabic, branding
 * colour and logo, and sign-up options with discount and months.
 */
public class Organization implements Serializable {

    public String csID ="";
    public String memberCode ="";
    public String orgType ="";
    public String companyLogo ="";
    public String welcomeMsgAR ="";
    public String welcomeMsgEN ="";
    public String welcomeMsg ="";
    public String appColor ="";
    public String titleEN ="";
    public String titleAR ="";
    public String code ="";
    public boolean isEmail = false;
    public boolean isCode = false;
    public boolean isDiscount = false;
    public boolean showCompanyBanner = false;
    public int discount = 0;
    public int months = 0;


    public Organization() {
    }

    /**
     * Converts the raw orgType string through CommonEnums.UserOrgTypeEnum.fromString on every
     * call; nothing is cached.
     */
    public CommonEnums.UserOrgTypeEnum getOrgType(){

        return CommonEnums.UserOrgTypeEnum.fromString(orgType);
    }

}
