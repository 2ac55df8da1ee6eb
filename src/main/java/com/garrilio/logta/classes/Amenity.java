/*
 * Serializable pair of an amenity name and its image link, both empty by default.
 */
package com.garrilio.logta.classes;

import java.io.Serializable;

public class Amenity implements Serializable {
    public String csName="";
    public String csImageULR="";
}
