/*
 * Plain JUnit checks of NestedStringCodec round trips, TimeUtil.timeAgo on empty and slash dates,
 * the two Md5Util.sign forms, and GzipUtils on gzip and plain text.
 */
package com.quavoto.baby.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavoto.baby.core.GzipUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** The encodings every request and answer rests on: the API map codec, the request sign, the gzip answers. */
public class CodecTest {

    @Test
    public void flatMapAndListRoundTrip() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("addUser", "http://127.0.0.1:18080/addUser");
        map.put("aboutus", "http://127.0.0.1:18080/aboutus");
        assertEquals(map, NestedStringCodec.decodeMap(NestedStringCodec.encodeMap(map)));
        // Null elements are dropped: [a, null, b] encodes to La#b#, which decodes to [a, b].
        assertEquals("La#b#", NestedStringCodec.encodeList(Arrays.asList("a", null, "b")));
        assertEquals(Arrays.asList("a", "b"), NestedStringCodec.decodeList("La#b#"));
        // An empty string decodes to null, not to an empty map.
        assertNull(NestedStringCodec.decodeMap(""));
    }

    @Test
    public void nestedListsAndMapsAndTheEmptyListRoundTrip() {
        Map<String, Object> inner = new HashMap<String, Object>();
        inner.put("x", "y");
        inner.put("l", Arrays.asList("a", "b"));
        List<Object> list = Arrays.asList(Arrays.asList("a", "b"), "c", inner);
        assertEquals(list, NestedStringCodec.decodeList(NestedStringCodec.encodeList(list)));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("k", inner);
        map.put("z", "w");
        assertEquals(map, NestedStringCodec.decodeMap(NestedStringCodec.encodeMap(map)));
        // An empty list comes back as an empty list, not as null.
        assertEquals(Arrays.asList(), NestedStringCodec.decodeList(NestedStringCodec.encodeList(Arrays.asList())));
    }

    @Test
    public void timeAgoOfNoDateAndOfADateWithoutATime() {
        assertEquals("", TimeUtil.timeAgo(""));
        // A slash-separated date gives "", like no date at all.
        assertEquals("", TimeUtil.timeAgo("2024/03/20 09:00:00"));
        assertEquals(TimeUtil.formatTimeAgo(DateUtil.parseDate(TimeUtil.today()).getTime()), TimeUtil.timeAgo(TimeUtil.today()));
    }

    @Test
    public void signHashesSecretTextAndDayInEachFormsOrder() {
        // sign(url, method) hashes method, url and today in that order; the three-argument form
        // hashes its third, second and first arguments, so sign("POST", "url", "2026-12-16") is
        // the md5 of "2026-12-16urlPOST".
        assertEquals(Md5Util.md5("GET" + "url" + TimeUtil.today()), Md5Util.sign("url", "GET"));
        assertEquals(Md5Util.md5("2026-12-16" + "url" + "POST"), Md5Util.sign("POST", "url", "2026-12-16"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
    }

    @Test
    public void gzipTextCarriedAsLatin1UnpacksToTheJson() throws Exception {
        String json = "{\"status\":\"0\",\"errmsg\":\"宝宝\"}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(json.getBytes("UTF-8"));
        gzip.close();
        // ISO-8859-1 maps each byte to one char and back, so the gzip bytes survive as a String;
        // the result is read as UTF-8 so that 宝宝 comes through.
        assertEquals(json, GzipUtils.decompressGzip(new String(bytes.toByteArray(), "ISO-8859-1"), "UTF-8"));
        // Text that is not gzip gives null.
        assertNull(GzipUtils.decompressGzip("{\"status\":\"0\"}", null));
    }
}
