// Stand-in for Umeng push's IUmengRegisterCallback (not served by any registry): told the device's registration id.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
