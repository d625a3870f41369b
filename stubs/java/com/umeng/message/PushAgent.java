// Stand-in for Umeng push's PushAgent (not served by any registry): registers the device with an id kept on it and holds the app's message handlers.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final SharedPreferences prefs;
    private boolean debugMode;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /** Start statistics are not kept by this stand-in. */
    public void onAppStart() {
    }

    /**
     * Turns push on. The device gets a registration id on its first enable, kept across starts,
     * and the callback is told it on the main thread.
     */
    public void enable(final IUmengRegisterCallback callback) {
        if (getRegistrationId().length() == 0) {
            prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (callback != null) {
            final String id = getRegistrationId();
            new Handler(Looper.getMainLooper()).post(() -> callback.onRegistered(id));
        }
    }

    /** The registration id, or "" before the device has been registered. */
    public String getRegistrationId() {
        return prefs.getString("registration_id", "");
    }
}
