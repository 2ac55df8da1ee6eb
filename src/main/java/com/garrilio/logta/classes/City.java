package com.garrilio.logta.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable city with coordinates, banner text and banner images; the image list starts empty,
 * not null.
 */
public class City implements Serializable {

    public String csId = "";
    public String csName = "";
    public String csImageURL = "";
    public String csBannerText="";
    public double latitude=0.0;
    public double longitude=0.0;
    public ArrayList<String> bannerImages =new ArrayList<String>();
}
