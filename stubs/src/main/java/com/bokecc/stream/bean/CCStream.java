/*
 * Stand-in for the live-classroom SDK's stream (no registry serves it): no video runs here, so a
 * stream is a user's publish, and a subscribed stream renders as a plain placeholder view.
 */
package com.bokecc.stream.bean;

import android.view.View;

public class CCStream {
    private final String streamId;
    private final String userid;
    private final String userName;
    private boolean audio = true;
    private boolean video = true;
    private View view;

    public CCStream(String streamId, String userid, String userName) {
        this.streamId = streamId;
        this.userid = userid;
        this.userName = userName;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public String getSubRenderId() {
        return streamId;
    }

    /** True for a stream published from an improved (second) camera; none exists here. */
    public boolean getHasImprove() {
        return false;
    }

    public boolean hasAudio() {
        return audio;
    }

    public boolean hasVideo() {
        return video;
    }

    public void setMedia(boolean audio, boolean video) {
        this.audio = audio;
        this.video = video;
    }

    /** The view the stream renders into once subscribed, else null. */
    public View getSurfaceView() {
        return view;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
