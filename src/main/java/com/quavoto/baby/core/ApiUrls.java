package com.quavoto.baby.core;

import android.util.Log;

/**
 * Endpoint URLs come from the API map cached in the database, looked up by exact key name. Each
 * call reads the database again. When no map is stored, the result is "".
 */
public class ApiUrls {

    /**
     * Appends type and id as path segments. For example, type 2 and id 15 give the shownewstitle
     * value followed by "/2/15".
     */
    public static String newsTitleDetailUrl(int type, int id) {
        String url = AppSession.getInstance().getApiValue("shownewstitle") + "/" + type + "/" + id;
        Log.e("eee", url);
        return url;
    }


    public static String editUserInfoUrl() {
        String url = AppSession.getInstance().getApiValue("editUserInfo");
        return url;
    }

    public static String newsUrl() {
        String url = AppSession.getInstance().getApiValue("shownews");
        return url;
    }

    public static String babyAttentionUrl() {
        String url = AppSession.getInstance().getApiValue("showBabyAttention");
        return url;
    }


    public static String addUserUrl() {
        String url = AppSession.getInstance().getApiValue("addUser");
        return url;
    }

    public static String addBabyUrl() {
        String url = AppSession.getInstance().getApiValue("addBaby");
        return url;
    }

    public static String knowledgeTitleUrl() {
        String url = AppSession.getInstance().getApiValue("getKnowledgeTitle");
        return url;
    }


    public static String newsTitleUrl() {
        String url = AppSession.getInstance().getApiValue("getNewsTitle");
        return url;
    }

    public static String remindTitleUrl() {
        String url = AppSession.getInstance().getApiValue("getRemindTitle");
        return url;
    }

    public static String userAndBabyInfoUrl() {
        String url = AppSession.getInstance().getApiValue("userAndBabyInfo");
        return url;
    }

    public static String babyFirstUrl() {
        String url = AppSession.getInstance().getApiValue("showBabyFirst");
        return url;
    }

    public static String recordBabyUrl() {
        String url = AppSession.getInstance().getApiValue("recordBaby");
        return url;
    }

    public static String knowledgeListPageUrl() {
        String url = AppSession.getInstance().getApiValue("getKnowledgeListPage");
        return url;
    }

    public static String knowledgeUrl() {
        String url = AppSession.getInstance().getApiValue("knowledge");
        return url;
    }

    public static String recordUrl() {
        String url = AppSession.getInstance().getApiValue("showRecord");
        return url;
    }

    public static String recordTodayUrl() {
        String url = AppSession.getInstance().getApiValue("showRecordToday");
        return url;
    }

    public static String editBabyInfoUrl() {
        String url = AppSession.getInstance().getApiValue("editBabyInfo");
        return url;
    }

    public static String myCollectUrl() {
        String url = AppSession.getInstance().getApiValue("showMyCollect");
        return url;
    }

    public static String updateMyCollectUrl() {
        String url = AppSession.getInstance().getApiValue("updateMyCollect");
        return url;
    }

    public static String findRecordByTypeUrl() {
        String url = AppSession.getInstance().getApiValue("findRecordByType");
        return url;
    }

    public static String findNearDateUrl() {
        String url = AppSession.getInstance().getApiValue("findNearDate");
        return url;
    }

    public static String forgetPasswordUrl() {
        String url = AppSession.getInstance().getApiValue("forgetPassword");
        return url;
    }

    public static String bindEmailUrl() {
        String url = AppSession.getInstance().getApiValue("bindEmail");
        return url;
    }

    public static String editUserPermissionsUrl() {
        // The key differs in letter case from the method name. It must match the stored map key
        // exactly, since lookup is case-sensitive.
        String url = AppSession.getInstance().getApiValue("editUserpermissions");
        return url;
    }

    public static String deleteRecordUrl() {
        String url = AppSession.getInstance().getApiValue("deleteRecord");
        return url;
    }

    public static String aboutUsUrl() {
        String url = AppSession.getInstance().getApiValue("aboutus");
        return url;
    }

    public static String findNearDateByTypeUrl() {
        String url = AppSession.getInstance().getApiValue("findNearDateByType");
        return url;
    }

    public static String babyRecordByTypeUrl(){
        String url = AppSession.getInstance().getApiValue("showBabyRecordByType");
        return url;
    }

    public static String babyBaseUrl(){
        String url = AppSession.getInstance().getApiValue("getBabyBase");
        return url;
    }
}
