/*
 * Holds the server endpoint addresses, each built by appending a script name and a trailing '?' to
 * one shared base so callers can append query parameters directly.
 */
package com.example.earnapp.config;

public class Config {

    /**
     * Every endpoint below is a compile-time constant built from this one, so callers inline the
     * values and must be recompiled after a change.
     */
    public static final String BASE= "https://backend.example/Earnapp/";

    /**
     * BASE_URL and BASE_REGISTER resolve to the same script address.
     */
    public static final String BASE_URL = BASE+"getregister.php?";
    public static final String BASE_REGISTER = BASE+"getregister.php?";
    public static final String BASE_LOGIN = BASE+"getlogin.php?";
    public static final String BASE_FORGOTPASSWORD = BASE+"getforgotpassword.php?";
    public static final String BASE_SYNC = BASE+"getsync.php?";
    public static final String BASE_WALLET = BASE+"getwallet.php?";
    public static final String BASE_HISTORY = BASE+"gethistory.php?";
    public static final String BASE_MOBILE_RECHARGE = BASE+"getmobilerecharge.php?";
    public static final String BASE_BANK_RECHARGE = BASE+"getbankrecharge.php?";
    public static final String BASE_RECHARGE_REQUEST = BASE+"getrechargereq.php?";
    public static final String BASE_GET_FRIENDS = BASE+"getfriendslist.php?";
    public static final String BASE_PAYTAM_RECHARGE = BASE+"getpaytmrecharge.php?";
    public static final String BASE_EDIT_PROFILE = BASE+"geteditprofile.php?";
    public static final String BASE_RESETCOUNTER = BASE+"getresetcounter.php?";
    public static final String BASE_ADD_POINT = BASE+"addpoint.php?";
    public static final String BASE_VIEW_POINT = BASE+"addviewpoint.php?";




}
