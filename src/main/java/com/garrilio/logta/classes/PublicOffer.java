package com.garrilio.logta.classes;

import java.io.Serializable;

/**
 * Serializable public offer with text, image, link and hot flag.
 */
public class PublicOffer implements Serializable {

    public String csId = "";
    public String csName = "";
    public String csDetail="";
    public String csImageURL = "";
    public String csLink = "";
    public boolean isHot=false;

}
