/*
 * Finds a log directory in the app's storage, draws a View into a Bitmap, and writes a Bitmap to a
 * JPEG file. getLogPath builds the path from getParentPath once and creates the directories. It
 * keeps the result in the static LOG_FILE, so later calls skip both the lookup and mkdirs. saveJpg
 * gets its target file from DataCleanManager.getPictureFile.
 */
package com.telnovan.myonline.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.telnovan.myonline.utlis.cache.DataCleanManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HLPathUtils {
    public static String LOG_FILE = "";

    /**
     * 获取父路径
     *
     * @param context
     * @return
     */
    private static String getParentPath(Context context) {
        String parentPath = null;
        File file;
        if (context != null) {
            // 传递参数null表示返回SD卡应用关联文件目录
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                file = context.getExternalFilesDir(null);
                if (file != null) {
                    LogUtils.i("context.getExternalFilesDir(null) != null");
                    parentPath = file.getPath();
                }
            } else {
                LogUtils.i("sd卡不可用");
            }
            // Also covers the case where storage is mounted but getExternalFilesDir returned null,
            // so the internal files directory is used in both cases.
            if (parentPath == null) {
                parentPath = context.getFilesDir().getPath();
            }
        }

        return parentPath;
    }

    /**
     * 错误日志路径
     *
     * @return LOG_FILE
     */
    public static String getLogPath() {
        // LOG_FILE is public, so any non-empty value set elsewhere is returned as-is and no
        // directory is created for it.
        if (TextUtils.isEmpty(LOG_FILE)) {
            LogUtils.i("LOG_FILE 路径不存在");

            LOG_FILE = getParentPath(Utils.getApp()) + "/hailiang_log";

            createDirs(LOG_FILE);
        }
        return LOG_FILE;
    }


    /**
     * 创建文件路径
     *
     * @param path 文件路径
     */
    private static void createDirs(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                LogUtils.i("路径不存在");
            }
            File dirFile = new File(path);
            dirFile.mkdirs();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }


    /**
     * Uses the view's current size, so the view must already be measured; Bitmap.createBitmap
     * throws when the width or height is 0. ARGB_4444 takes 2 bytes per pixel.
     */
    public static Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;

    }

    public static File saveJpg(Bitmap bitmap, String fileName) {
        File file = DataCleanManager.getPictureFile(Utils.getApp(), fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; JPEG has no alpha, which is why the canvas
            // is filled white in viewConversionBitmap. A failed compress returns null, and the
            // finally block still closes the stream on that path.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
            } else {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
