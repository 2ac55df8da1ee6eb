/*
 * Serializable category with id, name, two image URLs and a selection flag.
 */
package com.garrilio.logta.classes;

import java.io.Serializable;

public class Category implements Serializable{

    public String csId = "";
    public String csName = "";
    public String csImageURL = "";
    public String csMainImageUrl="";
    public boolean isSelected = false;

    /**
     * Resets the strings to "" again, the same values the field initialisers give.
     */
    public Category() {
        csId = "";
        csName = "";
        csImageURL = "";
        csMainImageUrl="";
    }

    /**
     * Stores the arguments as given, so a null argument leaves a null field.
     */
    public Category(String id, String name, String imageUrl,String csMainImageUrl) {
        csId = id;
        csName = name;
        csImageURL = imageUrl;
        this.csMainImageUrl=csMainImageUrl;
    }
}
