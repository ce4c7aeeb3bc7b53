package com.telnovan.myonline.utlis.cache;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The app's folders (crash logs, MMKV stores, pictures) and its cache: size and cleaning.
 */
public class DataCleanManager {
    public static final String APP_BASE_PATH = Utils.getApp().getFilesDir().getPath() + "/myonline/";
    public static final String APP_BUSINESS_PATH = APP_BASE_PATH + "business/";

    /**
     * Size of the app's cache folders (internal and external), e.g. "1.25MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return String.format("%.2fMB", size / 1024f / 1024f);
    }

    /**
     * Deletes what the app's cache folders hold; the folders stay.
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * A file of that name in the pictures folder under APP_BASE_PATH, which is made if needed.
     */
    public static File getPictureFile(Context context, String fileName) {
        File dir = new File(APP_BASE_PATH, "picture");
        dir.mkdirs();
        return new File(dir, fileName);
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }
}
