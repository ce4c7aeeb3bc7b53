/*
 * Wraps one shared Gson instance that converts between JSON text or trees and Java objects. The
 * JsonElement overload of jsonToObject catches any exception and returns null, while the String
 * overload lets Gson's exceptions reach the caller.
 */
package com.telnovan.myonline.utlis;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class GsonUtils {
    private static Gson mGson = new Gson();

    public static <T> T jsonToObject(String json, Class<T> t) {
        return mGson.fromJson(json, t);
    }

    public static <T> T jsonToObject(final JsonElement elem, Class<T> classOfT) {
        try {
            return mGson.fromJson(elem, classOfT);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static JsonElement objectToJsonElement(final Object obj)  {
        return mGson.toJsonTree(obj);
    }


    public static String objectToJson(Object obj) {
        return mGson.toJson(obj);
    }

    public static String objectToJsonObj(Object obj) {

        return mGson.toJson(obj);
    }
}
