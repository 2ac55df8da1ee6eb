/*
 * Holds a single string parameter or a list of strings; the list starts as null, not empty.
 */
package com.garrilio.logta.classes;

import java.util.ArrayList;

public class AppParam {

    public String csParam="";
    public ArrayList<String> paramArray=null;

}
