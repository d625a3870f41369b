/*
 * Resolves each server endpoint by name through AppSession.getApiValue, which reads the stored
 * endpoint map from the database on every call. Each method passes one fixed key and returns
 * whatever string the stored map holds under it, or "" when no list is stored or the key is
 * absent. These URLs only work once the endpoint list has been fetched and saved.
 */
package com.quavoto.baby.core;

import android.util.Log;

public class ApiUrls {

    /**
     * Appends type and id as path segments: type 2 and id 15 give the "shownewstitle" value
     * followed by "/2/15". With no stored value, the result starts with "/".
     */
    public static String newsTitleDetailUrl(int type, int id) {
        String url = AppSession.getInstance().getApiValue("shownewstitle") + "/" + type + "/" + id;
        // Logs the built URL at error level under the tag "eee" on every call.
        Log.e("eee", url);
        return url;
    }


    public static String editUserInfoUrl() {
        return AppSession.getInstance().getApiValue("editUserInfo");
    }

    public static String newsUrl() {
        return AppSession.getInstance().getApiValue("shownews");
    }

    public static String babyAttentionUrl() {
        return AppSession.getInstance().getApiValue("showBabyAttention");
    }


    public static String addUserUrl() {
        return AppSession.getInstance().getApiValue("addUser");
    }

    public static String addBabyUrl() {
        return AppSession.getInstance().getApiValue("addBaby");
    }

    public static String knowledgeTitleUrl() {
        return AppSession.getInstance().getApiValue("getKnowledgeTitle");
    }


    public static String newsTitleUrl() {
        return AppSession.getInstance().getApiValue("getNewsTitle");
    }

    public static String remindTitleUrl() {
        return AppSession.getInstance().getApiValue("getRemindTitle");
    }

    /**
     * Used by AppSession.fetchUserAndBabyInfo for its GET request.
     */
    public static String userAndBabyInfoUrl() {
        return AppSession.getInstance().getApiValue("userAndBabyInfo");
    }

    public static String babyFirstUrl() {
        return AppSession.getInstance().getApiValue("showBabyFirst");
    }

    public static String recordBabyUrl() {
        return AppSession.getInstance().getApiValue("recordBaby");
    }

    public static String knowledgeListPageUrl() {
        return AppSession.getInstance().getApiValue("getKnowledgeListPage");
    }

    public static String knowledgeUrl() {
        return AppSession.getInstance().getApiValue("knowledge");
    }

    public static String recordUrl() {
        return AppSession.getInstance().getApiValue("showRecord");
    }

    public static String recordTodayUrl() {
        return AppSession.getInstance().getApiValue("showRecordToday");
    }

    public static String editBabyInfoUrl() {
        return AppSession.getInstance().getApiValue("editBabyInfo");
    }

    public static String myCollectUrl() {
        return AppSession.getInstance().getApiValue("showMyCollect");
    }

    public static String updateMyCollectUrl() {
        return AppSession.getInstance().getApiValue("updateMyCollect");
    }

    public static String findRecordByTypeUrl() {
        return AppSession.getInstance().getApiValue("findRecordByType");
    }

    public static String findNearDateUrl() {
        return AppSession.getInstance().getApiValue("findNearDate");
    }

    public static String forgetPasswordUrl() {
        return AppSession.getInstance().getApiValue("forgetPassword");
    }

    public static String bindEmailUrl() {
        return AppSession.getInstance().getApiValue("bindEmail");
    }

    /**
     * The key is spelled "editUserpermissions" with a lowercase p; the map lookup is exact, so it
     * has to match the stored key as written.
     */
    public static String editUserPermissionsUrl() {
        return AppSession.getInstance().getApiValue("editUserpermissions");
    }

    public static String deleteRecordUrl() {
        return AppSession.getInstance().getApiValue("deleteRecord");
    }

    /**
     * The lowercase key "aboutus" is looked up exactly as written.
     */
    public static String aboutUsUrl() {
        return AppSession.getInstance().getApiValue("aboutus");
    }

    public static String findNearDateByTypeUrl() {
        return AppSession.getInstance().getApiValue("findNearDateByType");
    }

    public static String babyRecordByTypeUrl(){
        return AppSession.getInstance().getApiValue("showBabyRecordByType");
    }

    public static String babyBaseUrl(){
        return AppSession.getInstance().getApiValue("getBabyBase");
    }
}
