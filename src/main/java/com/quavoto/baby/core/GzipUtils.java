/*
 * Turns a response string that holds raw gzip bytes back into text.
 */
package com.quavoto.baby.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtils {
    /**
     * Returns null for an empty source or for any failure, such as data that is not gzip; a null
     * source throws inside the try and also yields null. A blank charset defaults to UTF-8.
     */
    public static String decompressGzip(String source, String charset) {
        String result = null;
        try {
            if (org.apache.commons.lang.StringUtils.isBlank(charset)) {
                charset = "UTF-8";
            }
            // ISO-8859-1 maps each char from 0 to 255 to a single byte, so the bytes come back
            // unchanged if the string was built from them with the same charset.
            byte[] buf = source.getBytes("ISO-8859-1");

            if (buf == null || buf.length == 0) {
                return result;
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(buf);
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            // toString()使用平台默认编码，也可以显式的指定如toString("GBK")
            result = out.toString(charset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
