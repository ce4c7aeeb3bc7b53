/*
 * Two launchers open the system camera or gallery. The caller then builds a MediaPicker from the
 * result Intent. The constructor copies the chosen image into the app cache and reports the file's
 * path and pixel size. All of this, including the file copy, runs on the calling thread. A missing
 * result or any failure ends without a callback.
 */
package com.bokecc.room.drag.api.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.bokecc.common.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图：open* 打开系统界面，构造时处理返回的结果，
 * 图片存到缓存目录后回调文件路径和宽高。
 */
public class MediaPicker {

    public static void openCamera(Activity activity, int requestCode) {
        // No output Uri is given, so the camera returns only a small Bitmap in the "data" extra,
        // which the constructor handles.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回图片的 Uri，相机返回 "data" 中的图片；都没有（如取消）时不回调
     */
    public MediaPicker(Activity activity, int requestCode, Intent data, MediaPickCallback callback) {
        if (data == null) {
            return;
        }
        File file = new File(activity.getCacheDir(), "picked_" + requestCode + "_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = data.getData();
            Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
            // A content Uri takes priority over the Bitmap extra. Its bytes are copied unchanged,
            // so the file keeps the source format despite the .jpg name.
            if (uri != null) {
                InputStream in = activity.getContentResolver().openInputStream(uri);
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int count;
                        // read returns -1 at end of stream, and the > 0 test also stops on a
                        // zero-length read.
                        while ((count = in.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } else if (photo instanceof Bitmap) {
                // The camera Bitmap is encoded as JPEG at quality 100.
                OutputStream out = new FileOutputStream(file);
                ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } else {
                // With neither a Uri nor a Bitmap nothing was picked, so the method returns
                // without a callback.
                return;
            }
        } catch (Exception e) {
            Tools.handleException(e);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded to get the size without loading pixels; if decoding fails,
        // outWidth and outHeight are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        callback.onMediaPicked(file.getAbsolutePath(), options.outWidth, options.outHeight);
    }

    public interface MediaPickCallback {
        void onMediaPicked(String filePath, int width, int height);
    }
}
