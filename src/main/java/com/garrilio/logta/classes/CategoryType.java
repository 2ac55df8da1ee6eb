/*
 * Serializable category type with id, name, image, selection state and icons for the selected and
 * unselected look.
 */
package com.garrilio.logta.classes;

import java.io.Serializable;

public class CategoryType implements Serializable{

    public String csId = "";
    public String csName = "";
    public String csImageURL = "";
    public boolean isSelected = false;
    public String csIcon = "";
    public String csUnSelectedIcon = "";


    public CategoryType() {
        csId = "";
        csName = "";
        csImageURL = "";
    }
}
