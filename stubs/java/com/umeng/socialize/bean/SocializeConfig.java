// Stand-in for Umeng social's SocializeConfig (not served by any registry): the platforms the app has registered.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {
    private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new LinkedHashMap<>();

    public synchronized void addHandler(UMSsoHandler handler) {
        handlers.put(handler.getPlatform(), handler);
    }

    public synchronized void removePlatform(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            handlers.remove(platform);
        }
    }

    /** The registered handler whose sign-in uses this request code, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : handlers.values()) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    public synchronized UMSsoHandler getHandler(SHARE_MEDIA platform) {
        return handlers.get(platform);
    }

    public synchronized List<SHARE_MEDIA> getPlatforms() {
        return new ArrayList<>(handlers.keySet());
    }
}
