/*
 * Seeds the local database with the API list from app config, but only when the "ApiUpdate"
 * preference is blank; with any non-blank value it does nothing.
 */
package com.quavoto.baby.activitys;

import com.quavoto.baby.config.AppConfig;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.ApiResponse;
import com.quavoto.baby.util.GsonUtil;
import com.quavoto.baby.util.NestedStringCodec;
import com.quavoto.baby.util.PrefsUtil;

final class ApiUpdateTask implements Runnable {
    private final SnapActivity activity;
    ApiUpdateTask(SnapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        String apiUpdate=PrefsUtil.getString(activity, "ApiUpdate");
        if(org.apache.commons.lang.StringUtils.isBlank(apiUpdate)) {
            ApiResponse response = GsonUtil.fromJson(AppConfig.getInstance().getProperty(activity, PrefKeys.apiListKey), ApiResponse.class);
            // Existing ApiResponse rows are deleted before the save so only this one remains, and
            // the interfaces map is encoded into mapStr so the saved row carries it as a string.
            DbHelper.deleteAll(activity, ApiResponse.class);
            response.setMapStr(NestedStringCodec.encodeMap(response.getInterfacesMap()));
            DbHelper.save(activity, response);
        }
    }
}
