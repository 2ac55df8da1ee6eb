package com.garrilio.logta.utils;

import com.garrilio.logta.classes.LocationInfo;

public class AppConstants {
    /**
     * The device location, filled by AppLocation. Never null; latitude and longitude stay 0 until
     * a fix is known.
     */
    public static LocationInfo locationInfo = new LocationInfo();

    /** Request code for the sign-in screens. */
    public static final int INTENT_LOGIN = 2001;

    /** Unread notification badge count. */
    public static int NOTIFICATION_COUNT = 0;

    /** Intent extra key for a CommonEnums.UserOrgTypeEnum. */
    public static final String ORG_TYPE = "OrgType";

    /** Intent extra key of a result: the screen receiving it finishes too. */
    public static final String shouldFinish = "shouldFinish";
}
