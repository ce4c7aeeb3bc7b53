/*
 * Converts objects to and from JSON with one static Gson instance, which Gson allows to be shared
 * across threads.
 */
package com.belnoto.common.utils;

import com.google.gson.Gson;

/**
 * JSON 与对象互转
 */
public class JsonCommonUtil {
    private static final Gson GSON = new Gson();

    /**
     * json 为 null 时返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
