package com.garrilio.logta.classes;

import com.garrilio.logta.utils.CommonEnums;

/**
 * Banner image URL paired with a HomeBannerEnum value; the enum has no default and starts null.
 */
public class HomeBanner {

    public String csImageURL = "";
    public CommonEnums.HomeBannerEnum eHomeBanner;

}
