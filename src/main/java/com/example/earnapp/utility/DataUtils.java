/*
 * Holds the key names for one SharedPreferences file, which is named by PREFERENCE_TAG: login
 * details, a login flag, point values, app version data, five banner and ad slots with their ids,
 * a net balance and a note. The activities shown read LOGIN_USERID and LOGIN_PASSWORD from this
 * file to sign their server requests.
 */
package com.example.earnapp.utility;

public class DataUtils {

	/**
	 * Name of the preferences file that the activities open with getSharedPreferences and
	 * MODE_PRIVATE.
	 */
	public static String PREFERENCE_TAG = "userdata";

	/**
	 * Login keys; the activities read the user id and password with "" as the default, so a
	 * missing login gives empty strings, not null.
	 */
	public static String LOGIN_USERID = "Login_userId";
	public static String LOGIN_FIRSTNAME = "Login_firstName";
	public static String LOGIN_EMAIL = "Login_email";
	public static String LOGIN_REFCODE = "Login_refcode";
	public static String LOGIN_MOBILE = "Login_mobile";
	public static String LOGIN_PASSWORD = "Login_password";
	public static String LOGIN_USERTYPE = "Login_usertype";

	public static String IS_LOGIN = "IsLogin";

	public static String BANNER_POINT = "Bannerpoint";
	public static String VIEW_POINT = "Viewpoint";
	public static String SHARE_POINT = "Sharepoint";
	public static String RATING_POINT = "Ratingpoint";

	public static String APP_VERSION = "Appversion";
	public static String APP_VERSIONCODE = "Appversioncode";
	public static String APP_URL = "Appurl";

	/**
	 * The banner, ad and id keys come in groups numbered 1 to 5, so slot n uses the key with
	 * suffix n in each group.
	 */
	public static String BANNER_1 = "Banner1";
	public static String BANNER_2 = "Banner2";
	public static String BANNER_3 = "Banner3";
	public static String BANNER_4 = "Banner4";
	public static String BANNER_5 = "Banner5";

	public static String ADD_1 = "Add1";
	public static String ADD_2 = "Add2";
	public static String ADD_3 = "Add3";
	public static String ADD_4 = "Add4";
	public static String ADD_5 = "Add5";

	// banner id 
	public static String BANNER_1_ID = "BannerId1";
	public static String BANNER_2_ID = "BannerId2";
	public static String BANNER_3_ID = "BannerId3";
	public static String BANNER_4_ID = "BannerId4";
	public static String BANNER_5_ID = "BannerId5";
	
	// ad id 
	public static String ADD_1_ID = "AddId1";
	public static String ADD_2_ID = "AddId2";
	public static String ADD_3_ID = "AddId3";
	public static String ADD_4_ID = "AddId4";
	public static String ADD_5_ID = "AddId5";
	
	// view ad id 
	public static String VIEWADD_1_ID = "ViewAddId1";
	public static String VIEWADD_2_ID = "ViewAddId2";
	public static String VIEWADD_3_ID = "ViewAddId3";
	public static String VIEWADD_4_ID = "ViewAddId4";
	public static String VIEWADD_5_ID = "ViewAddId5";
	
	
	
	/**
	 * The key name differs from the field name, so only the string value links this key to its
	 * stored data.
	 */
	public static String NETPOINT = "netbalance";

	public static String SHOWNOTE = "shownote";
	public static String NOTEMESSAGE = "notemessage";

}
