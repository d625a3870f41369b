package com.quavoto.baby.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CodecTest {

    @Test
    public void flatMapAndListRoundTrip() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("addUser", "http://127.0.0.1:18080/addUser");
        map.put("aboutus", "http://127.0.0.1:18080/aboutus");
        assertEquals(map, NestedStringCodec.decodeMap(NestedStringCodec.encodeMap(map)));
        assertEquals("La#b#", NestedStringCodec.encodeList(Arrays.asList("a", null, "b")));
        assertEquals(Arrays.asList("a", "b"), NestedStringCodec.decodeList("La#b#"));
        assertEquals(null, NestedStringCodec.decodeMap(""));
    }
}
