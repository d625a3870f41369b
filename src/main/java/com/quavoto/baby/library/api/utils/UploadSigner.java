package com.quavoto.baby.library.api.utils;

import android.util.Base64;

import com.quavoto.baby.util.Md5Util;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a form upload: the policy is the upload's parameters as JSON (keys in order), in Base64;
 * the signature is the md5 of "policy&formApiKey".
 */
public class UploadSigner {

    public static String getPolicy(Map<String, Object> params) {
        String json = new JSONObject(new TreeMap<String, Object>(params)).toString();
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    public static String getSignature(Map<String, Object> params, String formApiKey) {
        return Md5Util.md5(getPolicy(params) + "&" + formApiKey);
    }
}
