package com.garrilio.logta.utils;

/**
 * Values of the "success" field in every server reply.
 */
public class APIErrorCodes {
    public static final int SUCCESS = 1;
    /** The token has expired: refresh it with RefreshTokenAPICall, then repeat the request. */
    public static final int EXPIRE_TOKEN = 2;
    /** The account is signed in on another device. */
    public static final int REGISTER_OTHER_DEVICE = 3;
    /** The user is unknown; handled like REGISTER_OTHER_DEVICE. */
    public static final int USER_NOT_FOUND = 4;
}
