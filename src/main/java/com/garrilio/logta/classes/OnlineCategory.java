package com.garrilio.logta.classes;

/**
 * Online shopping category with its icon, banner image and selection flag.
 */
public class OnlineCategory {

    public String csId = "";
    public String csName = "";
    public String csIcon = "";
    public String csBannerImage = "";
    public boolean isSelected = false;

}
