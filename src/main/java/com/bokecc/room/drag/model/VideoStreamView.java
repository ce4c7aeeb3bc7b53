/*
 * Holds the state of one video tile: the user, the subscribed stream, the rendering view, and
 * flags for loading, the picture-in-picture tip, placeholder, raised hand, full screen and whether
 * video is present. The student room fills one such object for its own preview in startMedia and
 * adds it to the top view. The board keeps a list of these tiles, which removeRemoteStream
 * searches by stream id. Fields are plain values with no checks, so keeping stream, user and view
 * consistent is up to the caller.
 */
package com.bokecc.room.drag.model;

import android.view.View;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

/**
 * 视频列表中一路视频的数据：所属用户、订阅的流、渲染视图及各提示状态
 */
public class VideoStreamView {

    /**
     * Board tiles need a stream here, because removeRemoteStream dereferences getStream() before
     * it checks the remote stream for null.
     */
    private SubscribeRemoteStream stream;
    /**
     * For the local student this is the view returned by startPreview2.
     */
    private View texture;
    private String userId;
    private String userName;
    /**
     * The student room stores its student role, 1, here for its own tile.
     */
    private int role;
    /** 格式 yyyy-MM-dd HH.mm.ss */
    private String joinTime;
    private int type;
    private String cameraAngle;
    private float soundLevel;
    private int localVideoLocation;
    private boolean showVideoLoading;
    private boolean showPipTip;
    private boolean showPlaceHolder;
    private boolean showHandUp;
    private boolean full;
    private boolean haveVideo;
    /** 渲染视图是否已加到视频区之外的布局 */
    private boolean addViewGroup;

    public SubscribeRemoteStream getStream() {
        return stream;
    }

    public void setStream(SubscribeRemoteStream stream) {
        this.stream = stream;
    }

    public View getTexture() {
        return texture;
    }

    public void setTexture(View texture) {
        this.texture = texture;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public float getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(float soundLevel) {
        this.soundLevel = soundLevel;
    }

    public int getLocalVideoLocation() {
        return localVideoLocation;
    }

    public void setLocalVideoLocation(int localVideoLocation) {
        this.localVideoLocation = localVideoLocation;
    }

    public boolean getShowVideoLoading() {
        return showVideoLoading;
    }

    public void setShowVideoLoading(boolean showVideoLoading) {
        this.showVideoLoading = showVideoLoading;
    }

    public boolean getShowPipTip() {
        return showPipTip;
    }

    public void setShowPipTip(boolean showPipTip) {
        this.showPipTip = showPipTip;
    }

    public boolean getShowPlaceHolder() {
        return showPlaceHolder;
    }

    public void setShowPlaceHolder(boolean showPlaceHolder) {
        this.showPlaceHolder = showPlaceHolder;
    }

    public boolean getShowHandUp() {
        return showHandUp;
    }

    public void setShowHandUp(boolean showHandUp) {
        this.showHandUp = showHandUp;
    }

    public boolean getFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean getHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    /**
     * Only a setter exists for addViewGroup, so nothing in this class reads the flag back.
     */
    public void setAddViewGroup(boolean addViewGroup) {
        this.addViewGroup = addViewGroup;
    }
}
