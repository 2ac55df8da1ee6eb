package com.garrilio.logta.classes;

/**
 * Plain holder of a state's id and name, both empty by default.
 */
public class States
{
    public String csStateId = "";
    public String csStateName = "";
}
