/*
 * Builds MD5 signatures. sign joins a secret key, the input and a date into one string, md5 hashes
 * that string's default-charset bytes, and toHex turns the 16 digest bytes into 32 lowercase hex
 * characters.
 */
package com.quavoto.baby.util;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * 将字符串进行md5加密
     *
     * @param orginal   密码
     * @param secretKey key
     * @return 签名后的字符串
     */
    public static String sign(String orginal, String secretKey) {
        // Appends today's date from TimeUtil.today() (yyyy-MM-dd), so the result changes each day.
        // The order here is key, input, date, while the three-argument form puts the date first.
        String stringA = secretKey + orginal + TimeUtil.today();
        return md5(stringA);
    }

    /**
     * 按 today + secretKey + orginal 的顺序拼接后签名
     */
    public static String sign(String orginal, String secretKey, String today) {
        String stringA = today + secretKey + orginal;
        return md5(stringA);
    }

    /**
     * 生成md5
     */
    public static String md5(String message) {
        // If the digest step throws, the exception is swallowed and s keeps the copied message, so
        // the plain text comes back instead of a hash.
        String s = null;
        try {
            s = new String(message);
            s = toHex(MessageDigest.getInstance("MD5").digest(s.getBytes()));
        } catch (Exception e) {
        }

        return s;

    }

    public static String toHex(byte[] b) {

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {

            buf.append(
                    byteToHex(b[i])

            );

        }
        return buf.toString();
    }

    private static String byteToHex(byte b) {

        // A negative byte is moved into 0–255. For example -1 becomes 255, so d1 = 15 and d2 = 15,
        // giving "ff".
        int n = (int) b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    private static final String HEX_DIGITS[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a",
            "b", "c", "d", "e", "f"};

}
