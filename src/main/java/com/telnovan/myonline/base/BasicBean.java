/*
 * Builds the device and app fields sent with requests, either as a Gson JsonObject or as a
 * HashMap. A lazily created static BasicBean caches version, OS version, model, screen size and
 * density on first use. newInstance reads from that cache, while getBaseMap queries the info
 * managers afresh on each call. Both forms fetch the device id on every call.
 */
package com.telnovan.myonline.base;

import android.content.Context;

import com.belnoto.common.cache.UserInfoCache;
import com.belnoto.common.utils.DeviceHelper;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.telnovan.myonline.utlis.AppInfoManager;
import com.telnovan.myonline.utlis.DeviceInfoManager;

import java.util.HashMap;

/**
 * 基准值
 */
public class BasicBean {

    /**
     * Sent as the os field; getBaseMap writes the same value directly.
     */
    protected String os = "2";
    protected String v;
    protected String osv;
    protected String model;
    protected String screen;
    protected String density;
    protected String uuid;
    private static BasicBean instance;

    public BasicBean(Context context) {
        this.v = AppInfoManager.getInstance(context).getVersionName();
        this.osv = DeviceInfoManager.getInstance(context).getOSVersion();
        this.model = DeviceInfoManager.getInstance(context).getDeviceModule();
        // Width comes first, then height; for example 1080 and 1920 give "1080x1920".
        this.screen = DeviceInfoManager.getInstance(context).getScreenWidth()
                + "x" + DeviceInfoManager.getInstance(context).getScreenHeight();
        // Concatenating with "" turns the density number into text, so 3.0f becomes "3.0".
        this.density = "" + DeviceInfoManager.getInstance(context).getDensity();
    }

    public static JsonObject newInstance() {
        return newInstance(Utils.getApp().getApplicationContext());
    }

    public static JsonObject newInstance(Context context) {
        // The cache is built once from the first context passed in; later contexts are used only
        // to read the device id.
        if (null == instance) {
            instance = new BasicBean(context);
        }
        JsonObject json = new JsonObject();
        json.addProperty("v", instance.v);
        json.addProperty("os", "" + instance.os);
        json.addProperty("osv", instance.osv);
        json.addProperty("model", instance.model);
        json.addProperty("screen", instance.screen);
        json.addProperty("density", "" + instance.density);
        json.addProperty("uuid", DeviceHelper.getDeviceId(context));
        json.addProperty("optType", "android");
        // appType is added as a number, unlike the other fields, which are strings.
        json.addProperty("appType", 0);
        return json;
    }

    public static JsonObject newInstanceIncludeMore(Context context) {
        // Returns the newInstance object unchanged, with no extra fields added.
        JsonObject mObject = newInstance(context);
        return mObject;
    }

    public static HashMap<String, Object> getBaseMap() {
        if (null == instance) {
            instance = new BasicBean(Utils.getApp().getApplicationContext());
        }
        Context context = Utils.getApp().getApplicationContext();
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("v", AppInfoManager.getInstance(context).getVersionName());
        mMap.put("os", "2");
        mMap.put("osv", DeviceInfoManager.getInstance(context).getOSVersion());
        mMap.put("model", DeviceInfoManager.getInstance(context).getDeviceModule());
        mMap.put("screen", DeviceInfoManager.getInstance(context).getScreenWidth()
                + "x" + DeviceInfoManager.getInstance(context).getScreenHeight());
        mMap.put("density", "" + DeviceInfoManager.getInstance(context).getDensity());
        mMap.put("uuid", DeviceHelper.getDeviceId(context));
        mMap.put("optType", "android");
        // token is set to "android" here; getBaseMapWithToken overwrites it with the token from
        // UserInfoCache.
        mMap.put("token", "android");
        mMap.put("appType", 0);
        return mMap;
    }

    public static HashMap<String, Object> getBaseMapWithToken() {
        HashMap<String, Object> map = getBaseMap();
        // put on the existing key replaces the value, and each call builds a fresh map, so callers
        // can add their own keys without affecting other requests.
        map.put("token", UserInfoCache.getToken());
        return map;
    }

}
