/*
 * Callback interface a stream player calls as playback moves through video and audio start,
 * buffering, seeking, sizing, loading, errors, start, pause, resume, stop, end and progress.
 */
package com.bokecc.common.stream;

/**
 * @category 流播放器（插播音视频）的状态回调
 *
 */
public interface CCStreamPlayerCallback {

    void onVideoBegin();

    void onAudioBegin();

    void onBufferBegin();

    void onBufferEnd();

    void onSeekComplete(int type, long time);

    void onSize(int width, int height);

    void onLoadComplete();

    void onPlayError(int error);

    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onPlayStop();

    void onPlayEnd();

    /** 播放进度，单位毫秒 */
    void onProcessInterval(long time);
}
