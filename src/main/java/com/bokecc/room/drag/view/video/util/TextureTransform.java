/*
 * Static helpers that rotate or scale video views to match a camera angle. fitTextureToView,
 * rotateTexture and rotateAndScaleTexture set a TextureView's content transform, using one shared
 * static Matrix that each call resets. rotateWithLayout and resetLayout instead rotate the view
 * itself and resize its layout params; applyAngleSetting and applyUserAngle drive them from an
 * angle string. That string comes from local preferences or from the user's settings.
 * rotateUserView and applyStreamCameraAngle resolve the angle the same way but hand it to
 * CCAtlasClient or store it on a VideoStreamView.
 */
package com.bokecc.room.drag.view.video.util;

import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

public class TextureTransform {

    /**
     * Every helper resets this before building, so nothing carries over between calls; it only
     * holds the last transform built.
     */
    private static Matrix matrix;

    /**
     * 适应宽高设置 贴图
     *
     * @param rootView
     * @param textureView
     * @param param
     */
    public static void fitTextureToView(View rootView, TextureView textureView, FrameLayout.LayoutParams param) {
        // Center-crops the content. A 1080x1920 root showing 1920x1080 video gets xScale 0.5625
        // and yScale about 1.78; the larger value fills the height and crops the sides. The param
        // width and height must be positive pixel sizes.
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        int originWidth = param.width;
        int originHeight = param.height;
        // Before layout has measured the root, the existing transform is left unchanged.
        if (width == 0 || height == 0) {
            return;
        }

        float xScale = width / (float) originWidth;
        float yScale = height / (float) originHeight;
        float scale = Math.max(xScale, yScale);
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }

        // The pre-operations act on the content first: scaling by origin/view size undoes the
        // stretch to the view and restores the video's own aspect, then the translate offsets it.
        matrix.preTranslate((width - originWidth) / 2, (height - originHeight) / 2);
        matrix.preScale(originWidth / (float) width, originHeight / (float) height);
        // 根据宽、高的缩放比 scaleX、scaleY 调整视频尺寸，保证视频画面的等比例缩放，并且
        // 图像必须全面板显示(为了适应不同横竖屏尺寸的变化)
        matrix.postScale(scale, scale, width / 2, height / 2);
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }

    /**
     * 旋转Texture 旋转角度
     *
     * @param texture
     * @param rotateAngle
     * @param videoWidth
     * @param videoHeight
     */
    public static void rotateTexture(TextureView texture, float rotateAngle, int videoWidth, int videoHeight) {
        // The pivot is the center of the given video size, not the view, so it is correct only
        // when the two match.
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        matrix.setRotate(rotateAngle, videoWidth / 2, videoHeight / 2);
        texture.setTransform(matrix);
        texture.postInvalidate();
    }

    /**
     * 旋转Texture 旋转角度并scale视频画面 ，适应原始大小
     *
     * @param texture
     * @param rotateAngle
     * @param videoWidth
     * @param videoHeight
     */
    public static void rotateAndScaleTexture(TextureView texture, float rotateAngle, int videoWidth, int videoHeight) {
        // Zero sizes return early, avoiding a division by zero. For 90, -90 or 270 degrees the
        // content is scaled by width/height about its center before rotating; 1280x720 gives about
        // 1.78. Other angles only rotate.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        if ((Math.abs(rotateAngle) == 90 || rotateAngle == 270)) {
            float scale = (float) videoWidth / videoHeight;
            matrix.setScale(scale, scale, videoWidth / 2, videoHeight / 2);
        }
        matrix.postRotate(rotateAngle, videoWidth / 2, videoHeight / 2);
        texture.setTransform(matrix);
        texture.postInvalidate();
    }

    /**
     * 旋转View并调整布局，让画面原始大小显示在新的父布局中
     *
     * @param texture
     * @param rotateAngle
     * @param childWidth
     * @param childHeight
     */
    public static void rotateWithLayout(TextureView texture, float rotateAngle, int childWidth, int childHeight) {
        // For 90, -90 or 270 degrees the layout grows by the long/short side ratio before the view
        // rotates. A 640x360 child gets a 1137x640 layout, which shows as 640x1137 after rotation.
        // Other angles only rotate and keep the current layout params.
        if (childWidth == 0 || childHeight == 0) {
            return;
        }
        if ((Math.abs(rotateAngle) == 90 || rotateAngle == 270)) {
            float parentWidth = childWidth > childHeight ? childWidth : childHeight;
            float parentHeight = childWidth > childHeight ? childHeight : childWidth;
            float scale = (float) parentWidth / parentHeight;
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                    (int) (childWidth * scale), (int) (childHeight * scale));
            layoutParam.leftMargin = 0;
            layoutParam.topMargin = 0;
            layoutParam.gravity = Gravity.CENTER;

            texture.setLayoutParams(layoutParam);
            texture.setRotation(rotateAngle);
        } else {
            texture.setRotation(rotateAngle);
        }
    }

    /**
     * Reverses rotateWithLayout: the given size, centered, with no margins and rotation 0.
     */
    public static void resetLayout(TextureView texture,int width, int height) {
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(width, height);
        layoutParam.leftMargin = 0;
        layoutParam.topMargin = 0;
        layoutParam.gravity = Gravity.CENTER;

        texture.setLayoutParams(layoutParam);
        texture.setRotation(0);
    }


    /**
     * The box is the parent's layout-param size. rotate must be an integer string, or
     * Integer.parseInt throws NumberFormatException; 0 resets the layout and any other value
     * rotates it.
     */
    public static void applyAngleSetting(TextureView texture,View parentView, String rotate) {
        final int originalWidth = parentView.getLayoutParams().width;
        final int originalHeight= parentView.getLayoutParams().height;
        int rotateInt = Integer.parseInt(rotate);
        if(rotateInt == 0){
            resetLayout(texture,originalWidth,originalHeight);
            return;
        }
        rotateWithLayout(texture,rotateInt,originalWidth,originalHeight);

    }

    /**
     * Resolves the angle string for userId, then applies it to texture using currentView's
     * layout-param size as the box.
     */
    public static void applyUserAngle(TextureView texture, View currentView,String userId){
        String rotate = "0";
        // Ids containing "-10" read the locally stored "CAMREA_ANGLE" value (key spelled as
        // stored). Other ids read the user's setting, and an unknown user keeps "0". An empty
        // or unset setting is mapped to 0.
        if (userId.contains("-10")) {
            rotate = SPUtil.getIntsance().getString("CAMREA_ANGLE", "0");
        } else {
            CCUser ccUser = CCAtlasClient.getInstance().getUser(userId);
            if (ccUser != null) {
                rotate = ccUser.getUserSetting().getCameraAngle();
                if (TextUtils.isEmpty(rotate)) {
                    rotate = "0";
                }
            }
        }
        applyAngleSetting(texture, currentView,rotate);
    }

    /**
     * @param videoView
     * @param rootView
     * @param streamUserId
     */
    public static void rotateUserView(View videoView, View rootView, String streamUserId) {
        // Same lookup as applyUserAngle, except the string is parsed only when non-empty, so an
        // empty setting means 0. Rotation is delegated to CCAtlasClient.rotateView with the root
        // view's layout-param size.
        String cameraAngle = "0";
        if (streamUserId.contains("-10")) {
            cameraAngle = SPUtil.getIntsance().getString("CAMREA_ANGLE", "0");
        } else {
            CCUser ccUser = CCAtlasClient.getInstance().getUser(streamUserId);
            if (ccUser != null) {
                cameraAngle = ccUser.getUserSetting().getCameraAngle();
            }
        }
        int cameraAngleI = 0;
        if (!TextUtils.isEmpty(cameraAngle)) {
            cameraAngleI = Integer.parseInt(cameraAngle);
        }
        int viewWidth = rootView.getLayoutParams().width;
        int viewHeight = rootView.getLayoutParams().height;
        CCAtlasClient.getInstance().rotateView(videoView, cameraAngleI, viewWidth, viewHeight);
    }

    /**
     * The source is chosen by the remote stream's getHasImprove flag rather than the user id. The
     * string is only stored on the view, and nothing is rotated here; the stream and its remote
     * stream must be non-null.
     */
    public static void applyStreamCameraAngle(VideoStreamView cameraView) {
        String cameraAngle = "0";
        if (cameraView.getStream().getRemoteStream().getHasImprove()) {
            cameraAngle = SPUtil.getIntsance().getString("CAMREA_ANGLE", "0");
        } else {
            CCUser ccUser = CCAtlasClient.getInstance().getUser(cameraView.getUserId());
            if (ccUser != null) {
                cameraAngle = ccUser.getUserSetting().getCameraAngle();
            }
        }
        cameraView.setCameraAngle(cameraAngle);

    }

}
