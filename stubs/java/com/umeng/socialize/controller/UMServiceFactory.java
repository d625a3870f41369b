// Stand-in for Umeng social's UMServiceFactory (not served by any registry): one social service per descriptor, sharing one platform configuration.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    private static final SocializeConfig CONFIG = new SocializeConfig();
    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor, CONFIG);
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    public static SocializeConfig getConfig() {
        return CONFIG;
    }
}
