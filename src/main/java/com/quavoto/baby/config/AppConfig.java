/*
 * Holds app-wide settings and session helpers behind one shared instance: a fixed theme color, a
 * request timeout, login and first-run checks read from stored preferences, device and version
 * lookups, the upload path, and a logout that wipes saved records and preference values. Most
 * methods take a Context and read through PrefsUtil or platform services. getUploadPath depends on
 * getProperty, which loads key-value pairs from a bundled raw resource on every call.
 */
package com.quavoto.baby.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quavoto.baby.R;
import com.quavoto.baby.bean.AlarmModel;
import com.quavoto.baby.bean.SignModel;
import com.quavoto.baby.core.AppSession;
import com.quavoto.baby.core.DbHelper;
import com.quavoto.baby.core.PrefKeys;
import com.quavoto.baby.response.AddBabyResponse;
import com.quavoto.baby.response.UserAndBabyInfoResponse;
import com.quavoto.baby.response.UserInfoResponse;
import com.quavoto.baby.util.DateUtil;
import com.quavoto.baby.util.PrefsUtil;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * 应用配置入口
 * 
 */
public class AppConfig {

	private int themeColor = Color.parseColor("#2EAB9D");
	/**
	 * Thirty seconds in milliseconds: 30 * 1000 = 30000.
	 */
	private int timeoutMillis = 30 * 1000;

    public boolean enabled=false;

	private static AppConfig instance;

	/**
	 * Creates the instance on the first call and hands back that same object on every later call.
	 */
	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * 返回全局主题色彩
	 * 
	 * @return
	 */
	public int getThemeColor() {
		return themeColor;
	}

	/**
	 * 读取超时时间
	 * 
	 * @return
	 */
	public int getTimeoutMillis() {
		return timeoutMillis;
	}

	/**
	 * 判断用户是否已经登录
	 * 
	 * @param context
	 * @return
	 */
	public boolean isLoggedIn(Context context) {
		// Same check as hasSession: the stored baby id passed to isNotBlank.
		return StringUtils.isNotBlank(
				PrefsUtil.getString(context, PrefKeys.babyIdKey));
	}
	/**
	 * Logout writes an empty baby id, so after it both this and isLoggedIn return false; a
	 * whitespace-only id counts as empty too.
	 */
	public boolean hasSession(Context context){
		return StringUtils.isNotBlank(
				PrefsUtil.getString(context, PrefKeys.babyIdKey));
	}


	/**
	 * 判断是不是第一次运行
	 * 
	 * @param context
	 * @return
	 */
	public boolean isFirstRun(Context context) {
		// True whenever the stored first-open flag reads false; it flips only once true is stored
		// under that key.
		return !PrefsUtil.getBoolean(context, PrefKeys.firstOpenKey);
	}

	/**
	 * Takes the telephony service from the session's shared Context rather than from a passed-in
	 * one.
	 */
	public String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) AppSession.getInstance()
				.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	public String getRegistrationId(Context context) {
		return PrefsUtil.getString(context, PrefKeys.registrationIdKey);
	}

    /**
     * 上传路径
     * @return
     */
    public String getUploadPath(Context context){
        // Joins the base read from the raw properties, the stored user id, the current year and
        // the current month, adding a slash after each of the last three. A base "base/" and user
        // id 7 give "base/7/year/month/". If getProperty returns null, string concatenation puts
        // the text "null" in front.
        String urlpath=getProperty(context, PrefKeys.upyunUrlKey)+PrefsUtil.getString(context,PrefKeys.userIdKey)+"/"+ DateUtil.currentYear()+"/"+DateUtil.currentMonth()+"/";
        Log.e("upYUNPATH", urlpath);
        return urlpath;
    }

	/**
	 * 退出登录，清除用户token等资料
	 * 
	 * @param context
	 */
	public void logout(Context context) {
		// Deletes the local sign records and cached account responses, then the alarm records. It
		// then blanks the id and picture keys, so isLoggedIn and hasSession return false
		// afterwards.
		DbHelper.deleteAll(context, SignModel.class);

		DbHelper.deleteAll(context, AddBabyResponse.class);
		DbHelper.deleteAll(context, UserInfoResponse.class);
		DbHelper.deleteAll(context, UserAndBabyInfoResponse.class);

        //清除闹钟记录
        DbHelper.deleteAll(context,AlarmModel.class);
        PrefsUtil.putString(context, PrefKeys.babyIdKey,"");
        PrefsUtil.putString(context, PrefKeys.userIdKey,"");
        //头像清除
        PrefsUtil.putString(context, PrefKeys.userPicFilePathKey, "");
        PrefsUtil.putString(context, PrefKeys.userPicUrlKey,"" );

        PrefsUtil.putString(context, PrefKeys.babyPicFilePathKey, "");
        PrefsUtil.putString(context, PrefKeys.babyPicUrlKey,"" );
	}

	/**
	 * 读取应用的版本号
	 * 
	 * @param context
	 * @return
	 */
	public String getAppVersion(Context context) {
		// Stays empty when the package lookup throws, so callers get an empty string instead of an
		// exception.
		String appVersion = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			appVersion = info.versionName;
		} catch (Exception e) {
			// Do nothing
		}
		return appVersion;
	}

	/**
	 * 返回默认的闹铃
	 * 
	 * @param context
	 * @return
	 */
	public Uri getDefaultRingtoneUri(Context context) {
		// Uses the alarm sound type, not the phone ringtone type.
		return RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_ALARM);
	}

    /**
     * 判断当前用户是否为主人
     * @return
     */
    public boolean isOwner() {
        UserAndBabyInfoResponse userAndBabyInfoResponse = AppSession
                .getInstance().getUserAndBabyInfo();
        boolean flag = false;
        if (userAndBabyInfoResponse != null) {
            // Only a permissions value of exactly "2" counts as owner; missing session info or any
            // other value yields false.
            flag = "2".equals(userAndBabyInfoResponse.getUserpermissions());
        }
        return flag;
    }

    public String getProperty(Context context,String key)
    {
        // The resource is opened fresh on each call. The inner finally closes the stream even when
        // load throws. Any exception is printed and leaves the result null, and a missing key also
        // gives null.
        String result=null;
        Properties props = new Properties();
        try{
            InputStream in = context.getResources().openRawResource(R.raw.properties);
            try{
                props.load(in);
            }finally{
                in.close();
            }
            result=props.getProperty(key);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

}
