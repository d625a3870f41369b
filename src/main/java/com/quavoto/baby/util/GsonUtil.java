package com.quavoto.baby.util;

/**
 * gson封装
 */
public class GsonUtil {

    /**
     * 将json转换为类实例
     * @param content json内容
     * @param clazz clazz
     * @param <T> T
     * @return T
     */
    public static <T> T fromJson(String content, Class<T> clazz) {
        // A new Gson is made per call. Null content returns null and malformed JSON throws
        // JsonSyntaxException.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(content, clazz);
    }

    /**
     * 将对象转换为json
     * @param obj obj
     * @return json格式的字符串
     */
    public static String toJson(Object obj) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.toJson(obj);
    }
}
