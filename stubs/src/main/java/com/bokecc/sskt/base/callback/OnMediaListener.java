/*
 * Stand-in for the live-classroom SDK (no registry serves it): callback for audio/video/screen-share switches of a user.
 */
package com.bokecc.sskt.base.callback;

public interface OnMediaListener {
    void onAudio(String userId, boolean open, boolean enable);
    void onVideo(String userId, boolean open, boolean enable);
    void onScreenShare(String userId, boolean shareEnabled);
    void onCameraAngle(String userId, String angle);
}
