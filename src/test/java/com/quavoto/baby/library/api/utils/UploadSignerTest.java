/*
 * Checks that UploadSigner.getPolicy gives Base64 JSON holding every param and does not depend on
 * the map's insertion order, and that getSignature is the MD5 of the policy, "&" and the key.
 */
package com.quavoto.baby.library.api.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.quavoto.baby.util.Md5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UploadSignerTest {

    @Test
    public void policyCarriesTheParamsAndTheSignatureBindsItToTheKey() throws Exception {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("save-key", "http://127.0.0.1:18080/files/7/2026/12/1.png");
        params.put("bucket", "babyplan");
        params.put("expiration", 1800000000L);
        String policy = UploadSigner.getPolicy(params);

        // The policy is decoded from Base64 and read as JSON to get each param back.
        JSONObject json = new JSONObject(new String(Base64.decode(policy, Base64.NO_WRAP)));
        assertEquals("http://127.0.0.1:18080/files/7/2026/12/1.png", json.getString("save-key"));
        assertEquals("babyplan", json.getString("bucket"));
        assertEquals(1800000000L, json.getLong("expiration"));

        // The same entries in reverse order; an equal policy shows that map order does not change
        // it.
        Map<String, Object> reordered = new LinkedHashMap<String, Object>();
        reordered.put("expiration", 1800000000L);
        reordered.put("bucket", "babyplan");
        reordered.put("save-key", "http://127.0.0.1:18080/files/7/2026/12/1.png");
        assertEquals("the same params give the same policy", policy, UploadSigner.getPolicy(reordered));

        // The signature is computed from the reordered map, so it matches only because its policy
        // equals the first one.
        assertEquals(Md5Util.md5(policy + "&key1"), UploadSigner.getSignature(reordered, "key1"));
    }
}
