/*
 * Serializable holder pairing a restriction name with an image URL, both empty by default.
 */
package com.garrilio.logta.classes;

import java.io.Serializable;

public class Restriction implements Serializable
{
    public String csName = "";
    public String csImageURL = "";
}
