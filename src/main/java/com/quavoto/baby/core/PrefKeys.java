/*
 * Shared constants: preference key names read and written through PrefsUtil, one user-facing
 * server error message, and three numeric type codes with the values 1, 2 and 3.
 */
package com.quavoto.baby.core;

public class PrefKeys {
    public static String userIdKey = "UserId";
    public static String babyIdKey = "BabyId";
    public static String uidKey = "uid";
    /**
     * Not a key: the text that ShowRecordCallback and UserInfoCallback show when a reply parses to
     * null.
     */
    public static String serverErrorMessage = "服务器开小差了,求求再给次机会吧!";
    public static String firstOpenKey = "IsfirstOpenApp";
    /**
     * Holds the push registration id saved by PushRegisterCallback, which fetchUserAndBabyInfo
     * sends as the request token.
     */
    public static String registrationIdKey = "RegistrationId";
    public static String loginTypeKey = "LoginType";
    public static String accountKey = "Account";
    public static String passwordKey = "PassWord"; //密码
    public static String babyGzmKey = "BabyGzm";
    public static String upHomePageKey = "UpHomePage";
    public static String userPicFilePathKey = "UserPicFilePath";
    public static String babyPicFilePathKey = "BabyPicFilePath";
    public static String userPicUrlKey = "UserPicUrl";
    public static String babyPicUrlKey = "BabyPicUrl";
    public static String apiUrlKey = "apiUrl";
    public static String upyunUrlKey = "upyunUrl";
    public static String apiListKey = "apiList";

    public static int typeFirst = 1;
    public static int typeSecond = 2;
    public static int typeThird = 3;

}
